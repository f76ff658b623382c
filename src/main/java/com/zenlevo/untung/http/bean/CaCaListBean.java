/*
 * A read-only row of the installments list. It has no setters, so its values come only from
 * deserialising the answer. It implements Serializable, so a whole row can be serialised as one
 * object.
 */
package com.zenlevo.untung.http.bean;

import java.io.Serializable;

/**
 * 分期产品列表的一行 (untung-installments/lists). Fields are named after the JSON keys.
 */
public class CaCaListBean implements Serializable {

    private String pid;
    private String product_name;
    private String icon;
    /**
     * Scores, rates and cycles are kept as the strings the server sent, so they are shown exactly
     * as received and never parsed here.
     */
    private String total_score;
    /**
     * The min and max pairs bound a range, e.g. a down-payment rate from min to max.
     */
    private String down_payment_rate_min;
    private String down_payment_rate_max;
    private String interest_rate;
    private String staging_cycle_min;
    private String staging_cycle_max;
    /**
     * An int, so a row without this key reads as 0.
     */
    private int cap_status;
    private String package_name;
    private String jump_url;

    public String getPid() {
        return pid;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getIcon() {
        return icon;
    }

    public String getTotal_score() {
        return total_score;
    }

    public String getDown_payment_rate_min() {
        return down_payment_rate_min;
    }

    public String getDown_payment_rate_max() {
        return down_payment_rate_max;
    }

    public String getInterest_rate() {
        return interest_rate;
    }

    public String getStaging_cycle_min() {
        return staging_cycle_min;
    }

    public String getStaging_cycle_max() {
        return staging_cycle_max;
    }

    public int getCap_status() {
        return cap_status;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getJump_url() {
        return jump_url;
    }
}
