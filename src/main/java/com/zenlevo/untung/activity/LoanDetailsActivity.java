package com.zenlevo.untung.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlevo.untung.R;
import com.zenlevo.untung.adapter.LoanDetailsAdapter;
import com.zenlevo.untung.base.BaseActivity;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.api.ButuhWebActivity;
import com.zenlevo.untung.http.bean.LoanDetailsBean;
import com.zenlevo.untung.http.bean.LoanDetailsResultBean;
import com.zenlevo.untung.http.bean.MyWebBean;
import com.zenlevo.untung.http.bean.PreferentialBean;
import com.zenlevo.untung.http.bean.UserInfoBean;
import com.zenlevo.untung.statistics.BDStatisticHelper;
import com.zenlevo.untung.statistics.BDStatisticsUtils;
import com.zenlevo.untung.utils.ActivityUtil;
import com.zenlevo.untung.utils.BaseUtils;
import com.zenlevo.untung.view.ChooseMoneyDialog;
import com.zenlevo.untung.view.ChooseTimeDialog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LoanDetailsActivity extends BaseActivity {


    @BindView(R.id.txt_contents)
    TextView txt_contents;
    @BindView(R.id.tv_price_loan)
    TextView tvPriceLoan;
    @BindView(R.id.tv_time_loan)
    TextView tvTimeLoan;
    @BindView(R.id.tv_notice_loan)
    TextView tvNoticeLoan;
    @BindView(R.id.tv_option_loan)
    TextView tvOptionLoan;
    @BindView(R.id.scollview_loan)
    NestedScrollView scollviewLoan;
    @BindView(R.id.tv_current_money)
    TextView tvCurrentMoney;
    @BindView(R.id.tv_current_interest)
    TextView tvCurrentInterest;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.ic_backs)
    ImageView ic_backs;
    @BindView(R.id.layout_option_loan)
    LinearLayout layoutOptionLoan;
    @BindView(R.id.tv_hint_current_money)
    TextView tvHintCurrentMoney;
    @BindView(R.id.tv_hint_current_interest)
    TextView tvHintCurrentInterest;
    @BindView(R.id.tv_hint_total_money)
    TextView tvHintTotalMoney;
    @BindView(R.id.recyclerview_loan)
    RecyclerView recyclerviewLoan;
    private LoanDetailsAdapter adapter;
    private int position, orderPosition;
    private String pid;
    private int application_fixed = 0;
    private List<String> timeList;
    private List<String> priceList;
    private List<String> numList;
    private LoanDetailsBean databean;
    private Map<String, List<LoanDetailsBean.PriceBean>> mapPrices;
    private List<LoanDetailsBean.PriceBean> prices;
    private List<LoanDetailsBean.LoanProcessBean> loanProcess = new ArrayList<>();
    private String currentNum;
    private String currentMoney;
    private String currentTime;
    public String loanUrl;
    private LoanDetailsBean.LoanAppBean loanAppBean;
    private long startTime, stopTime;
    private boolean isFirstIn = true;
    @BindView(R.id.ll_choose_coupon)
    LinearLayout llChooseCoupon;
    @BindView(R.id.tv_coupon_description)
    TextView tvCouponDescription;
    @BindView(R.id.tv_coupon_num)
    TextView tvCouponNum;
    private int action = 0;//1 表示登录返回后刷新
    private String product_rate;
    private int interest_total_amount;
    private int repay_total_amount;
    private int actual_amount;
    private int leave_by = 2;

    @Override
    protected void init() {
        super.init();
        if (getIntent().getExtras() != null) {
            pid = getIntent().getExtras().getString("pid");
            position = getIntent().getExtras().getInt("position");
            orderPosition = getIntent().getExtras().getInt("order_position");
        }

    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new LoanDetailsAdapter(this);
        recyclerviewLoan.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerviewLoan.setNestedScrollingEnabled(false);
        recyclerviewLoan.setFocusable(false);
        recyclerviewLoan.setAdapter(adapter);
        ic_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = BDStatisticsUtils.getCurrentTime();
        if (action != 1 && !isFirstIn) {
            initData();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("appid", pid);
        HttpUtils.doApiRequest("untung-loans/new-credit-info", map, new HttpCallback<LoanDetailsBean>() {
            @Override
            public void success(LoanDetailsBean data) {
                databean = data;
                loanUrl = data.getPage_url();
                stopLoading();
                IGetData();
            }

            @Override
            public void error(Throwable e, String msg, int code) {
                stopLoading();
            }
        });
    }

    @OnClick({R.id.tv_price_loan, R.id.tv_time_loan, R.id.tv_option_loan, R.id.ll_choose_coupon})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_price_loan:
                if (application_fixed == 0) {
                    showMoney();
                }
                break;
            case R.id.tv_time_loan:
                if (application_fixed == 0) {
                    showTime();
                }
                break;
            case R.id.tv_option_loan:
                startLoan(loanUrl);
                break;
            case R.id.ll_choose_coupon: {//选择优惠券
                Intent intent = new Intent(context, PreferentialActivity.class);
                intent.putExtra("appid", pid);
                startActivityForResult(intent, 1001);
            }
            break;
        }
    }

    public void startLoan(String loanUrl) {
        if (!ActivityUtil.isFastClick()) {
            return;
        }
        if (databean == null || TextUtils.isEmpty(loanUrl)) return;
        BaseUtils.AFEvent("_butuh_details_button_borrow_click");
        if (loanAppBean == null) {
            return;
        }
        int code = loanAppBean.getCode();
        String message = loanAppBean.getMessage();
        switch (code) {
            case 1:
            case 2://可以申请
                UserInfoBean userInfoBean = sp.getUserInfo();
                if (userInfoBean == null) {//未登录
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 1000);
                } else {
                    String uid = userInfoBean.getUid();
                    if (uid != null) {
                        MyWebBean myWebBean = new MyWebBean(loanUrl, currentMoney, currentTime, databean.getProduct_name(), databean.getAppid());
                        myWebBean.setInterest_rate(product_rate);
                        myWebBean.setInterest_total_amount(String.valueOf(interest_total_amount));
                        myWebBean.setRepay_total_amount(String.valueOf(repay_total_amount));
                        myWebBean.setActual_amount(String.valueOf(actual_amount));
                        myWebBean.setPosition(position);
                        myWebBean.setOrderPosition(orderPosition);
                        Intent intent = new Intent(this, ButuhWebActivity.class);
                        intent.putExtra("myWebBean", myWebBean);
                        intent.putExtra("config", (Serializable) databean.getDevice_conf());
                        startActivity(intent);
                        leave_by = 1;
                    }

                }
                break;
            case 0:
                if (TextUtils.isEmpty(message)) {
                    message = "";
                }
                showToast(message);
                break;
            default:
                break;
        }

    }

    //===================获取数据===========================
    private void IGetData() {
        if (databean == null) return;
        isFirstIn = false;
        int is_refill = databean.getIs_refill();
        String st = String.format(HttpUtils.decrypt(""), getString(R.string.app_name)) + "<font color=\"#EF953C\"> " + databean.getProduct_name() + "</font>";
        tvNoticeLoan.setText(Html.fromHtml(st));
        LoanDetailsBean.CouponBean coupon = databean.getCoupon();
        if (coupon != null) {
            String num = coupon.getNum();
            num = TextUtils.isEmpty(num) ? "0" : num;
            int couponCount = Integer.parseInt(num);
            LoanDetailsBean.SelectBean select = coupon.getSelect();
            if (select != null) {
                if (is_refill == 0) {
                    llChooseCoupon.setClickable(true);
                    tvCouponDescription.setVisibility(View.VISIBLE);
                } else {
                    llChooseCoupon.setClickable(false);
                    tvCouponDescription.setVisibility(View.GONE);
                }
                llChooseCoupon.setVisibility(View.VISIBLE);
                String des = select.getDescribe();
                des = des.replaceFirst("#666666", "#FFFFFF");
                des = des.replace("#FF9000", "#FFFFFF");
                tvCouponDescription.setText(Html.fromHtml(des));
                tvCouponDescription.setVisibility(View.VISIBLE);
                tvCouponNum.setText(HttpUtils.decrypt(""));

            } else if (couponCount > 0) {
                if (is_refill == 0) {
                    llChooseCoupon.setVisibility(View.VISIBLE);
                } else {
                    llChooseCoupon.setVisibility(View.GONE);
                }
                tvCouponNum.setText(num + HttpUtils.decrypt(""));
                tvCouponDescription.setVisibility(View.GONE);
            } else {
                llChooseCoupon.setVisibility(View.GONE);
            }


        }
        String product_name = databean.getProduct_name();
        if (!TextUtils.isEmpty(product_name)) {
            txt_contents.setText(product_name);
            txt_contents.setSelected(true);
        }
        application_fixed = databean.getApplication_fixed();
        if (application_fixed == 0) {//可修改
            Drawable nav_up = getResources().getDrawable(R.drawable.bn_ic_drop_down);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvPriceLoan.setCompoundDrawables(null, null, nav_up, null);
            tvTimeLoan.setCompoundDrawables(null, null, nav_up, null);
        } else {
            tvPriceLoan.setCompoundDrawables(null, null, null, null);
            tvTimeLoan.setCompoundDrawables(null, null, null, null);
        }
        List<String> borrowing_type = databean.getBorrowing_type();
        prices = databean.getPrice();
        List<List<LoanDetailsBean.LoanProcessBean>> loan_process = databean.getLoan_process();
        adapter.resetItem(loan_process);
        loanAppBean = databean.getLoan_app();
        String click_text = databean.getClick_text();
        int click_color = databean.getClick_color();
        tvOptionLoan.setVisibility(View.VISIBLE);
        tvOptionLoan.setText(click_text);
        tvOptionLoan.setBackgroundResource(click_color == 1 ? R.drawable.bn_shape_btn_main : R.drawable.bn_shape_btn_gary_main);

        for (int i = 0; i < loan_process.size(); i++) {
            List<LoanDetailsBean.LoanProcessBean> loanProcessBeans = loan_process.get(i);
            loanProcess.addAll(loanProcessBeans);
        }
        if (prices != null && prices.size() > 0) {
            mapPrices = new HashMap<>();
            for (int i = 0; i < prices.size(); i++) {
                LoanDetailsBean.PriceBean priceBean = prices.get(i);
                String num = priceBean.getNum();
                List<LoanDetailsBean.PriceBean> priceBeans = mapPrices.get(num);
                if (priceBeans != null && priceBeans.size() > 0) {
                    priceBeans.add(priceBean);
                    mapPrices.put(num, priceBeans);
                } else {
                    priceBeans = new ArrayList<>();
                    priceBeans.add(priceBean);
                    mapPrices.put(num, priceBeans);
                }

            }
            numList = new ArrayList<>();
            timeList = new ArrayList<>();
            priceList = new ArrayList<>();

            if (borrowing_type != null && borrowing_type.size() > 0) {
                numList.addAll(borrowing_type);
            } else {
                Set<Map.Entry<String, List<LoanDetailsBean.PriceBean>>> entries = mapPrices.entrySet();
                for (Map.Entry<String, List<LoanDetailsBean.PriceBean>> entry : entries) {
                    String key = entry.getKey();
                    numList.add(key);
                }
            }


        } else {
            // a product without prices has no amount or term to compute
            action = action == 1 ? 0 : action;
            return;
        }

        if (borrowing_type == null || borrowing_type.size() <= 0) {
            Collections.sort(numList, (o1, o2) -> Integer.parseInt(o1) - Integer.parseInt(o2));
        }

        if (currentNum == null) {
            currentNum = numList.get(0);
        }


        List<LoanDetailsBean.PriceBean> priceBeans = mapPrices.get(currentNum);
        Collections.sort(priceBeans, (o1, o2) -> Integer.parseInt(formatString0(o1.getPrice())) - Integer.parseInt(formatString0(o2.getPrice())));
        for (LoanDetailsBean.PriceBean bean : priceBeans) {
            String price = bean.getPrice();
            priceList.add(formatString0(price));
        }
        LoanDetailsBean.PriceBean bean = priceBeans.get(0);
        if (currentMoney == null) {
            currentMoney = formatString0(bean.getPrice());
        }

        String application_amount = databean.getApplication_amount();
        String application_term = databean.getApplication_term();
        if (!TextUtils.isEmpty(application_amount)) {
            currentMoney = formatString0(application_amount);
        }
        if (!TextUtils.isEmpty(application_term)) {
            currentTime = formatString0(application_term);
        }
        calculatResult();
        action = action == 1 ? 0 : action;
    }




  /*
  金额,时间切换
   */

    //计算数据结果
    private void calculatResult() {
        getCurrentPriceTimeRange();
        String money = currentMoney;
        if (money == null || TextUtils.isEmpty(money)) money = "0";
        String time = currentTime;
        if (time == null || TextUtils.isEmpty(time)) time = "0";
        tvPriceLoan.setText(HttpUtils.decrypt("") + formatPriceStr(money));
        tvTimeLoan.setText(time + HttpUtils.decrypt(""));
        getPinjamanResult(databean.getAppid(), money, time);


    }

    /*
    获取试算的结果
    * */
    private void getPinjamanResult(String pid, String amount, String term) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("appid", pid);
        map.put("application_amount", amount);
        map.put("application_term", term);
        HttpUtils.doApiRequest("untung-loans/credit-list", map, new HttpCallback<LoanDetailsResultBean>() {
            @Override
            public void success(LoanDetailsResultBean data) {
                interest_total_amount = data.getInterest_total_amount();
                repay_total_amount = data.getRepay_total_amount();
                actual_amount = data.getActual_amount();
                product_rate = data.getProduct_rate();
                tvCurrentMoney.setText(HttpUtils.decrypt("") + formatPriceStr(String.valueOf(actual_amount)));
                tvTotalMoney.setText(HttpUtils.decrypt("") + formatPriceStr(String.valueOf(repay_total_amount)));
                tvCurrentInterest.setText(HttpUtils.decrypt("") + formatPriceStr(String.valueOf(interest_total_amount)));
                stopLoading();
            }

            @Override
            public void error(Throwable e, String msg, int code) {
                stopLoading();
            }
        });
    }

    //获取当前价格和时间
    private void getCurrentPriceTimeRange() {
        getOnNumPriceAndTime();
        if (priceList.contains(currentMoney)) {
            currentMoney = formatString0(currentMoney);
        } else {
            currentMoney = priceList.get(0);
            getOnNumPriceAndTime();
        }
        if (timeList.contains(currentTime)) {
            currentTime = formatString0(currentTime);
        } else {
            currentTime = timeList.get(0);
        }
    }

    private void getOnNumPriceAndTime() {
        List<LoanDetailsBean.PriceBean> priceBeans = mapPrices.get(currentNum);
        priceList.clear();
        for (int i = 0; i < priceBeans.size(); i++) {
            LoanDetailsBean.PriceBean priceBean = priceBeans.get(i);
            String price = priceBean.getPrice();
            price = formatString0(price);
            priceList.add(price);
            if (currentMoney.equals(price)) {
                List<LoanDetailsBean.PriceBean.TimeBean> time = priceBean.getTime();
                timeList.clear();
                for (LoanDetailsBean.PriceBean.TimeBean timeBean : time) {
                    int timemin = Integer.parseInt(formatString0(timeBean.getTime_min()));
                    int timemax = Integer.parseInt(formatString0(timeBean.getTime_max()));
                    if (timemin != timemax) {
                        for (int begin = timemin; begin <= timemax; begin++) {
                            timeList.add(formatString0(String.valueOf(begin)));
                        }
                    } else {
                        timeList.add(String.valueOf(timemax));
                    }
                }

                Collections.sort(timeList, (o1, o2) -> Integer.parseInt(o1) - Integer.parseInt(o2));
            }
        }
    }

    //显示金额选择界面
    private void showMoney() {
        ChooseMoneyDialog dialog = new ChooseMoneyDialog(this, info -> {
            currentMoney = getNumberFromString(info);
            calculatResult();
        });
        dialog.builder();
        dialog.setMoneys(priceList, currentMoney);
        dialog.show();
    }

    //显示时间选择界面
    private void showTime() {
        ChooseTimeDialog dialog = new ChooseTimeDialog(this, info -> {
            currentTime = formatString0(getNumberFromString(info));
            calculatResult();
        });
        dialog.builder();
        dialog.setTimes(timeList, currentTime);
        dialog.show();
    }
/*
* 发送选择优惠券和取消优惠券
*
* */

    private void sendUnSelectProductCoupon(PreferentialBean coupons) {
        if (coupons == null) return;
        String coupon_id = coupons.getCoupon_id();
        Map<String, Object> map = new HashMap<>();
        map.put("appid", pid);
        map.put("coupon_id", coupon_id);
        HttpUtils.doRequest("untung-coupons/cancels", map, new HttpCallback<Object>() {

            @Override
            public void success(Object data) {
                initData();
            }

            @Override
            public void error(Throwable e, String msg, int code) {

            }
        });
    }

    private void sendSelectProductCoupon(PreferentialBean coupons) {
        if (coupons == null) return;
        String coupon_id = coupons.getCoupon_id();
        Map<String, Object> map = new HashMap<>();
        map.put("appid", pid);
        map.put("coupon_id", coupon_id);
        HttpUtils.doRequest("untung-coupons/selects", map, new HttpCallback<Object>() {
            @Override
            public void success(Object data) {
                initData();
            }

            @Override
            public void error(Throwable e, String msg, int code) {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {//登陆成功
            action = 1;
            initData();
        }
        if (requestCode == 1001 && resultCode == 2001) {//选择了优惠券
            PreferentialBean coupons = (PreferentialBean) data.getSerializableExtra("choise_coupon");
            sendSelectProductCoupon(coupons);
        }
        if (requestCode == 1001 && resultCode == 2002) {
            PreferentialBean unselect = (PreferentialBean) data.getSerializableExtra("un_choise_coupon");
            sendUnSelectProductCoupon(unselect);
        }
    }

    public static String getStringRes(Context context, int res) {
        if (context != null) {
            String string = context.getResources().getString(res);
            return String.format(string, "");
        } else return "";
    }

    public static String getStringRes(Context context, int res, String s) {
        if (context != null) {
            String string = context.getResources().getString(res);
            return String.format(string, TextUtils.isEmpty(s) ? "null" : s);
        } else return "";
    }

    public static String formatString0(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        } else {
            try {
                s = String.valueOf((int) Math.rint(Double.parseDouble(s)));
            } catch (Exception e) {
            }
            return s;

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        leave_by = 2;

    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTime = BDStatisticsUtils.getCurrentTime();
        BDStatisticHelper.addProductDetail(startTime, stopTime, leave_by, pid, currentTime,product_rate, position);
    }

    public static String formatPriceStr(String txtAmount) {
        if (TextUtils.isEmpty(txtAmount)) {
            return txtAmount;
        } else {
            if (txtAmount.length() <= 3) {
                return txtAmount;
            } else {
                try {
                    BigDecimal bd = new BigDecimal(txtAmount);

                    return parseNumber(",###,###", bd).replaceAll(",", ".");

                } catch (Exception e) {
                    return txtAmount;
                }
            }
        }
    }

    public static String parseNumber(String format, BigDecimal bd) {
        DecimalFormat df = new DecimalFormat(format);
        return df.format(bd);
    }

    public static String getNumberFromString(String s) {
        String trim = s.trim();
        String result = "";
        if (trim == null || "".equals(trim))
            return result;
        for (int i = 0; i < trim.length(); i++) {
            if (trim.charAt(i) >= 48 && trim.charAt(i) <= 57) {
                result += trim.charAt(i);
            }
        }
        return result;
    }

    @Override
    protected Object setAppTitle() {
        return null;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_loan_details;
    }


    @Override
    public boolean isMainToolBar() {
        return false;
    }
}
