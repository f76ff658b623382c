/*
 * Describes one panel parsed by Gson: a show status, a tag, a text, a jump URL and a numeric type.
 * Both ints default to 0 when their keys are absent.
 */
package com.zenlevo.untung.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Page one 使用
 */
public class KsPageOneInfo implements Serializable {

    /**
     * A missing "show_status" leaves 0 here. That cannot be told apart from the server sending 0.
     */
    @SerializedName("show_status")
    private int ksShowStatus;
    @SerializedName("tag")
    private String ksTag;
    @SerializedName("text")
    private String ksText;
    /**
     * The jump URL is kept exactly as received. No format check happens here.
     */
    @SerializedName("jump_url")
    private String ksJumpUrl;
    /**
     * The JSON key "type" maps to ksType. The meaning of each number is decided by whatever code
     * reads it.
     */
    @SerializedName("type")
    private int ksType;

    public int getKsShowStatus() {
        return ksShowStatus;
    }

    public void setKsShowStatus(int ksShowStatus) {
        this.ksShowStatus = ksShowStatus;
    }

    public String getKsTag() {
        return ksTag;
    }

    public void setKsTag(String ksTag) {
        this.ksTag = ksTag;
    }

    public String getKsText() {
        return ksText;
    }

    public void setKsText(String ksText) {
        this.ksText = ksText;
    }

    public String getKsJumpUrl() {
        return ksJumpUrl;
    }

    public void setKsJumpUrl(String ksJumpUrl) {
        this.ksJumpUrl = ksJumpUrl;
    }

    public int getKsType() {
        return ksType;
    }

    public void setKsType(int ksType) {
        this.ksType = ksType;
    }

}
