/*
 * Shows the user's coupons as a list owned by a PreferentialFragment. The fragment supplies the
 * Context for inflation and drawables, the Glide lifecycle, toasts and the coupon jumps. Each row
 * is styled by is_use: for 0, the value and text are shown over a background chosen by use_range;
 * for 1 and 2, they are hidden over the spent background. A tap first checks use_status, then
 * opens either the fragment's general jump or a web page tied to the coupon's appid. setData
 * replaces the list and addData appends to it, and each redraws every row.
 */
package com.zenlevo.untung.adapter;

import android.graphics.Color;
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
import com.zenlevo.untung.fragment.PreferentialFragment;
import com.zenlevo.untung.http.bean.MyPreferentialBean;
import com.zenlevo.untung.utils.BDComUtil;
import com.zenlevo.untung.utils.ImageUtils;

import java.util.List;

public class MyPreferentialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MyPreferentialBean> mDataListBean;
    /**
     * Read on every inflate, bind and tap: fragment.context for views and drawables, and the
     * fragment itself for Glide, toasts and navigation.
     */
    private PreferentialFragment fragment;

    public MyPreferentialAdapter(PreferentialFragment fragment) {
        this.fragment = fragment;
    }

    public void setData(List<MyPreferentialBean> dataListBeans) {
        this.mDataListBean = dataListBeans;
        notifyDataSetChanged();
    }

    /**
     * Appends into the held list object, which is the same list passed to setData; when none is
     * held, the given list is taken over.
     */
    public void addData(List<MyPreferentialBean> dataListBeans) {
        if (this.mDataListBean != null) {
            this.mDataListBean.addAll(dataListBeans);
        } else {
            this.mDataListBean = dataListBeans;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reports zero rows while no list has been set.
        return mDataListBean == null ? 0 : mDataListBean.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragment.context).inflate(R.layout.adapter_mypreferential, parent, false);
        return new MyPreferentialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyPreferentialViewHolder myPreferentialViewHolder = (MyPreferentialViewHolder) holder;
        MyPreferentialBean myPreferentialBean = mDataListBean.get(position);
        String use_range = myPreferentialBean.getUse_range();
        // The logo is hidden when pid_icon is empty. The visibility is set in both branches, so a
        // reused row does not keep an old logo.
        if (!TextUtils.isEmpty(myPreferentialBean.getPid_icon())) {
            myPreferentialViewHolder.ic_logo.setVisibility(View.VISIBLE);
            // Passing the fragment to Glide ties the image request to the fragment's lifecycle.
            Glide.with(fragment)
                    .load(myPreferentialBean.getPid_icon())
                    .error(R.color.color_CCCCCC)
                    .placeholder(R.color.color_CCCCCC)
                    .into(myPreferentialViewHolder.ic_logo);
        } else {
            myPreferentialViewHolder.ic_logo.setVisibility(View.GONE);
        }
        int is_use = myPreferentialBean.getIs_use();
        // For an unspent coupon, a use_range of "0" or "1" picks the background. Any other
        // use_range leaves the background from an earlier bind.
        if (is_use == 0) {
            if ("0".equals(use_range)) {
                // Untuk semua pinjaman
                myPreferentialViewHolder.layout_right.setBackground(ImageUtils.getDrawable("im/bn_ic_icon_coupon_comm", fragment.context));
            } else if ("1".equals(use_range)) {
                // Penggunaan terbatas
                myPreferentialViewHolder.layout_right.setBackground(ImageUtils.getDrawable("im/bn_ic_icon_coupon_product", fragment.context));
            }
            myPreferentialViewHolder.tv_price.setVisibility(View.VISIBLE);
            myPreferentialViewHolder.tv_value.setVisibility(View.VISIBLE);
            myPreferentialViewHolder.tv_price.setText(myPreferentialBean.getBut_value());
            myPreferentialViewHolder.tv_value.setText(myPreferentialBean.getBut_text());
            myPreferentialViewHolder.tv_date.setTextColor(Color.parseColor("#333333"));
        } else if (1 == is_use) {
            myPreferentialViewHolder.layout_right.setBackground(ImageUtils.getDrawable("im/bn_ic_icon_coupon_pass", fragment.context));
            myPreferentialViewHolder.tv_price.setVisibility(View.GONE);
            myPreferentialViewHolder.tv_value.setVisibility(View.GONE);
            myPreferentialViewHolder.tv_date.setTextColor(Color.parseColor("#666666"));
        }else if (2 == is_use) {
            myPreferentialViewHolder.layout_right.setBackground(ImageUtils.getDrawable("im/bn_ic_icon_coupon_pass", fragment.context));
            myPreferentialViewHolder.tv_price.setVisibility(View.GONE);
            myPreferentialViewHolder.tv_value.setVisibility(View.GONE);
            myPreferentialViewHolder.tv_date.setTextColor(Color.parseColor("#666666"));
        }
        myPreferentialViewHolder.tv_title.setText(myPreferentialBean.getTitle());
        myPreferentialViewHolder.tv_date.setText(myPreferentialBean.getExp_date());
        myPreferentialViewHolder.tv_describe.setText(myPreferentialBean.getDescribe());

        myPreferentialViewHolder.my_coupon_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When use_status is 0, the tap only shows a toast. This check comes before any
                // is_use check.
                if(myPreferentialBean.getUse_status()==0){
                    fragment.showToast("Belum sampai waktu penggunaan");
                    return;
                }
              // is_use is read from the bean at tap time, while use_range was captured at bind
              // time. Coupons with is_use 1 or 2 ignore the tap.
              if(myPreferentialBean.getIs_use()==0){
                  if ("0".equals(use_range)) {
                      // Untuk semua pinjaman
                      fragment.jumpCoupon(fragment.getLifecycleActivity(),myPreferentialBean.getJump_url());
                  } else if ("1".equals(use_range)) {
                      // Untuk pinjaman tetap, gunakan halaman pinjaman itu sendiri
                      String appid = myPreferentialBean.getAppid();
                      // A coupon limited to one loan needs its appid to open the page; with an
                      // empty appid, the tap does nothing.
                      if (!TextUtils.isEmpty(appid)) {
                          BDComUtil.startWebUrl(fragment.getLifecycleActivity(),myPreferentialBean.getJump_url(), appid);
                      }
                  }
              }

            }
        });
    }
    /**
     * Looks up the row views once when the holder is created, so each bind only assigns values to
     * them.
     */
    class MyPreferentialViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_price;
        private TextView tv_value;
        private TextView tv_title;
        private TextView tv_date;
        private ImageView ic_logo;
        private TextView tv_describe;
        private LinearLayout layout_right;
        private RelativeLayout my_coupon_;

        public MyPreferentialViewHolder(View itemView) {
            super(itemView);
            tv_price = itemView.findViewById(R.id.tv_price_my_coupon);
            tv_value = itemView.findViewById(R.id.tv_value_my_coupon);
            tv_title = itemView.findViewById(R.id.tv_title_my_coupon);
            tv_date = itemView.findViewById(R.id.tv_date_my_coupon);
            ic_logo = itemView.findViewById(R.id.ic_logo_my_coupon);
            tv_describe = itemView.findViewById(R.id.tv_describe_my_coupon);
            layout_right = itemView.findViewById(R.id.layout_right_my_coupon);
            my_coupon_ = itemView.findViewById(R.id.my_coupon_);
        }
    }
}
