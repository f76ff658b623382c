package com.zenlevo.untung.http.bean;

import java.io.Serializable;

/**
 * The answer of untung-versions/infos; fields are named after the JSON keys. f_type 0 means no
 * newer version, 1 a forced update, 2 and 3 an optional one.
 */
public class NewVersionBean implements Serializable {

    private int f_type;
    private String f_version_no;
    private String f_desc;
    private String f_url;

    public int getF_type() {
        return f_type;
    }

    public String getF_version_no() {
        return f_version_no;
    }

    public String getF_desc() {
        return f_desc;
    }

    public String getF_url() {
        return f_url;
    }
}
