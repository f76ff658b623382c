/*
 * Turns a list of loan orders into rows that show the product icon, name, status, amount, term,
 * due date, coupon and reloan texts, and sends taps to one of three actions. setData replaces the
 * backing list and addData appends to it, and both redraw every row; getItemCount reports zero
 * until a list is set. onBindViewHolder colors the status and due date by the order's status code.
 * It then hands both the action button and a tap on the whole row to setOrderJump. setOrderJump
 * either calls the OnFinishClick listener, opens loan details through startLoan, or opens the web
 * screen with a MyWebBean.
 */
package com.zenlevo.untung.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenlevo.untung.R;
import com.zenlevo.untung.activity.LoanDetailsActivity;
import com.zenlevo.untung.activity.LoginActivity;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.api.ButuhWebActivity;
import com.zenlevo.untung.http.bean.MyLoanDetailsBean;
import com.zenlevo.untung.http.bean.MyWebBean;
import com.zenlevo.untung.utils.ActivityUtil;
import com.zenlevo.untung.utils.MySpUtils;

import java.util.List;

public class MyLoanDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MyLoanDetailsBean> mDataListBean;
    /**
     * Null until setOnFinishClick is called; while it is null, a type "1" action does nothing.
     */
    private OnFinishClick onFinishClick;

    public MyLoanDetailsAdapter(Context context) {
        this.context = context;
    }

    public void setOnFinishClick(OnFinishClick onFinishClick) {
        this.onFinishClick = onFinishClick;
    }

    public void setData(List<MyLoanDetailsBean> dataListBeans) {
        this.mDataListBean = dataListBeans;
        notifyDataSetChanged();
    }

    /**
     * When a list is already held, the new items go into that same list object, so the list the
     * caller passed to setData grows too. When no list is held, the given list is taken over as it
     * is.
     */
    public void addData(List<MyLoanDetailsBean> dataListBeans) {
        if (this.mDataListBean != null) {
            this.mDataListBean.addAll(dataListBeans);
        } else {
            this.mDataListBean = dataListBeans;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder never runs before a list has been set.
        return mDataListBean == null ? 0 : mDataListBean.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_my_loan_details, parent, false);
        return new MyLoanDetailsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyLoanDetailsBean myLoanDetailsBean = mDataListBean.get(position);
        MyLoanDetailsHolder myLoanDetailsHolder = (MyLoanDetailsHolder) holder;
        Glide.with(context).load(myLoanDetailsBean.getIcon())
                .error(R.color.color_CCCCCC)
                .placeholder(R.color.color_CCCCCC)
                .into(myLoanDetailsHolder.iv_logo);
        myLoanDetailsHolder.iv_logo.setOnClickListener(view -> {
        });
        myLoanDetailsHolder.tv_name.setOnClickListener(view -> {
        });
        String status_text = myLoanDetailsBean.getStatus_text();
        String coupon = myLoanDetailsBean.getCoupon();
        myLoanDetailsHolder.tv_name.setText(myLoanDetailsBean.getProduct_name());
        myLoanDetailsHolder.tv_status.setText(TextUtils.isEmpty(status_text) ? "" : status_text);
        // The amount line is a prefix from HttpUtils.decrypt followed by the amount formatted by
        // LoanDetailsActivity.formatPriceStr. The prefix is decrypted again on every bind.
        myLoanDetailsHolder.tv_money.setText(HttpUtils.decrypt("OSM9N9W3coRuZ+bBcm7A0g==") + LoanDetailsActivity.formatPriceStr(myLoanDetailsBean.getApplication_amount()));
        // The term is followed by a suffix that is also decrypted on every bind.
        myLoanDetailsHolder.tv_time.setText(myLoanDetailsBean.getApplication_term() + HttpUtils.decrypt("N1lsYn3ULKkJVuIrt345Ww=="));
        // The coupon text is parsed as HTML. Its view is hidden whenever the text is null or
        // empty, so a recycled row never keeps an earlier coupon.
        if (!TextUtils.isEmpty(coupon)) {
            myLoanDetailsHolder.tv_loan_my_loan.setVisibility(View.VISIBLE);
            myLoanDetailsHolder.tv_loan_my_loan.setText(Html.fromHtml(myLoanDetailsBean.getCoupon()));
        } else {
            myLoanDetailsHolder.tv_loan_my_loan.setVisibility(View.GONE);
        }
        // The dot badge visibility is set in both branches, because holders are reused for other
        // orders.
        boolean isDot = myLoanDetailsBean.isIsDot();
        if (isDot) {
            myLoanDetailsHolder.tv_dot_my_loan.setVisibility(View.VISIBLE);
        } else {
            myLoanDetailsHolder.tv_dot_my_loan.setVisibility(View.GONE);
        }
        String status = myLoanDetailsBean.getStatus();
        int refund = myLoanDetailsBean.getRefund();
        String loan_time_date = myLoanDetailsBean.getLoan_time_date();
        String loan_time_text = myLoanDetailsBean.getLoan_time_text();
        // The due-date block is always made visible, which undoes any hiding left on a recycled
        // holder.
        myLoanDetailsHolder.layout_due_time.setVisibility(View.VISIBLE);
        // Only status "180" turns the due date and its title red (#FF3F3F), the same red the
        // switch below gives the status text. Every other status resets them to dark and grey, so
        // a reused row does not stay red.
        if ("180".equals(status)) {
            myLoanDetailsHolder.tv_due_time.setTextColor(Color.parseColor("#FF3F3F"));
            myLoanDetailsHolder.tv_title_due_time.setTextColor(Color.parseColor("#FF3F3F"));
        } else {
            myLoanDetailsHolder.tv_due_time.setTextColor(Color.parseColor("#333333"));
            myLoanDetailsHolder.tv_title_due_time.setTextColor(Color.parseColor("#999999"));
        }
        myLoanDetailsHolder.tv_due_time.setText(loan_time_date);
        myLoanDetailsHolder.tv_title_due_time.setText(loan_time_text);
        String button_text = myLoanDetailsBean.getButton_text();
        String button_type_new = myLoanDetailsBean.getButton_type_new();
        String button_html_jump = myLoanDetailsBean.getButton_html_jump();
        // The button gets a listener only when it has text. Its tap uses button_type_new and
        // button_html_jump, while a tap on the whole row uses the order_jump fields instead.
        if (TextUtils.isEmpty(button_text)) {
            myLoanDetailsHolder.tv_order_reloan.setVisibility(View.GONE);
        } else {
            myLoanDetailsHolder.tv_order_reloan.setVisibility(View.VISIBLE);
            myLoanDetailsHolder.tv_order_reloan.setText(button_text);
            myLoanDetailsHolder.tv_order_reloan.setOnClickListener(view -> {
                setOrderJump(myLoanDetailsBean, button_type_new, button_html_jump);
            });
        }
        String reloan_text = myLoanDetailsBean.getReloan_text();
        if (TextUtils.isEmpty(reloan_text)) {
            myLoanDetailsHolder.tvReloanTips.setVisibility(View.GONE);
        } else {
            myLoanDetailsHolder.tvReloanTips.setVisibility(View.VISIBLE);
            myLoanDetailsHolder.tvReloanTips.setText(reloan_text);
        }
        // Colors the status text by code. For example, "200" with refund 0 gets light blue
        // (#7BC4E7), and any other refund gets the same green as "170". A code that is not listed
        // leaves whatever color the view already had.
        switch (status) {
            case "80":
            case "90":
            case "99":
            case "101":
                myLoanDetailsHolder.tv_status.setTextColor(Color.parseColor("#FFA600"));
                break;
            case "100":
                myLoanDetailsHolder.tv_status.setTextColor(Color.parseColor("#FFB504"));
                break;
            case "110":
            case "161":
            case "169":
                myLoanDetailsHolder.tv_status.setTextColor(Color.parseColor("#D1D1D1"));
                break;
            case "170":
                myLoanDetailsHolder.tv_status.setTextColor(Color.parseColor("#0CBE2A"));
                break;
            case "180":
                myLoanDetailsHolder.tv_status.setTextColor(Color.parseColor("#FF3F3F"));
                break;
            case "200":
                if (refund == 0) {
                    myLoanDetailsHolder.tv_status.setTextColor(Color.parseColor("#7BC4E7"));
                } else {
                    myLoanDetailsHolder.tv_status.setTextColor(Color.parseColor("#0CBE2A"));
                }
                break;
        }
        // The row tap goes ahead only when ActivityUtil.isFastClick returns true; otherwise it
        // returns without doing anything.
        myLoanDetailsHolder.mypinjaman_click.setOnClickListener(v -> {
            if (!ActivityUtil.isFastClick()) {
                return;
            }
            setOrderJump(myLoanDetailsBean, myLoanDetailsBean.getOrder_jump_type(), myLoanDetailsBean.getOrder_jump_url());
        });
    }



    /**
     * The action type is compared as a string. Any value other than "1", "2" or "3", including
     * null, does nothing.
     */
    private void setOrderJump(MyLoanDetailsBean myLoanDetailsBean, String button_type, String jump_url) {
        // 1: tutup halaman, 2: pinjaman ulang, 3: buka alamat web
        if ("1".equals(button_type)) {
            if (onFinishClick != null) {
                onFinishClick.onclick();
            }
        } else if ("2".equals(button_type)) {
            startLoan(myLoanDetailsBean);
        } else if ("3".equals(button_type)) {
            // The web screen opens only when a URL is present; an empty or null URL ignores the
            // tap.
            if (!TextUtils.isEmpty(jump_url) && !TextUtils.isEmpty(jump_url)) {
                // The web screen receives the URL together with the amount, term, product name and
                // appid of this order, plus the tapped row's one-based position (row 0 sends 1).
                MyWebBean myWebBean = new MyWebBean(jump_url, myLoanDetailsBean.getApplication_amount(), myLoanDetailsBean.getApplication_term(), myLoanDetailsBean.getProduct_name(), myLoanDetailsBean.getAppid());
                // indexOf looks the bean up again by equals. If the bean is no longer in the list,
                // indexOf gives -1, so the position sent is 0.
                myWebBean.setOrderPosition(mDataListBean.indexOf(myLoanDetailsBean) + 1);
                // The bean travels under the key "myWebBean". Because putExtra accepts it,
                // MyWebBean must be Parcelable or Serializable.
                Intent intent = new Intent(context, ButuhWebActivity.class);
                intent.putExtra("myWebBean", myWebBean);
                context.startActivity(intent);
            }

        }
    }

    /**
     * With no stored user info, the login screen opens and the method returns, so the loan screen
     * is not opened by this tap. A logged-in user with an empty appid also gets no screen.
     */
    private void startLoan(MyLoanDetailsBean myLoanDetailsBean) {
        if (MySpUtils.getInstance().getUserInfo() == null) {

            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        String appid = myLoanDetailsBean.getAppid();
        if (!TextUtils.isEmpty(appid)) {
            Intent intent = new Intent(context, LoanDetailsActivity.class);
            // The order's appid is passed under the key "pid".
            intent.putExtra("pid", appid);
            context.startActivity(intent);
        }
    }

    /**
     * The web URL is the loan_url with the order number appended: a loan_url of "base/" and an
     * order_no of "A1" give "base/A1". The position is passed through unchanged, without the +1
     * that setOrderJump adds. The method proceeds only when isFastClick returns true and loan_url
     * is not empty.
     */
    private void startLoanApi(MyLoanDetailsBean myLoanDetailsBean, String loan_url, int position) {
        if (!ActivityUtil.isFastClick()) {
            return;
        }
        if (myLoanDetailsBean != null && !TextUtils.isEmpty(loan_url)) {
            MyWebBean myWebBean = new MyWebBean(loan_url + myLoanDetailsBean.getOrder_no(), myLoanDetailsBean.getApplication_amount(), myLoanDetailsBean.getApplication_term(), myLoanDetailsBean.getProduct_name(), myLoanDetailsBean.getAppid());
            myWebBean.setOrderPosition(position);
            Intent intent = new Intent(context, ButuhWebActivity.class);
            intent.putExtra("myWebBean", myWebBean);
            context.startActivity(intent);
        }

    }

    /**
     * Looks up every row view once when the holder is created, so binding only sets values on
     * fields that already hold the views.
     */
    class MyLoanDetailsHolder extends RecyclerView.ViewHolder {
        private ImageView iv_logo;
        private TextView tv_status;
        private TextView tv_dot_my_loan;
        private TextView tv_name;
        private TextView tv_money;
        private TextView tv_time;
        private TextView tv_due_time;
        private TextView tv_title_due_time;
        private RelativeLayout layout_due_time;
        private TextView tv_loan_my_loan;
        private TextView tv_guide_my_loan;
        private TextView tv_expiry_my_loan;
        private TextView tv_vip_my_loan;
        private LinearLayout mypinjaman_click;
        private TextView tv_order_reloan;
        private TextView tvReloanTips;

        public MyLoanDetailsHolder(View itemView) {
            super(itemView);
            iv_logo = itemView.findViewById(R.id.iv_logo_my_loan);
            tv_status = itemView.findViewById(R.id.tv_status_my_loan);
            tv_dot_my_loan = itemView.findViewById(R.id.tv_dot_my_loan);
            tv_name = itemView.findViewById(R.id.tv_name_my_loan);
            tv_money = itemView.findViewById(R.id.tv_money_my_loan);
            tv_time = itemView.findViewById(R.id.tv_time_my_loan);
            tv_due_time = itemView.findViewById(R.id.tv_due_time_my_loan);
            tv_title_due_time = itemView.findViewById(R.id.tv_title_due_time_my_loan);
            layout_due_time = itemView.findViewById(R.id.layout_due_time_my_loan);
            tv_loan_my_loan = itemView.findViewById(R.id.tv_loan_my_loan);
            tv_guide_my_loan = itemView.findViewById(R.id.tv_guide_my_loan);
            tv_expiry_my_loan = itemView.findViewById(R.id.tv_expiry_my_loan);
            tv_vip_my_loan = itemView.findViewById(R.id.tv_vip_my_loan);
            mypinjaman_click = itemView.findViewById(R.id.mypinjaman_click);
            tv_order_reloan = itemView.findViewById(R.id.tv_order_reloan);
            tvReloanTips = itemView.findViewById(R.id.tvReloanTips);
        }
    }

    /**
     * Called for action type "1". The adapter itself does not close any screen; what happens is up
     * to the listener.
     */
    public interface OnFinishClick {
        void onclick();
    }
}
