/*
 * Bundles a page address with an app id and optional loan figures so they can be passed around as
 * one serializable object. The URL is stored unchanged, but getUrl passes it together with
 * isLimitTest to the UrlAdress.Url singleton's changeHtmlUrl and returns that result. So what the
 * getter returns may differ from what was set. isLimitTest can only be set through the
 * three-argument constructor.
 */
package com.zenlevo.untung.http.bean;

import com.zenlevo.untung.http.UrlAdress;

import java.io.Serializable;

public class MyWebBean implements Serializable {
    private String url;
    private String amount;//用来申请借款相关
    private String term;//用来申请借款相关
    private String productName;//用来申请借款相关
    private String appId;
    /**
     * position and orderPosition have no constructor parameters; they stay 0 until their setters
     * run.
     */
    private int position;
    private String interest_rate;//利率
    private String actual_amount;//实际金额
    private String repay_total_amount;//还款总金额
    private String interest_total_amount;//应还利息
    private int orderPosition;//订单顺序
    /**
     * Has no setter, and the two- and five-argument constructors leave it 0. Only the
     * three-argument constructor changes the value getUrl passes on.
     */
    private int isLimitTest;

    public String getInterest_total_amount() {
        return interest_total_amount;
    }

    public void setInterest_total_amount(String interest_total_amount) {
        this.interest_total_amount = interest_total_amount;
    }

    public String getRepay_total_amount() {
        return repay_total_amount;
    }

    public void setRepay_total_amount(String repay_total_amount) {
        this.repay_total_amount = repay_total_amount;
    }

    public String getActual_amount() {
        return actual_amount;
    }

    public void setActual_amount(String actual_amount) {
        this.actual_amount = actual_amount;
    }

    public String getInterest_rate() {
        return interest_rate;
    }

    public void setInterest_rate(String interest_rate) {
        this.interest_rate = interest_rate;
    }

    /**
     * There is no no-argument constructor, so every instance starts from a url and an appId.
     */
    public MyWebBean(String url, String appId) {
        this.url = url;
        this.appId = appId;
    }
    public MyWebBean(int isLimitTest, String url, String appId) {
        this.isLimitTest = isLimitTest;
        this.url = url;
        this.appId = appId;
    }

    public MyWebBean(String url, String amount, String term, String productName, String appId) {
        this.url = url;
        this.amount = amount;
        this.term = term;
        this.productName = productName;
        this.appId = appId;
    }

    /**
     * Does no caching, so the result is recomputed on each call from the current url and
     * isLimitTest.
     */
    public String getUrl() {
        return UrlAdress.Url.getInstance().changeHtmlUrl(isLimitTest,url);
    }

    /**
     * Stores the value unconverted; conversion happens only on read, in getUrl.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getOrderPosition() {
        return orderPosition;
    }

    public void setOrderPosition(int orderPosition) {
        this.orderPosition = orderPosition;
    }
}
