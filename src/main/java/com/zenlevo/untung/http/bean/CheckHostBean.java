/*
 * Holds seven strings describing one host check: the host, the network type and operator details,
 * two IP values and a message. The constructor sets all of them at once, each setter replaces one,
 * and toString prints every field for logging. No field is checked or derived here; each value is
 * stored exactly as given.
 */
package com.zenlevo.untung.http.bean;

import java.io.Serializable;

public class CheckHostBean implements Serializable {

    private String host;
    private String network_type;
    private String network_operator;
    private String network_operator_name;
    /**
     * host_ip and parse_ip are kept side by side, but nothing in this class compares them or keeps
     * them consistent.
     */
    private String host_ip;
    private String parse_ip;
    private String parse_message;

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a host of "a" prints as host='a' and a null
        // field prints as host='null'.
        return "CheckHostBean{" +
                "host='" + host + '\'' +
                ", network_type='" + network_type + '\'' +
                ", network_operator='" + network_operator + '\'' +
                ", network_operator_name='" + network_operator_name + '\'' +
                ", host_ip='" + host_ip + '\'' +
                ", parse_ip='" + parse_ip + '\'' +
                ", parse_message='" + parse_message + '\'' +
                '}';
    }

    /**
     * All seven parameters are Strings in field order, so swapping two arguments still compiles
     * and quietly stores values in the wrong fields. Nulls are accepted without any check.
     */
    public CheckHostBean(String host, String network_type, String network_operator, String network_operator_name, String host_ip, String parse_ip, String parse_message) {
        this.host = host;
        this.network_type = network_type;
        this.network_operator = network_operator;
        this.network_operator_name = network_operator_name;
        this.host_ip = host_ip;
        this.parse_ip = parse_ip;
        this.parse_message = parse_message;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public String getNetwork_operator() {
        return network_operator;
    }

    public void setNetwork_operator(String network_operator) {
        this.network_operator = network_operator;
    }

    public String getNetwork_operator_name() {
        return network_operator_name;
    }

    public void setNetwork_operator_name(String network_operator_name) {
        this.network_operator_name = network_operator_name;
    }

    public String getHost_ip() {
        return host_ip;
    }

    public void setHost_ip(String host_ip) {
        this.host_ip = host_ip;
    }

    public String getParse_ip() {
        return parse_ip;
    }

    public void setParse_ip(String parse_ip) {
        this.parse_ip = parse_ip;
    }

    public String getParse_message() {
        return parse_message;
    }

    public void setParse_message(String parse_message) {
        this.parse_message = parse_message;
    }
}
