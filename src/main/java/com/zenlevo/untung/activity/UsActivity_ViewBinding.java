/*
 * Binds the About screen's four views into the activity's fields and attaches listeners to the
 * image, star and update views that forward to onViewClicked. The three clickable views are also
 * kept here so unbind can detach their listeners. The version text is only assigned. unbind clears
 * the fields and listeners once and throws if called again.
 */
package com.zenlevo.untung.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlevo.untung.R;

public class UsActivity_ViewBinding implements Unbinder {
  private UsActivity target;

  private View ivImageView;

  private View tvStarView;

  private View tvUpdateView;

  public UsActivity_ViewBinding(UsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UsActivity_ViewBinding(final UsActivity target, View source) {
    this.target = target;

    View view;
    // The lookup is split into findRequiredView and castView so the same View can be stored and
    // given a listener after its type is checked.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    ivImageView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the first one has been
    // handled, so a double tap does not start two update requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_star, "field 'tvStar' and method 'onViewClicked'");
    target.tvStar = Utils.castView(view, R.id.tv_star, "field 'tvStar'", TextView.class);
    tvStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onViewClicked'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    tvUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvVersion = null;
    target.tvStar = null;
    target.tvUpdate = null;

    // Removing the listeners drops the views' references to the anonymous classes that captured
    // the activity.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    tvStarView.setOnClickListener(null);
    tvStarView = null;
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
  }
}
