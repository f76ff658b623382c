/*
 * Profile of the signed-in user as the server sends it. It has getters only, so values come from
 * deserialisation.
 */
package com.zenlevo.untung.http.bean;

import java.io.Serializable;

/**
 * 用户信息, stored by MySpUtils.
 */
public class UserInfoBean implements Serializable {
    /**
     * A fixed id lets stored copies still deserialise after the class is rebuilt, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String uid;
    private String nickname;
    private String head_img;
    private String mobile;
    /**
     * An int, so a missing key reads as 0.
     */
    private int edit_pwd;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getMobile() {
        return mobile;
    }

    public int getEdit_pwd() {
        return edit_pwd;
    }
}
