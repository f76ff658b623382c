package com.zenlevo.untung.http.bean;

import java.io.Serializable;

/**
 * One app of "my downloads" (untung-installs/install); fields are named after the JSON keys.
 */
public class MyInsBean implements Serializable {

    private String icon;
    private String product_name;
    private String total_score;
    private String package_name;

    public String getIcon() {
        return icon;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getTotal_score() {
        return total_score;
    }

    public String getPackage_name() {
        return package_name;
    }
}
