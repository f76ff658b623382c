package com.zenlevo.untung.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlevo.untung.R;

public class BDRatingView extends FrameLayout implements View.OnClickListener {
    private int[] normalIcon = {
            R.raw.bn_main_rating_normal1,
            R.raw.bn_main_rating_normal2,
            R.raw.bn_main_rating_normal3,
            R.raw.bn_main_rating_normal4,
            R.raw.bn_main_rating_normal5
    };
    private int[] pressedIcon = {
            R.raw.bn_main_rating_pressed1,
            R.raw.bn_main_rating_pressed2,
            R.raw.bn_main_rating_pressed3,
            R.raw.bn_main_rating_pressed4,
            R.raw.bn_main_rating_pressed5
    };
    public RatingCallback ratingCallback;

    public BDRatingView(Context context) {
        this(context,null);
    }

    public BDRatingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public BDRatingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_rating_view,this,true);
    }

    public void setRatingCallback(RatingCallback callback){
        this.ratingCallback=callback;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initEvent();
    }

    private KsNewImageView iv_rating1;
    private KsNewImageView iv_rating2;
    private KsNewImageView iv_rating3;
    private KsNewImageView iv_rating4;
    private KsNewImageView iv_rating5;

    private void initView() {
        iv_rating1=  findViewById(R.id.iv_rating1_ratingview);
        iv_rating2=  findViewById(R.id.iv_rating2_ratingview);
        iv_rating3= findViewById(R.id.iv_rating3_ratingview);
        iv_rating4=  findViewById(R.id.iv_rating4_ratingview);
        iv_rating5=  findViewById(R.id.iv_rating5_ratingview);
    }

    private void initEvent() {
        iv_rating1.setOnClickListener(this);
        iv_rating2.setOnClickListener(this);
        iv_rating3.setOnClickListener(this);
        iv_rating4.setOnClickListener(this);
        iv_rating5.setOnClickListener(this);

        iv_rating1.setImageResource(normalIcon[0]);
        iv_rating2.setImageResource(normalIcon[1]);
        iv_rating3.setImageResource(normalIcon[2]);
        iv_rating4.setImageResource(normalIcon[3]);
        iv_rating5.setImageResource(normalIcon[4]);
    }

    public void initRatingView(@NonNull int[] normalRes, @NonNull int[] pressedRes) {
        normalIcon = normalRes;
        pressedIcon = pressedRes;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_rating1_ratingview:
                iv_rating1.setImageResource(pressedIcon[0]);
                iv_rating2.setImageResource(normalIcon[1]);
                iv_rating3.setImageResource(normalIcon[2]);
                iv_rating4.setImageResource(normalIcon[3]);
                iv_rating5.setImageResource(normalIcon[4]);
                if (ratingCallback != null) {
                    ratingCallback.onRating(this, "1");
                }
                break;
            case R.id.iv_rating2_ratingview:
                iv_rating1.setImageResource(pressedIcon[1]);
                iv_rating2.setImageResource(pressedIcon[1]);
                iv_rating3.setImageResource(normalIcon[2]);
                iv_rating4.setImageResource(normalIcon[3]);
                iv_rating5.setImageResource(normalIcon[4]);
                if (ratingCallback != null) {
                    ratingCallback.onRating(this, "2");
                }
                break;
            case R.id.iv_rating3_ratingview:
                iv_rating1.setImageResource(pressedIcon[2]);
                iv_rating2.setImageResource(pressedIcon[2]);
                iv_rating3.setImageResource(pressedIcon[2]);
                iv_rating4.setImageResource(normalIcon[3]);
                iv_rating5.setImageResource(normalIcon[4]);
                if (ratingCallback != null) {
                    ratingCallback.onRating(this, "3");
                }
                break;
            case R.id.iv_rating4_ratingview:
                iv_rating1.setImageResource(pressedIcon[3]);
                iv_rating2.setImageResource(pressedIcon[3]);
                iv_rating3.setImageResource(pressedIcon[3]);
                iv_rating4.setImageResource(pressedIcon[3]);
                iv_rating5.setImageResource(normalIcon[4]);
                if (ratingCallback != null) {
                    ratingCallback.onRating(this, "4");
                }
                break;
            case R.id.iv_rating5_ratingview:
                iv_rating1.setImageResource(pressedIcon[4]);
                iv_rating2.setImageResource(pressedIcon[4]);
                iv_rating3.setImageResource(pressedIcon[4]);
                iv_rating4.setImageResource(pressedIcon[4]);
                iv_rating5.setImageResource(pressedIcon[4]);
                if (ratingCallback != null) {
                    ratingCallback.onRating(this, "5");
                }
                break;
        }
    }

    public interface RatingCallback {
        void onRating(View v, String rating);
    }
}
