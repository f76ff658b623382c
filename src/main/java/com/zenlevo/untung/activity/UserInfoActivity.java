/*
 * Personal information screen: reads the stored user profile from sp and shows its avatar,
 * nickname and phone number in the bound views.
 */
package com.zenlevo.untung.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenlevo.untung.R;
import com.zenlevo.untung.base.BaseActivity;
import com.zenlevo.untung.http.bean.UserInfoBean;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.iv_head_user)
    ImageView ivHeadUser;
    @BindView(R.id.tv_edit_nickname_user)
    TextView tvEditNicknameUser;
    @BindView(R.id.tv_edit_phone_user)
    TextView tvEditPhoneUser;

    @Override
    protected Object setAppTitle() {
        return "Informasi Pribadi";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void initData() {
        super.initData();
        UserInfoBean userinfo = sp.getUserInfo();
        String headImg = userinfo.getHead_img();
        // While loading, or if the load fails, the avatar shows the flat grey colour resource.
        // DiskCacheStrategy.RESOURCE caches only the decoded, transformed image, not the original
        // download.
        Glide.with(context).load(headImg).error(R.color.color_E3E3E3).placeholder(R.color.color_E3E3E3).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivHeadUser);
        tvEditNicknameUser.setText(userinfo.getNickname());
        tvEditPhoneUser.setText(userinfo.getMobile());
    }
}
