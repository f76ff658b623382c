/*
 * Holds four strings read by Gson: "safe_home", "url", "jump_url" and "appid". Each is stored as
 * received without checks.
 */
package com.zenlevo.untung.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KsTestUrlBean implements Serializable {

    /**
     * The snake_case key "safe_home" maps to ksSafeHome. If the key is absent, the field is null.
     */
    @SerializedName("safe_home")
    private String ksSafeHome;
    @SerializedName("url")
    private String ksUrl;
    @SerializedName("jump_url")
    private String ksJumpUrl;
    /**
     * The key is "appid" with no underscore, so the annotation must match that spelling exactly.
     */
    @SerializedName("appid")
    private String ksAppid;

    public String getKsSafeHome() {
        return ksSafeHome;
    }

    public void setKsSafeHome(String ksSafeHome) {
        this.ksSafeHome = ksSafeHome;
    }

    public String getKsUrl() {
        return ksUrl;
    }

    public void setKsUrl(String ksUrl) {
        this.ksUrl = ksUrl;
    }

    public String getKsJumpUrl() {
        return ksJumpUrl;
    }

    public void setKsJumpUrl(String ksJumpUrl) {
        this.ksJumpUrl = ksJumpUrl;
    }

    public String getKsAppid() {
        return ksAppid;
    }

    public void setKsAppid(String ksAppid) {
        this.ksAppid = ksAppid;
    }

}
