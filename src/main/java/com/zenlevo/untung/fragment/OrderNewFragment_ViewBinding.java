/*
 * Binds six view fields of an OrderNewFragment from a view tree and routes clicks on bn_mian_order
 * to the fragment's onClick through a debouncing listener. That clicked view is kept so unbind can
 * remove its listener. unbind clears every field and throws if it is called a second time.
 */
package com.zenlevo.untung.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlevo.untung.R;
import com.flyco.tablayout.SlidingTabLayout;

public class OrderNewFragment_ViewBinding implements Unbinder {
    private OrderNewFragment target;

    /**
     * The only view that receives a listener; it is kept here because the fragment has no field
     * for it.
     */
    private View view7f080071;

    public OrderNewFragment_ViewBinding(final OrderNewFragment target, View source) {
      this.target = target;

      View view;
      target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_order_new, "field 'tabLayout'", SlidingTabLayout.class);
      target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_order_new, "field 'viewPager'", ViewPager.class);
      target.llOrderInfo = Utils.findRequiredViewAsType(source, R.id.llOrderInfo, "field 'llOrderInfo'", LinearLayoutCompat.class);
      target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayoutCompat.class);
      target.tvline = Utils.findRequiredViewAsType(source, R.id.tvline, "field 'tvline'", TextView.class);
      // This view is looked up only to attach the click listener.
      view = Utils.findRequiredView(source, R.id.bn_mian_order, "method 'onClick'");
      view7f080071 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      OrderNewFragment target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Cleared first so that a repeated unbind fails at the guard above.
      this.target = null;

      target.toolbar = null;
      target.tabLayout = null;
      target.viewPager = null;
      target.llOrderInfo = null;
      target.llInfo = null;
      target.tvline = null;

      // Removing the listener drops its reference to the fragment, so the button no longer keeps
      // the fragment reachable.
      view7f080071.setOnClickListener(null);
      view7f080071 = null;
    }
  }
