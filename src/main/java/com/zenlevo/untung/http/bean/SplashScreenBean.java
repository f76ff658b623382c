package com.zenlevo.untung.http.bean;

/**
 * 闪屏页: the picture, the page it opens and its id for the click statistics.
 */
public class SplashScreenBean {
    private String file_path;
    private String url;
    private String sid;

    public String getFile_path() {
        return file_path;
    }

    public String getUrl() {
        return url;
    }

    public String getSid() {
        return sid;
    }
}
