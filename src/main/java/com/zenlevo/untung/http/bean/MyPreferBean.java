/*
 * Holds an appid and is_task pair, both as strings, mapped onto differently named fields.
 */
package com.zenlevo.untung.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyPreferBean implements Serializable {

    /**
     * The annotation string, not the field name, decides the key, so the field can be renamed but
     * the string must match.
     */
    @SerializedName("appid")
    private String perferAppid;

    @SerializedName("is_task")
    private String perferIsTask;

    public String getPerferAppid() {
        return perferAppid;
    }

    public void setPerferAppid(String perferAppid) {
        this.perferAppid = perferAppid;
    }

    public String getPerferIsTask() {
        return perferIsTask;
    }

    public void setPerferIsTask(String perferIsTask) {
        this.perferIsTask = perferIsTask;
    }
}
