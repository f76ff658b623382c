/*
 * Holds a single "is_task" flag from JSON as a String, so any value the server sends is kept as
 * text.
 */
package com.zenlevo.untung.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KsIsTaskBean implements Serializable {
    @SerializedName("is_task")
    private String ksIsTask;

    public String getKsIsTask() {
        return ksIsTask;
    }

    public void setKsIsTask(String ksIsTask) {
        this.ksIsTask = ksIsTask;
    }
}
