package com.zenlevo.untung.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlevo.untung.R;

public class LoanDetailsActivity_ViewBinding implements Unbinder {
  private LoanDetailsActivity target;

  private View llChooseCouponView;
  private View tvPriceLoanView;
  private View tvTimeLoanView;
  private View tvOptionLoanView;

  public LoanDetailsActivity_ViewBinding(LoanDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoanDetailsActivity_ViewBinding(final LoanDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.tvCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tvCouponNum'", TextView.class);
    target.tvCouponDescription = Utils.findRequiredViewAsType(source, R.id.tv_coupon_description, "field 'tvCouponDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_coupon, "field 'llChooseCoupon' and method 'onViewClicked'");
    target.llChooseCoupon = Utils.castView(view, R.id.ll_choose_coupon, "field 'llChooseCoupon'", LinearLayout.class);
    llChooseCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price_loan, "field 'tvPriceLoan' and method 'onViewClicked'");
    target.tvPriceLoan = Utils.castView(view, R.id.tv_price_loan, "field 'tvPriceLoan'", TextView.class);
    tvPriceLoanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_loan, "field 'tvTimeLoan' and method 'onViewClicked'");
    target.tvTimeLoan = Utils.castView(view, R.id.tv_time_loan, "field 'tvTimeLoan'", TextView.class);
    tvTimeLoanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCurrentMoney = Utils.findRequiredViewAsType(source, R.id.tv_current_money, "field 'tvCurrentMoney'", TextView.class);
    target.tvHintCurrentMoney = Utils.findRequiredViewAsType(source, R.id.tv_hint_current_money, "field 'tvHintCurrentMoney'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvHintTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_hint_total_money, "field 'tvHintTotalMoney'", TextView.class);
    target.tvCurrentInterest = Utils.findRequiredViewAsType(source, R.id.tv_current_interest, "field 'tvCurrentInterest'", TextView.class);
    target.tvHintCurrentInterest = Utils.findRequiredViewAsType(source, R.id.tv_hint_current_interest, "field 'tvHintCurrentInterest'", TextView.class);
    target.recyclerviewLoan = Utils.findRequiredViewAsType(source, R.id.recyclerview_loan, "field 'recyclerviewLoan'", RecyclerView.class);
    target.tvNoticeLoan = Utils.findRequiredViewAsType(source, R.id.tv_notice_loan, "field 'tvNoticeLoan'", TextView.class);
    target.scollviewLoan = Utils.findRequiredViewAsType(source, R.id.scollview_loan, "field 'scollviewLoan'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_option_loan, "field 'tvOptionLoan' and method 'onViewClicked'");
    target.tvOptionLoan = Utils.castView(view, R.id.tv_option_loan, "field 'tvOptionLoan'", TextView.class);
    tvOptionLoanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutOptionLoan = Utils.findRequiredViewAsType(source, R.id.layout_option_loan, "field 'layoutOptionLoan'", LinearLayout.class);
    target.ic_backs = Utils.findRequiredViewAsType(source, R.id.ic_backs, "field 'ic_backs'", ImageView.class);
    target.txt_contents = Utils.findRequiredViewAsType(source, R.id.txt_contents, "field 'txt_contents'", TextView.class);
  }

  @Override
  public void unbind() {
    LoanDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCouponNum = null;
    target.tvCouponDescription = null;
    target.llChooseCoupon = null;
    target.tvPriceLoan = null;
    target.tvTimeLoan = null;
    target.tvCurrentMoney = null;
    target.tvHintCurrentMoney = null;
    target.tvTotalMoney = null;
    target.tvHintTotalMoney = null;
    target.tvCurrentInterest = null;
    target.tvHintCurrentInterest = null;
    target.recyclerviewLoan = null;
    target.tvNoticeLoan = null;
    target.scollviewLoan = null;
    target.tvOptionLoan = null;
    target.layoutOptionLoan = null;
    target.ic_backs = null;
    target.txt_contents = null;

    llChooseCouponView.setOnClickListener(null);
    llChooseCouponView = null;
    tvPriceLoanView.setOnClickListener(null);
    tvPriceLoanView = null;
    tvTimeLoanView.setOnClickListener(null);
    tvTimeLoanView = null;
    tvOptionLoanView.setOnClickListener(null);
    tvOptionLoanView = null;
  }
}
