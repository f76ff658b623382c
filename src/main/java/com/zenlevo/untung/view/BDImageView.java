package com.zenlevo.untung.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenlevo.untung.R;
import com.zenlevo.untung.utils.ImageUtils;

public class BDImageView extends ImageView {

    private Context context;

    public BDImageView(Context context) {
        super(context);
        this.context=context;
    }

    public BDImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BDImageView);
        String src = typedArray.getString(R.styleable.BDImageView_bdSrc);
        setUTImage(src);
        typedArray.recycle();
    }

    public void setUTImage(String filePath) {
        if (!TextUtils.isEmpty(filePath)){
            Bitmap  bitmap = ImageUtils.Base64ToBitMap(context, filePath);
            setImageBitmap(bitmap);
        }
    }
}
