/*
 * Holds one coordinate pair as strings; it has no accessors, so the fields are reached only
 * through serialisation.
 */
package com.zenlevo.untung.http.bean;

import java.io.Serializable;

/**
 * 定位信息, stored by MySpUtils.
 */
public class LocationBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String latitude;
    private String longitude;
}
