package com.zenlevo.untung.http.bean;

import java.util.List;

/**
 * 产品详情 (untung-loans/new-credit-info): the product, its amount/term options, the loan steps,
 * whether the user may apply, the voucher row and the permissions its loan page needs (device_conf).
 */
public class LoanDetailsBean {

    private String appid;
    private String product_name;
    private String page_url;
    private int is_refill;//1 已有申请,金额期限不可改
    private int application_fixed;//0 可修改
    private String application_amount;
    private String application_term;
    private List<String> borrowing_type;
    private List<PriceBean> price;
    private List<List<LoanProcessBean>> loan_process;
    private LoanAppBean loan_app;
    private String click_text;
    private int click_color;//1 可点击颜色
    private CouponBean coupon;
    private List<String> device_conf;

    public String getAppid() {
        return appid;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getPage_url() {
        return page_url;
    }

    public int getIs_refill() {
        return is_refill;
    }

    public int getApplication_fixed() {
        return application_fixed;
    }

    public String getApplication_amount() {
        return application_amount;
    }

    public String getApplication_term() {
        return application_term;
    }

    public List<String> getBorrowing_type() {
        return borrowing_type;
    }

    public List<PriceBean> getPrice() {
        return price;
    }

    public List<List<LoanProcessBean>> getLoan_process() {
        return loan_process;
    }

    public LoanAppBean getLoan_app() {
        return loan_app;
    }

    public String getClick_text() {
        return click_text;
    }

    public int getClick_color() {
        return click_color;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    public List<String> getDevice_conf() {
        return device_conf;
    }

    /**
     * 一个金额档位: num groups the amounts (borrowing_type), time the term ranges offered for it.
     */
    public static class PriceBean {
        private String num;
        private String price;
        private List<TimeBean> time;

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }

        public List<TimeBean> getTime() {
            return time;
        }

        public static class TimeBean {
            private String time_min;
            private String time_max;

            public String getTime_min() {
                return time_min;
            }

            public String getTime_max() {
                return time_max;
            }
        }
    }

    /**
     * 借款步骤: type picks the label and style, click 0 means locked.
     */
    public static class LoanProcessBean {
        private String title;
        private String url;
        private int type;
        private int click;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public int getType() {
            return type;
        }

        public int getClick() {
            return click;
        }
    }

    /**
     * 申请状态: code 1/2 may apply, 0 may not (message says why).
     */
    public static class LoanAppBean {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * 可用优惠券: num usable vouchers, select the one chosen for this product (null if none).
     */
    public static class CouponBean {
        private String num;
        private SelectBean select;

        public String getNum() {
            return num;
        }

        public SelectBean getSelect() {
            return select;
        }
    }

    public static class SelectBean {
        private String describe;

        public String getDescribe() {
            return describe;
        }
    }
}
