/*
 * Holds seven int counters with plain accessors and no logic. Every count reads 0 until set, so a
 * missing value looks the same as a real zero.
 */
package com.zenlevo.untung.http.bean;

import java.io.Serializable;

public class RedInfoBean implements Serializable {

    private int notif_num;
    private int loan_num;
    private int task_num;
    /**
     * loan_no_sub, loan_apply and loan_repay are separate counters; nothing here makes them add up
     * to loan_num, so callers must not assume a sum.
     */
    private int loan_no_sub;
    private int loan_apply;
    private int loan_repay;
    private int point_list_num;

    public int getNotif_num() {
        return notif_num;
    }

    public void setNotif_num(int notif_num) {
        this.notif_num = notif_num;
    }

    public int getLoan_num() {
        return loan_num;
    }

    public void setLoan_num(int loan_num) {
        this.loan_num = loan_num;
    }

    public int getTask_num() {
        return task_num;
    }

    public void setTask_num(int task_num) {
        this.task_num = task_num;
    }

    public int getLoan_no_sub() {
        return loan_no_sub;
    }

    public void setLoan_no_sub(int loan_no_sub) {
        this.loan_no_sub = loan_no_sub;
    }

    public int getLoan_apply() {
        return loan_apply;
    }

    public void setLoan_apply(int loan_apply) {
        this.loan_apply = loan_apply;
    }

    public int getLoan_repay() {
        return loan_repay;
    }

    public void setLoan_repay(int loan_repay) {
        this.loan_repay = loan_repay;
    }

    public int getPoint_list_num() {
        return point_list_num;
    }

    public void setPoint_list_num(int point_list_num) {
        this.point_list_num = point_list_num;
    }
}
