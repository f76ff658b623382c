package com.zenlevo.untung.http.bean;

import java.io.Serializable;

/**
 * 首页贷款列表的一行 (new-untung-products/lists). Fields are named after the JSON keys, so Gson
 * fills them by name.
 */
public class DaDaListBean implements Serializable {

    private String appid;
    private String product_name;
    private String icon;
    private String total_score;
    private String price_new;
    private String term;
    private String interest_rate;
    private String interest_rate_unit;
    private int cap_status;
    private int new_loan_btn;
    /**
     * "1" is an api product (applied for in the app); anything else is an app (cpi) product.
     */
    private String loan_type;
    private String package_name;
    private String jump_url;
    private String home_tags;
    private String reloan_tags;
    private String reloan_tags_color;
    private SubmitInfoBean submit_info;

    public String getAppid() {
        return appid;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getIcon() {
        return icon;
    }

    public String getTotal_score() {
        return total_score;
    }

    public String getPrice_new() {
        return price_new;
    }

    public String getTerm() {
        return term;
    }

    public String getInterest_rate() {
        return interest_rate;
    }

    public String getInterest_rate_unit() {
        return interest_rate_unit;
    }

    public int getCap_status() {
        return cap_status;
    }

    public int getNew_loan_btn() {
        return new_loan_btn;
    }

    public String getLoan_type() {
        return loan_type;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getHome_tags() {
        return home_tags;
    }

    public String getReloan_tags() {
        return reloan_tags;
    }

    public String getReloan_tags_color() {
        return reloan_tags_color;
    }

    public SubmitInfoBean getSubmit_info() {
        return submit_info;
    }

    /** The api entry of submit_info, or null when a row has no submit_info or no api entry. */
    public SubmitInfoBean.ApiBean getSubmitApi() {
        return submit_info == null ? null : submit_info.getApi();
    }

    /**
     * The button of a row: one set for api products, two for app products (installed or not).
     */
    public static class SubmitInfoBean implements Serializable {

        private ApiBean api;
        private ApiBean cpi_installed;
        private ApiBean cpi_uninstall;

        public ApiBean getApi() {
            return api;
        }

        public ApiBean getCpi_installed() {
            return cpi_installed;
        }

        public ApiBean getCpi_uninstall() {
            return cpi_uninstall;
        }

        public static class ApiBean implements Serializable {

            private String text;
            /**
             * 0 yellow, 1 main, 2 border, 3 gray.
             */
            private int color;
            private String go_html_url;
            private String cap_text;

            public String getText() {
                return text;
            }

            public int getColor() {
                return color;
            }

            public String getGo_html_url() {
                return go_html_url;
            }

            public String getCap_text() {
                return cap_text;
            }
        }
    }
}
