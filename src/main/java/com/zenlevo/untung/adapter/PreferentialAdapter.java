/*
 * Lists coupons in a picker screen run by PreferentialActivity. A tap on a row hands that coupon
 * back to the calling screen and closes the picker. Each row shows a rounded icon, a check mark
 * driven by is_select, and coupon styling driven by is_use and use_range. setDataListBean replaces
 * the whole list and redraws every row.
 */
package com.zenlevo.untung.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenlevo.untung.R;
import com.zenlevo.untung.activity.PreferentialActivity;
import com.zenlevo.untung.http.bean.PreferentialBean;
import com.zenlevo.untung.utils.ImageUtils;

import java.util.List;

public class PreferentialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The activity serves as the Context for inflation, Glide and drawables, and also as the
     * target of setResult and finish.
     */
    private PreferentialActivity context;
    private List<PreferentialBean> mData;

    public PreferentialAdapter(PreferentialActivity context) {
        this.context = context;
    }

    public void setDataListBean(List<PreferentialBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setDataListBean has been called with a list.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_preferential, parent, false);
        return new ChooseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChooseViewHolder chooseViewHolder = (ChooseViewHolder) holder;
        // The icon is hidden when pid_icon is empty. Otherwise it is loaded with the
        // bn_ic_no_login drawable as both the placeholder and the error image.
        if (!TextUtils.isEmpty(mData.get(position).getPid_icon())) {
            chooseViewHolder.ic_logo.setVisibility(View.VISIBLE);
            // Glide's RoundedCorners takes its radius in pixels, so the corner size does not scale
            // with screen density.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(14));
            options.placeholder(R.drawable.bn_ic_no_login).error(R.drawable.bn_ic_no_login);
            Glide.with(context).load(mData.get(position).getPid_icon()).apply(options).into(chooseViewHolder.ic_logo);
        } else {
            chooseViewHolder.ic_logo.setVisibility(View.GONE);
        }
        String use_range = mData.get(position).getUse_range();
        String is_select = mData.get(position).getIs_select();
        // is_select "0" hides the check mark and "1" shows it. Any other value leaves the
        // visibility from an earlier bind.
        if ("0".equals(is_select)) {
            chooseViewHolder.iv_select.setVisibility(View.GONE);
        } else if ("1".equals(is_select)) {
            chooseViewHolder.iv_select.setVisibility(View.VISIBLE);
        }
        int is_use = mData.get(position).getIs_use();
        // The price and value text are set and shown only for is_use 0; spent coupons hide them.
        if (is_use == 0) {
            // For is_use 0, use_range "0" or "1" picks the background. Any other use_range keeps
            // the previous background.
            if ("0".equals(use_range)) {
                // Untuk semua pinjaman
                chooseViewHolder.layout_right.setBackground(ImageUtils.getDrawable("im/bn_ic_icon_coupon_comm", context));
            } else if ("1".equals(use_range)) {
                // Penggunaan terbatas
                chooseViewHolder.layout_right.setBackground(ImageUtils.getDrawable("im/bn_ic_icon_coupon_product", context));
            }
            chooseViewHolder.tv_price.setText(mData.get(position).getBut_value());
            chooseViewHolder.tv_value.setText(mData.get(position).getBut_text());
        } else if (1 == is_use) {
            chooseViewHolder.layout_right.setBackground(ImageUtils.getDrawable("im/bn_ic_icon_coupon_pass", context));
        }else if (2 == is_use) {
            chooseViewHolder.layout_right.setBackground(ImageUtils.getDrawable("im/bn_ic_icon_coupon_pass", context));
        }
        // Visibility is set on every bind, whatever the is_use value, so a reused row never shows
        // an old price.
        chooseViewHolder.tv_price.setVisibility(is_use == 0 ? View.VISIBLE : View.GONE);
        chooseViewHolder.tv_value.setVisibility(is_use == 0 ? View.VISIBLE : View.GONE);
        chooseViewHolder.tv_title.setText(mData.get(position).getTitle());
        chooseViewHolder.tv_date.setText(mData.get(position).getExp_date());
        chooseViewHolder.tv_describe.setText(mData.get(position).getDescribe());
        chooseViewHolder.fl_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is sent back as a Serializable extra with result code 2001, then
                // the picker closes. The position is captured at bind time, so it goes stale if the
                // list changes without a rebind.
                Intent intent = new Intent();
                intent.putExtra("choise_coupon", mData.get(position));
                context.setResult(2001,intent);
                context.finish();
            }
        });

    }

    /**
     * The holder is static, so it holds no reference to the adapter. Views are looked up once when
     * it is created.
     */
    static class ChooseViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_price;
        private TextView tv_value;
        private LinearLayout layout_right;
        private TextView tv_title;
        private TextView tv_date;
        private ImageView ic_logo;
        private TextView tv_describe;
        private ImageView iv_select;
        private FrameLayout fl_choose;

        public ChooseViewHolder(View itemView) {
            super(itemView);
            tv_price = itemView.findViewById(R.id.tv_price_choise_coupon);
            tv_value = itemView.findViewById(R.id.tv_value_choise_coupon);
            layout_right = itemView.findViewById(R.id.layout_right_choise_coupon);
            tv_title = itemView.findViewById(R.id.tv_title_choise_coupon);
            tv_date = itemView.findViewById(R.id.tv_date_choise_coupon);
            ic_logo = itemView.findViewById(R.id.ic_logo_choise_coupon);
            tv_describe = itemView.findViewById(R.id.tv_describe_choise_coupon);
            iv_select = itemView.findViewById(R.id.iv_select_choise_coupon);
            fl_choose = itemView.findViewById(R.id.fl_choose);
        }
    }
}
