/*
 * Holds loan figures: a rate kept as text and three amounts kept as ints. The field names are in
 * snake_case, and the class has no annotations.
 */
package com.zenlevo.untung.http.bean;

import java.io.Serializable;

public class LoanDetailsResultBean implements Serializable {

    /**
     * The rate is a String, while the amounts below are ints. Any numeric use of the rate needs
     * separate parsing.
     */
    private String product_rate;
    /**
     * Because the amounts are int, they hold only whole numbers up to 2147483647.
     */
    private int interest_total_amount;
    private int repay_total_amount;
    private int actual_amount;

    public String getProduct_rate() {
        return product_rate;
    }

    public void setProduct_rate(String product_rate) {
        this.product_rate = product_rate;
    }

    public int getInterest_total_amount() {
        return interest_total_amount;
    }

    public void setInterest_total_amount(int interest_total_amount) {
        this.interest_total_amount = interest_total_amount;
    }

    public int getRepay_total_amount() {
        return repay_total_amount;
    }

    public void setRepay_total_amount(int repay_total_amount) {
        this.repay_total_amount = repay_total_amount;
    }

    public int getActual_amount() {
        return actual_amount;
    }

    public void setActual_amount(int actual_amount) {
        this.actual_amount = actual_amount;
    }

}
