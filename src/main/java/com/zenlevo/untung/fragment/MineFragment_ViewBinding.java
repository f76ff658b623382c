/*
 * Binds a MineFragment's view fields and click handling to a view tree. The constructor looks up
 * each required view by resource ID and assigns seven fields on the fragment. It attaches
 * debouncing click listeners to seven views, all of which forward to the fragment's onViewClicked.
 * The views that got listeners are also kept here so unbind can detach them later. unbind may run
 * only once after construction, because a second call throws.
 */
package com.zenlevo.untung.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlevo.untung.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; it is set to null by unbind, which is how a repeated unbind is detected.
     */
    private MineFragment target;

    /**
     * These seven fields hold the views that received click listeners, so unbind can clear those
     * listeners without looking the views up again.
     */
    private View view7f0802f1;
    private View view7f0802f6;
    private View view7f0802f8;
    private View view7f0802f4;
    private View view7f0802f9;
    private View view7f0802f2;
    private View view7f0802f7;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws if the ID is missing from source or the view is not of the
      // given class; the quoted text names the field in that error.
      target.txtMain = Utils.findRequiredViewAsType(source, R.id.txt_main, "field 'txtMain'", TextView.class);
      target.icHead = Utils.findRequiredViewAsType(source, R.id.ic_head, "field 'icHead'", ImageView.class);
      target.txtNoLogin = Utils.findRequiredViewAsType(source, R.id.txt_no_login, "field 'txtNoLogin'", LinearLayout.class);
      target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
      // user_info is both a field and a click target, so it is found once as a plain View and then
      // cast, and the same instance gets the listener.
      view = Utils.findRequiredView(source, R.id.user_info, "field 'userInfo' and method 'onViewClicked'");
      target.userInfo = Utils.castView(view, R.id.user_info, "field 'userInfo'", LinearLayout.class);
      view7f0802f1 = view;
      // The debouncing listener filters rapid repeated clicks; the fragment tells the seven items
      // apart only by the view passed to onViewClicked.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvRedDot = Utils.findRequiredViewAsType(source, R.id.tv_red_dot, "field 'tvRedDot'", TextView.class);
      target.flOrder = Utils.findRequiredViewAsType(source, R.id.fl_order, "field 'flOrder'", FrameLayout.class);
      // From here on the items have no field on the fragment; each is looked up only to attach its
      // listener.
      view = Utils.findRequiredView(source, R.id.user_item_order, "method 'onViewClicked'");
      view7f0802f6 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = Utils.findRequiredView(source, R.id.user_item_quan, "method 'onViewClicked'");
      view7f0802f8 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = Utils.findRequiredView(source, R.id.user_item_download, "method 'onViewClicked'");
      view7f0802f4 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = Utils.findRequiredView(source, R.id.user_item_setting, "method 'onViewClicked'");
      view7f0802f9 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = Utils.findRequiredView(source, R.id.user_item_about, "method 'onViewClicked'");
      view7f0802f2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = Utils.findRequiredView(source, R.id.user_item_privacy, "method 'onViewClicked'");
      view7f0802f7 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      MineFragment target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing target before anything else means a second unbind fails at the guard above.
      this.target = null;

      target.txtMain = null;
      target.icHead = null;
      target.txtNoLogin = null;
      target.userName = null;
      target.userInfo = null;
      target.tvRedDot = null;
      target.flOrder = null;

      // Removing each listener drops the anonymous class's reference to the fragment, so the view
      // tree no longer keeps the fragment reachable.
      view7f0802f1.setOnClickListener(null);
      view7f0802f1 = null;
      view7f0802f6.setOnClickListener(null);
      view7f0802f6 = null;
      view7f0802f8.setOnClickListener(null);
      view7f0802f8 = null;
      view7f0802f4.setOnClickListener(null);
      view7f0802f4 = null;
      view7f0802f9.setOnClickListener(null);
      view7f0802f9 = null;
      view7f0802f2.setOnClickListener(null);
      view7f0802f2 = null;
      view7f0802f7.setOnClickListener(null);
      view7f0802f7 = null;
    }
  }
