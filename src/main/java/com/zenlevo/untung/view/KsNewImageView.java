/*
 * Extends the decrypting image view so a layout can name its image through the custom ksSrc
 * attribute. init runs after the parent constructor and routes that id through the overridden
 * setImageResource.
 */
package com.zenlevo.untung.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenlevo.untung.R;

public class KsNewImageView extends KsImageView {

    public KsNewImageView(Context context) {
        super(context);
        init(context, null);
    }

    public KsNewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KsNewImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        // Built from code with no attributes, the view keeps its default scale type and shows no
        // image.
        if (attributeSet != null) {
            try {
                TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.KsNewImageView);
                // ksSrc is the first attribute in R.styleable.KsNewImageView; the default 0 means
                // the attribute was not set.
                int imgSrc = typedArray.getResourceId(R.styleable.KsNewImageView_ksSrc, 0);
                if (imgSrc != 0) {
                    setImageResource(imgSrc);
                }
                // FIT_XY stretches the image to the view bounds whenever attributes were given,
                // even when ksSrc is absent.
                setScaleType(ImageView.ScaleType.FIT_XY);
                typedArray.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
