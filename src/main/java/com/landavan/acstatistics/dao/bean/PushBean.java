/*
 * Holds one statistics record stored through PushBeanDao: module and page numbers, start and end
 * times as strings, a duration, a package id, a leave-by code and several product fields, each
 * with a plain getter and setter. The full constructor sets all twelve fields in declaration
 * order. The empty constructor leaves the numeric fields at zero and the strings null.
 */
package com.landavan.acstatistics.dao.bean;

public class PushBean  {
    private int modular; //模块
    private int page; //当前位置页
    /**
     * Times are kept as strings, so their format is set by the caller and nothing here parses or
     * compares them.
     */
    private String start_time;//开始时间
    private String end_time;//结束时间
    /**
     * Nothing checks that this matches the gap between start_time and end_time; callers must keep
     * them consistent.
     */
    private long duration;//持续时长
    private int package_id;//package id
    private int leave_by;//返回方式
    private String product_id;
    private String product_term;
    private String product_rate;
    private int product_position;
    private String product_num;
    /**
     * Arguments follow field order exactly; swapping two of the many int parameters, such as
     * modular and page, still compiles and silently stores wrong values.
     */
    public PushBean(int modular, int page, String start_time, String end_time, long duration,
                     int package_id, int leave_by, String product_id, String product_term, String product_rate,
                     int product_position, String product_num) {
        this.modular = modular;
        this.page = page;
        this.start_time = start_time;
        this.end_time = end_time;
        this.duration = duration;
        this.package_id = package_id;
        this.leave_by = leave_by;
        this.product_id = product_id;
        this.product_term = product_term;
        this.product_rate = product_rate;
        this.product_position = product_position;
        this.product_num = product_num;
    }

    /**
     * Leaves every int and the duration at 0 and every string null until the setters fill them.
     */
    public PushBean() {
    }

    public int getModular() {
        return this.modular;
    }

    public void setModular(int modular) {
        this.modular = modular;
    }

    public int getPage() {
        return this.page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getStart_time() {
        return this.start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return this.end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getPackage_id() {
        return this.package_id;
    }

    public void setPackage_id(int package_id) {
        this.package_id = package_id;
    }

    public int getLeave_by() {
        return this.leave_by;
    }

    public void setLeave_by(int leave_by) {
        this.leave_by = leave_by;
    }

    public String getProduct_id() {
        return this.product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_term() {
        return this.product_term;
    }

    public void setProduct_term(String product_term) {
        this.product_term = product_term;
    }

    public String getProduct_rate() {
        return this.product_rate;
    }

    public void setProduct_rate(String product_rate) {
        this.product_rate = product_rate;
    }

    public int getProduct_position() {
        return this.product_position;
    }

    public void setProduct_position(int product_position) {
        this.product_position = product_position;
    }

    public String getProduct_num() {
        return this.product_num;
    }

    /**
     * Setters do no validation, so null or empty strings are stored as given.
     */
    public void setProduct_num(String product_num) {
        this.product_num = product_num;
    }
}
