/*
 * Holds one loan record as a serializable bag of fields, with a plain getter and setter per field
 * and no logic between them. Most values are kept as strings, including amounts, terms, dates and
 * status codes, so any parsing or arithmetic happens in callers. Only is_reloan and refund are
 * ints and isDot is a boolean. These read as 0 or false until set, while unset strings read as
 * null.
 */
package com.zenlevo.untung.http.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field makes previously serialized instances unreadable.
 */
public class MyLoanDetailsBean implements Serializable {

    private String id;
    private String loan_time_date;
    private String appid;
    /**
     * Stored as an int rather than a boolean, so callers compare against numeric codes; absent
     * input leaves it 0.
     */
    private int is_reloan;
    private String product_name;
    private String icon;
    private String order_no;
    /**
     * Amount and term are text, so convert them before any arithmetic, and expect null when no
     * value was set.
     */
    private String application_amount;
    private String application_term;
    private String term_unit;
    private String status;
    /**
     * Like is_reloan, an int that defaults to 0 when not set.
     */
    private int refund;
    private String vip_auth;
    private String status_text;
    /**
     * loan_time, loan_time_date and loan_time_text are three separate strings with no derivation
     * between them; setting one never updates the others.
     */
    private String loan_time;
    private String overdue;
    private String coupon;
    private String repay_date;
    /**
     * The only boolean field. It has two accessor pairs, isDot/setDot and isIsDot/setIsDot, and
     * both pairs read and write this same field, so a value set through either pair is seen by
     * both.
     */
    private boolean isDot;
    private String loan_time_text;
    /**
     * button_text, button_type, button_type_new and button_html_jump are independent strings;
     * nothing here keeps them consistent with each other.
     */
    private String button_text;
    private String button_type;
    private String button_html_jump;
    private String order_jump_type;
    private String order_jump_url;
    private String expiry_message;
    private String loan_guide;
    private String coupon_id;
    private String reloan_text;
    private String button_type_new;

    public String getLoan_time_date() {
        return loan_time_date;
    }

    public void setLoan_time_date(String loan_time_date) {
        this.loan_time_date = loan_time_date;
    }

    public String getReloan_text() {
        return reloan_text;
    }

    public void setReloan_text(String reloan_text) {
        this.reloan_text = reloan_text;
    }

    public String getButton_type_new() {
        return button_type_new;
    }

    public void setButton_type_new(String button_type_new) {
        this.button_type_new = button_type_new;
    }

    /**
     * Reads the same field as isIsDot below.
     */
    public boolean isDot() {
        return isDot;
    }

    public void setDot(boolean dot) {
        isDot = dot;
    }

    public String getLoan_time_text() {
        return loan_time_text;
    }

    public void setLoan_time_text(String loan_time_text) {
        this.loan_time_text = loan_time_text;
    }

    public String getButton_text() {
        return button_text;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public String getButton_type() {
        return button_type;
    }

    public void setButton_type(String button_type) {
        this.button_type = button_type;
    }

    public String getButton_html_jump() {
        return button_html_jump;
    }

    public void setButton_html_jump(String button_html_jump) {
        this.button_html_jump = button_html_jump;
    }

    public String getOrder_jump_type() {
        return order_jump_type;
    }

    public void setOrder_jump_type(String order_jump_type) {
        this.order_jump_type = order_jump_type;
    }

    public String getOrder_jump_url() {
        return order_jump_url;
    }

    public void setOrder_jump_url(String order_jump_url) {
        this.order_jump_url = order_jump_url;
    }

    public String getExpiry_message() {
        return expiry_message;
    }

    public void setExpiry_message(String expiry_message) {
        this.expiry_message = expiry_message;
    }

    public String getLoan_guide() {
        return loan_guide;
    }

    public void setLoan_guide(String loan_guide) {
        this.loan_guide = loan_guide;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    /**
     * Duplicates isDot(), and setIsDot and setDot likewise write the same field. Changing one
     * pair's behaviour without the other would make the two pairs disagree.
     */
    public boolean isIsDot() {
        return isDot;
    }

    public void setIsDot(boolean isDot) {
        this.isDot = isDot;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public int getIs_reloan() {
        return is_reloan;
    }

    public void setIs_reloan(int is_reloan) {
        this.is_reloan = is_reloan;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getApplication_amount() {
        return application_amount;
    }

    public void setApplication_amount(String application_amount) {
        this.application_amount = application_amount;
    }

    public String getApplication_term() {
        return application_term;
    }

    public void setApplication_term(String application_term) {
        this.application_term = application_term;
    }

    public String getTerm_unit() {
        return term_unit;
    }

    public void setTerm_unit(String term_unit) {
        this.term_unit = term_unit;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public String getVip_auth() {
        return vip_auth;
    }

    public void setVip_auth(String vip_auth) {
        this.vip_auth = vip_auth;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getLoan_time() {
        return loan_time;
    }

    public void setLoan_time(String loan_time) {
        this.loan_time = loan_time;
    }

    public String getOverdue() {
        return overdue;
    }

    public void setOverdue(String overdue) {
        this.overdue = overdue;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getRepay_date() {
        return repay_date;
    }

    public void setRepay_date(String repay_date) {
        this.repay_date = repay_date;
    }
}
