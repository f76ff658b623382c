/*
 * Holds a formatted loan-detail result read by Gson. It covers the applied amount and term, total
 * interest, actual amount, total repayment and expiry date. Every field is a String, so no
 * arithmetic or date parsing happens here.
 */
package com.zenlevo.untung.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 格式化 返回结果
 */
public class KsHomeDetailBean implements Serializable {

    /**
     * The amount is kept as text. Gson's String handling also accepts a JSON number, so 1000
     * arrives as "1000". Callers must parse it themselves before doing any math.
     */
    @SerializedName("application_amount")
    private String ksApplicationAmount;
    @SerializedName("application_term")
    private String ksApplicationTerm;
    /**
     * Nothing in this class ties interest_total_amount, actual_amount and repay_total_amount
     * together. Each holds whatever the response sent.
     */
    @SerializedName("interest_total_amount")
    private String ksInterestTotalAmount;
    @SerializedName("actual_amount")
    private String ksActualAmount;
    @SerializedName("repay_total_amount")
    private String ksRepayTotalAmount;
    /**
     * The expiry date stays in whatever text format the server uses. No parsing or validation
     * happens on read.
     */
    @SerializedName("expire_date")
    private String ksExpireDate;

    public String getKsApplicationAmount() {
        return ksApplicationAmount;
    }

    public void setKsApplicationAmount(String ksApplicationAmount) {
        this.ksApplicationAmount = ksApplicationAmount;
    }

    public String getKsApplicationTerm() {
        return ksApplicationTerm;
    }

    public void setKsApplicationTerm(String ksApplicationTerm) {
        this.ksApplicationTerm = ksApplicationTerm;
    }

    public String getKsInterestTotalAmount() {
        return ksInterestTotalAmount;
    }

    public void setKsInterestTotalAmount(String ksInterestTotalAmount) {
        this.ksInterestTotalAmount = ksInterestTotalAmount;
    }

    public String getKsActualAmount() {
        return ksActualAmount;
    }

    public void setKsActualAmount(String ksActualAmount) {
        this.ksActualAmount = ksActualAmount;
    }

    public String getKsRepayTotalAmount() {
        return ksRepayTotalAmount;
    }

    public void setKsRepayTotalAmount(String ksRepayTotalAmount) {
        this.ksRepayTotalAmount = ksRepayTotalAmount;
    }

    public String getKsExpireDate() {
        return ksExpireDate;
    }

    public void setKsExpireDate(String ksExpireDate) {
        this.ksExpireDate = ksExpireDate;
    }

}
