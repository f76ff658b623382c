/*
 * Single-field holder for the device GUID, read after deserialisation.
 */
package com.zenlevo.untung.http.bean;

/**
 * 设备GUID
 */
public class UserGuidBean {
    private String guid;

    public String getGuid() {
        return guid;
    }
}
