/*
 * Serializable coupon record with one getter and setter per field and no logic. Unlike
 * MyPreferentialBean, it has no appid, status, use_status or jump_url, and it adds is_select as a
 * string. is_use is an int that reads 0 until set.
 */
package com.zenlevo.untung.http.bean;

import java.io.Serializable;

/**
 * Without a serialVersionUID, the JVM computes one from the fields, so any field change breaks
 * reading previously serialized copies.
 */
public class PreferentialBean implements Serializable {

    private String coupon_id;
    private String title;
    private String exp_date;
    private String use_range;
    private String c_class;
    private String pid;
    private String pid_icon;
    private String describe;
    private String but_value;
    private String but_text;
    /**
     * A string, not a boolean, so callers compare text values; an unset value is null rather than
     * false.
     */
    private String is_select;
    /**
     * A primitive int, so it is never null and defaults to 0.
     */
    private int is_use;

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExp_date() {
        return exp_date;
    }

    public void setExp_date(String exp_date) {
        this.exp_date = exp_date;
    }

    public String getUse_range() {
        return use_range;
    }

    public void setUse_range(String use_range) {
        this.use_range = use_range;
    }

    public String getC_class() {
        return c_class;
    }

    public void setC_class(String c_class) {
        this.c_class = c_class;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPid_icon() {
        return pid_icon;
    }

    public void setPid_icon(String pid_icon) {
        this.pid_icon = pid_icon;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getBut_value() {
        return but_value;
    }

    public void setBut_value(String but_value) {
        this.but_value = but_value;
    }

    public String getBut_text() {
        return but_text;
    }

    public void setBut_text(String but_text) {
        this.but_text = but_text;
    }

    public String getIs_select() {
        return is_select;
    }

    public void setIs_select(String is_select) {
        this.is_select = is_select;
    }

    public int getIs_use() {
        return is_use;
    }

    public void setIs_use(int is_use) {
        this.is_use = is_use;
    }
}
