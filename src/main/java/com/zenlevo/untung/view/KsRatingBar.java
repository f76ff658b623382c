package com.zenlevo.untung.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 产品评分的星星 (read only): setStar shows a score out of the bar's stars, e.g. 4.5 of 5.
 */
public class KsRatingBar extends RatingBar {

    public KsRatingBar(Context context) {
        super(context);
    }

    public KsRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(float star) {
        setRating(star);
    }
}
