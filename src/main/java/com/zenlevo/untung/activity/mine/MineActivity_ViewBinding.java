/*
 * Connects MineActivity to its inflated layout. The constructor finds each view by id, fills the
 * six fields the activity reads, and routes clicks on nine rows to onViewClicked. Every clickable
 * view is also kept in a field here so unbind can detach its listener later. unbind undoes all of
 * this once and nulls the activity's view fields; MineActivity's network callbacks rely on this by
 * checking those fields for null. A second call to unbind throws.
 */
package com.zenlevo.untung.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlevo.untung.R;
import com.zenlevo.untung.view.BDTextView;

// 模块名称：MineActivity_ViewBinding
public class MineActivity_ViewBinding implements Unbinder {
  private MineActivity target;

  private View userItemQuanView;
  private View userInfoView;
  private View userItemEditView;
  private View userItemOrderView;
  private View userItemDownloadView;
  private View userItemSettingView;
  private View userItemAboutView;
  private View userItemPrivacyView;
  private View userItemContactView;

  public MineActivity_ViewBinding(MineActivity target) {
    // The one-argument form searches the window's decor view, so it must run after the activity's
    // content view is set. Otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout,
    // and fails if the view has a different type. The quoted description is used in that error
    // message, naming the field that could not be bound.
    target.icHead = Utils.findRequiredViewAsType(source, R.id.ic_head, "field 'icHead'", ImageView.class);
    target.txtNoLogin = Utils.findRequiredViewAsType(source, R.id.txt_no_login, "field 'txtNoLogin'", LinearLayout.class);
    // user_item_quan is both a field and a click target, so this one lookup feeds the activity
    // field, the saved view reference and the listener.
    view = Utils.findRequiredView(source, R.id.user_item_quan, "field 'userItemQuan' and method 'onViewClicked'");
    target.userItemQuan = Utils.castView(view, R.id.user_item_quan, "field 'userItemQuan'", LinearLayout.class);
    userItemQuanView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's reset has
    // run on the main thread. A fast double tap is therefore forwarded once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.llSafeData = Utils.findRequiredViewAsType(source, R.id.llSafeData, "field 'llSafeData'", LinearLayoutCompat.class);
    target.btvSafeData = Utils.findRequiredViewAsType(source, R.id.btvSafeData, "field 'btvSafeData'", BDTextView.class);
    // The remaining eight rows have no field in MineActivity. Only their listener is attached, and
    // the view is kept here so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.user_info, "method 'onViewClicked'");
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_item_edit, "method 'onViewClicked'");
    userItemEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_item_order, "method 'onViewClicked'");
    userItemOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_item_download, "method 'onViewClicked'");
    userItemDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_item_setting, "method 'onViewClicked'");
    userItemSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_item_about, "method 'onViewClicked'");
    userItemAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_item_privacy, "method 'onViewClicked'");
    userItemPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_item_contact, "method 'onViewClicked'");
    userItemContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineActivity target = this.target;
    // target is cleared before anything else, so any later call fails fast with this exception
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icHead = null;
    target.txtNoLogin = null;
    target.userItemQuan = null;
    target.userName = null;
    target.llSafeData = null;
    target.btvSafeData = null;

    // Removing each listener stops the views from holding anonymous listeners that still reference
    // the activity. The saved references are then dropped as well.
    userItemQuanView.setOnClickListener(null);
    userItemQuanView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    userItemEditView.setOnClickListener(null);
    userItemEditView = null;
    userItemOrderView.setOnClickListener(null);
    userItemOrderView = null;
    userItemDownloadView.setOnClickListener(null);
    userItemDownloadView = null;
    userItemSettingView.setOnClickListener(null);
    userItemSettingView = null;
    userItemAboutView.setOnClickListener(null);
    userItemAboutView = null;
    userItemPrivacyView.setOnClickListener(null);
    userItemPrivacyView = null;
    userItemContactView.setOnClickListener(null);
    userItemContactView = null;
  }
}
