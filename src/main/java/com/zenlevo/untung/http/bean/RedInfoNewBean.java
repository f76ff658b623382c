/*
 * Holds six int counters whose snake_case keys map onto camelCase fields through Gson's
 * @SerializedName. Each reads 0 until set, so an absent key and a zero value look the same.
 */
package com.zenlevo.untung.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RedInfoNewBean implements Serializable {
    /**
     * The annotation string decides the key; the Java name can change freely, but the string must
     * match what is received.
     */
    @SerializedName("all_sum")
    private int allSum;
    @SerializedName("repay_success_sum")
    private int repaySuccessSum;
    @SerializedName("repay_ing_sum")
    private int repayIngSum;
    @SerializedName("approval_sum")
    private int approvalSum;
    @SerializedName("overdue_sum")
    private int overdueSum;
    /**
     * An int but not a sum like the fields above; nothing here ties it to those counts or limits
     * its range.
     */
    @SerializedName("default_type")
    private int defaultType;

    public int getAllSum() {
        return allSum;
    }

    public void setAllSum(int allSum) {
        this.allSum = allSum;
    }

    public int getRepaySuccessSum() {
        return repaySuccessSum;
    }

    public void setRepaySuccessSum(int repaySuccessSum) {
        this.repaySuccessSum = repaySuccessSum;
    }

    public int getRepayIngSum() {
        return repayIngSum;
    }

    public void setRepayIngSum(int repayIngSum) {
        this.repayIngSum = repayIngSum;
    }

    public int getOverdueSum() {
        return overdueSum;
    }

    public void setOverdueSum(int overdueSum) {
        this.overdueSum = overdueSum;
    }

    public int getApprovalSum() {
        return approvalSum;
    }

    public void setApprovalSum(int approvalSum) {
        this.approvalSum = approvalSum;
    }

    public int getDefaultType() {
        return defaultType;
    }

    public void setDefaultType(int defaultType) {
        this.defaultType = defaultType;
    }
}
