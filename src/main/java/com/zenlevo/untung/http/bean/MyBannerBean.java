package com.zenlevo.untung.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分期页的横幅 (untung-banners/lists): each entry says how it jumps and where.
 */
public class MyBannerBean implements Serializable {

    private List<FilterWordsBean> filter_words;

    public List<FilterWordsBean> getFilter_words() {
        return filter_words;
    }

    public static class FilterWordsBean implements Serializable {

        /**
         * 2 is the limit-test link.
         */
        private int jump_type;
        private String jump_url;

        public int getJump_type() {
            return jump_type;
        }

        public String getJump_url() {
            return jump_url;
        }
    }
}
