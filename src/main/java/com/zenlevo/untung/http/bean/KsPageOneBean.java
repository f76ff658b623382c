/*
 * Wraps a response with two panels, "left_info" and "right_info", each parsed by Gson into a
 * KsPageOneInfo.
 */
package com.zenlevo.untung.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 借款提额页请求
 */
public class KsPageOneBean implements Serializable {

    /**
     * Both sides share the KsPageOneInfo type. Either one is null when its key is missing from the
     * JSON.
     */
    @SerializedName("left_info")
    private KsPageOneInfo ksLeftInfo;
    @SerializedName("right_info")
    private KsPageOneInfo ksRightInfo;

    public KsPageOneInfo getKsLeftInfo() {
        return ksLeftInfo;
    }

    public void setKsLeftInfo(KsPageOneInfo ksLeftInfo) {
        this.ksLeftInfo = ksLeftInfo;
    }

    public KsPageOneInfo getKsRightInfo() {
        return ksRightInfo;
    }

    public void setKsRightInfo(KsPageOneInfo ksRightInfo) {
        this.ksRightInfo = ksRightInfo;
    }

}
