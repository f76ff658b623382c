/*
 * Carries a verification response that Gson fills from JSON, with short Java field names mapped to
 * the server's snake_case keys.
 */
package com.zenlevo.untung.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 验证
 */
public class CheckMobileBean implements Serializable {

    /**
     * The JSON key "status" lands here. Renaming the Java field is harmless, but changing the
     * annotation breaks the mapping.
     */
    @SerializedName("status")
    private int bdStatus;
    @SerializedName("is_voice")
    private int bdIsVoice;
    /**
     * When "code_length" is absent from the JSON, this keeps the int default of 0.
     */
    @SerializedName("code_length")
    private int codeLength;
    @SerializedName("is_login")
    private int isLogin;
    /**
     * The nested "user_info" object is parsed into a UserInfoBean. It stays null when the key is
     * missing, so callers must check before use.
     */
    @SerializedName("user_info")
    private UserInfoBean userInfo;

    public int getBdStatus() {
        return bdStatus;
    }

    public void setBdStatus(int bdStatus) {
        this.bdStatus = bdStatus;
    }

    public int getBdIsVoice() {
        return bdIsVoice;
    }

    public void setBdIsVoice(int bdIsVoice) {
        this.bdIsVoice = bdIsVoice;
    }

    public int getCodeLength() {
        return codeLength;
    }

    public void setCodeLength(int codeLength) {
        this.codeLength = codeLength;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

}
