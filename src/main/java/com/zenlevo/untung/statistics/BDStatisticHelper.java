package com.zenlevo.untung.statistics;

import android.app.Activity;
import android.content.Intent;

import com.landavan.acstatistics.dao.GreenDaoController;
import com.landavan.acstatistics.dao.bean.PushBean;
import com.google.gson.Gson;

/**
 * 埋点数据组装，并存入数据库
 */

public class BDStatisticHelper {
    public static PushBean pushBean = new PushBean();


    /**
     * 额度检测页面存入数据库
     *
     * @param start_time
     * @param end_time
     */
    public static void addLimitTest(long start_time, long end_time) {
        PushBean pushBean = new PushBean();
        pushBean.setModular(1);
        pushBean.setPage(10);
        pushBean.setStart_time(String.valueOf(start_time));
        pushBean.setEnd_time(String.valueOf(end_time));
        pushBean.setDuration(end_time - start_time);
        pushBean.setPackage_id(BDStatisticsManager.getInstance().getPackage_name().hashCode());
        GreenDaoController.getInstance().insert(pushBean);
    }

    /**
     * 首页存入数据库
     *
     * @param start_time
     * @param end_time
     */
    public static void addHomeList(long start_time, long end_time) {
        PushBean pushBean = new PushBean();
        pushBean.setModular(1);
        pushBean.setPage(1);
        pushBean.setStart_time(String.valueOf(start_time));
        pushBean.setEnd_time(String.valueOf(end_time));
        pushBean.setDuration(end_time - start_time);
        pushBean.setPackage_id(BDStatisticsManager.getInstance().getPackage_name().hashCode());
        GreenDaoController.getInstance().insert(pushBean);
    }

    /**
     * 贷款详情页面存入数据库
     *
     * @param start_time
     * @param end_time
     * @param leave_by
     * @param product_id
     * @param product_period
     * @param product_interest_rate
     * @param product_position
     */
    public static void addProductDetail(long start_time, long end_time, int leave_by, String product_id, String product_period, String product_interest_rate, int product_position) {
        PushBean pushBean = new PushBean();
        pushBean.setModular(1);
        pushBean.setPage(2);
        pushBean.setStart_time(String.valueOf(start_time));
        pushBean.setEnd_time(String.valueOf(end_time));
        pushBean.setDuration(end_time - start_time);
        pushBean.setPackage_id(BDStatisticsManager.getInstance().getPackage_name().hashCode());
        pushBean.setLeave_by(leave_by);
        pushBean.setProduct_id(product_id);
        pushBean.setProduct_term(product_period);
        pushBean.setProduct_rate(product_interest_rate);
        pushBean.setProduct_position(product_position);
        GreenDaoController.getInstance().insert(pushBean);
    }

    /**
     * 认证授权存入数据库
     *
     * @param start_time
     * @param end_time
     * @param leave_by
     * @param product_id
     * @param product_period
     * @param product_rate
     */
    public static void addAuthenticate(String start_time, String end_time, int leave_by, String product_id, String product_period, String product_rate) {
        PushBean pushBean = new PushBean();
        pushBean.setModular(1);
        pushBean.setPage(3);
        pushBean.setStart_time(start_time);
        pushBean.setEnd_time(end_time);
        pushBean.setDuration(Long.parseLong(end_time) - Long.parseLong(start_time));
        pushBean.setPackage_id(BDStatisticsManager.getInstance().getPackage_name().hashCode());
        pushBean.setLeave_by(leave_by);
        pushBean.setProduct_id(product_id);
        pushBean.setProduct_term(product_period);
        pushBean.setProduct_rate(product_rate);
        GreenDaoController.getInstance().insert(pushBean);
    }

    public static void addOrderList(long start_time, long end_time) {
        PushBean pushBean = new PushBean();
        pushBean.setModular(2);
        pushBean.setPage(5);
        pushBean.setStart_time(String.valueOf(start_time));
        pushBean.setEnd_time(String.valueOf(end_time));
        pushBean.setDuration(end_time - start_time);
        pushBean.setPackage_id(BDStatisticsManager.getInstance().getPackage_name().hashCode());
        GreenDaoController.getInstance().insert(pushBean);
    }


    public static void addUserInfo(long start_time, long end_time) {
        PushBean pushBean = new PushBean();
        pushBean.setModular(3);
        pushBean.setPage(8);
        pushBean.setStart_time(String.valueOf(start_time));
        pushBean.setEnd_time(String.valueOf(end_time));
        pushBean.setDuration(end_time - start_time);
        pushBean.setPackage_id(BDStatisticsManager.getInstance().getPackage_name().hashCode());
        GreenDaoController.getInstance().insert(pushBean);
    }

    /**
     * 记录开始时间
     *
     * @param json
     */
    public static void uploadEventStart(String json) {
        pushBean = new Gson().fromJson(json, PushBean.class);


    }


    /**
     * 记录结束时间
     *
     * @param json
     */
    public static void uploadEventEnd(String json) {
        PushBean endBean = new Gson().fromJson(json, PushBean.class);
        pushBean.setLeave_by(pushBean.getPage() ==5 ||pushBean.getPage() ==6  ||pushBean.getPage() ==9||pushBean.getPage() ==11  ? 0 : endBean.getLeave_by());
        pushBean.setEnd_time(endBean.getEnd_time());
        pushBean.setDuration(Long.parseLong(pushBean.getEnd_time()) - Long.parseLong(pushBean.getStart_time()));
        pushBean.setProduct_num(endBean.getProduct_num());
        GreenDaoController.getInstance().insert(pushBean);
    }

    public static void uploadEvent(String json) {
        PushBean pushBean = new Gson().fromJson(json, PushBean.class);
        GreenDaoController.getInstance().insert(pushBean);
    }

    /**
     * 启动服务上传所有数据
     */
    public static void uploadAllData(Activity activity) {
        activity.startService(new Intent(activity, BDStatisticsService.class));

    }

}
