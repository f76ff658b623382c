/*
 * Fills the fragment's two view fields from the inflated layout and clears them on unbind. The
 * constructor looks each view up by id and checks its type, and throws if a view is missing.
 * unbind can run only once: a second call finds target null and throws IllegalStateException.
 */
package com.zenlevo.untung.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlevo.untung.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PreferentialFragment_ViewBinding implements Unbinder {
    private PreferentialFragment target;

    public PreferentialFragment_ViewBinding(PreferentialFragment target, View source) {
        this.target = target;

        target.mxqRecycleview = Utils.findRequiredViewAsType(source, R.id.mxq_recycleview, "field 'mxqRecycleview'", RecyclerView.class);
        target.mxqRefresh = Utils.findRequiredViewAsType(source, R.id.mxq_refresh, "field 'mxqRefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PreferentialFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mxqRecycleview = null;
        target.mxqRefresh = null;
    }
}
