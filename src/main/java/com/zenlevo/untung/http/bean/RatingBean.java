package com.zenlevo.untung.http.bean;

import java.io.Serializable;

/**
 * untung-coupon/is-open: whether the voucher entry is shown (1 shows it).
 */
public class RatingBean implements Serializable {

    private int isShow;

    public int getIsShow() {
        return isShow;
    }
}
