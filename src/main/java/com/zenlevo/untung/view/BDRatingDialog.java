package com.zenlevo.untung.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.zenlevo.untung.R;
import com.zenlevo.untung.http.HttpUtils;

public class BDRatingDialog extends Dialog {

    private String rating = "0";
    protected Activity activity;
    protected Display display;
    private View view;
    protected Window dialogWindow;
    private OnBackListener onBackListener;
    private BDRatingView acRatingView;
    private BDTextView tvRatingTips;
    private EditText etRatingContent;
    private BDTextView btnRating;

    public BDRatingDialog(Activity context, OnBackListener listener) {
        super(context, R.style.RatingDialogTheme);
        this.activity = context;
        this.onBackListener = listener;
        init();
        initView();
    }

    private void init() {
        try {
            WindowManager windowManager = (WindowManager) activity
                    .getSystemService(Context.WINDOW_SERVICE);
            display = windowManager.getDefaultDisplay();
            view = getLayoutInflater().inflate(R.layout.layout_rating, null,
                    false);
            view.setMinimumWidth(display.getWidth());
            setContentView(view);
            dialogWindow = getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        acRatingView = view.findViewById(R.id.ac_rating);
        tvRatingTips = view.findViewById(R.id.tv_rating_tips);
        etRatingContent = view.findViewById(R.id.et_rating);
        btnRating = view.findViewById(R.id.btn_rating);
        acRatingView.setRatingCallback((view, rating) -> {
            this.rating= rating;
            changeView();
        });
        btnRating.setOnClickListener(view -> {
            if ("0".equals(rating)) {
                Toast toast = Toast.makeText(activity, HttpUtils.decrypt("7lhUGhMI0Ys3MIFAtATBuiJi8XDvZ6sH/nC/PDlLFsc="), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                if (onBackListener != null) {
                    String content = etRatingContent.getText().toString().trim();
                    onBackListener.onUpRating(rating, content);
                }
            }
        });
    }

    private void changeView() {
        switch (rating) {
            case "1":
                tvRatingTips.setText("");
                etRatingContent.setVisibility(View.VISIBLE);
                btnRating.setText("JIZG07ZPvRh0MfVBxFJWJA==");
                break;
            case "2":
                tvRatingTips.setText("");
                etRatingContent.setVisibility(View.VISIBLE);
                btnRating.setText("JIZG07ZPvRh0MfVBxFJWJA==");
                break;
            case "3":
                tvRatingTips.setText("");
                etRatingContent.setVisibility(View.VISIBLE);
                btnRating.setText("JIZG07ZPvRh0MfVBxFJWJA==");
                break;
            case "4":
                tvRatingTips.setText("");
                etRatingContent.setVisibility(View.VISIBLE);
                btnRating.setText("JIZG07ZPvRh0MfVBxFJWJA==");
                break;
            case "5":
                tvRatingTips.setText("");
                etRatingContent.setVisibility(View.GONE);
                btnRating.setText("xNlwqR+2cDAanOiEcTYRVJGc/G7P3m4wmT9aZjpUuro=");
                break;
        }
    }

    public void showDialog() {
        if (activity != null && !activity.isFinishing() && !isShowing()) {
            show();
        }
    }

    public void dissDialog() {
        if (activity != null && !activity.isFinishing() && isShowing()) {
            dismiss();
        }
    }

    public interface OnBackListener {
        void onUpRating(String rating, String content);
    }
}
