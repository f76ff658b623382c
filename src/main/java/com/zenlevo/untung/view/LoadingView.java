/*
 * A frame that plays a Lottie loading animation while it is attached to a window and hides itself
 * when detached. The animation child is inflated in onFinishInflate, which runs only for views
 * built from XML. A view created in code therefore leaves mAnimationView null, and startAnimation
 * and stopAnimation do nothing.
 */
package com.zenlevo.untung.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.zenlevo.untung.R;

public class LoadingView extends FrameLayout {

    private LottieAnimationView mAnimationView;

    public LoadingView(@NonNull Context context) {
        super(context);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs,
        int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Passing this as the root adds the inflated layout's views as children of this frame.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_view_loading, this);
        mAnimationView = findViewById(R.id.animation_view);
        startAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts playback after the view is reattached, since onDetachedFromWindow cancels it.
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    private void startAnimation() {
        // The isAnimating check keeps a second call from restarting an animation already in
        // progress, for example when onFinishInflate and onAttachedToWindow both run.
        if (mAnimationView != null && !mAnimationView.isAnimating()) {
            setVisibility(View.VISIBLE);
            mAnimationView.playAnimation();
        }
    }

    /**
     * Hides this view and cancels the animation while it is running.
     */
    private void stopAnimation() {
        if (mAnimationView != null && mAnimationView.isAnimating()) {
            setVisibility(View.GONE);
            mAnimationView.cancelAnimation();
        }
    }
}
