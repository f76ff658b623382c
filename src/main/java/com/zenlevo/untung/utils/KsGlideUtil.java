/*
 * Loads an image from a path into an ImageView with Glide. It applies a circle crop, then a
 * 50-pixel rounded-corner transform, and shows a light gray color while loading or when loading
 * fails.
 */
package com.zenlevo.untung.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenlevo.untung.R;

/**
 * 圆形图片加载
 */

public class KsGlideUtil {

    /**
     * 以圆形裁剪加载图片
     */
    public static void displayImage(Context ctx, String path, ImageView imageView) {
        RequestOptions options = RequestOptions.circleCropTransform();
        Glide.with(ctx)
                .load(path)
                .apply(options)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(50)))
                .error(R.color.color_cccccc)
                .placeholder(R.color.color_cccccc)
                .into(imageView);
    }
}
