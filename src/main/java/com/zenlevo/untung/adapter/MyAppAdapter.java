/*
 * Lists apps from MyInsBean items with logo, name and score, and each row's open button starts
 * that package's launcher activity. setData swaps in the list and redraws every row; with no list
 * set the count is 0.
 */
package com.zenlevo.untung.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenlevo.untung.R;
import com.zenlevo.untung.http.bean.MyInsBean;

import java.util.List;

public class MyAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    /**
     * Null until setData; the list passed in is stored as is, not copied.
     */
    private List<MyInsBean> mDataListBean;

    public MyAppAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MyInsBean> mDataListBean) {
        this.mDataListBean = mDataListBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataListBean == null ? 0 : mDataListBean.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_my_app, parent, false);
        return new MyAppHolder(itemView);
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, final int position) {
        MyAppHolder lHolder = (MyAppHolder) holder;
        // The logo loads through Glide with a light-gray color shown both while loading and when
        // loading fails.
        final  MyInsBean bean = mDataListBean.get(position);
        //Glide Logo
        Glide.with(context).load(bean.getIcon()).error(R.color.color_CCCCCC).placeholder(R.color.color_CCCCCC).into(lHolder.iv_logo_mydownload);
        lHolder.tv_name_mydownload.setText(bean.getProduct_name());
        // The score is shown as received, with no trimming of its length.
        lHolder.tv_score_mydownload.setText(bean.getTotal_score());
        lHolder.tv_open_mydownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the package was removed or has no launcher entry, this intent is null and
                // nothing opens.
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(bean.getPackage_name());
                if (launchIntent != null) context.startActivity(launchIntent);
            }
        });

    }


    /**
     * Looks up the row's logo, name, score and open button once, when the view is inflated.
     */
    class MyAppHolder extends RecyclerView.ViewHolder {
        private ImageView iv_logo_mydownload;
        private TextView tv_open_mydownload;
        private TextView tv_name_mydownload;
        private TextView tv_score_mydownload;

        public MyAppHolder(View view) {
            super(view);
            this.iv_logo_mydownload = view.findViewById(R.id.iv_logo_mydownload);
            this.tv_open_mydownload = view.findViewById(R.id.tv_open_mydownload);
            this.tv_name_mydownload = view.findViewById(R.id.tv_name_mydownload);
            this.tv_score_mydownload = view.findViewById(R.id.tv_score_mydownload);
        }
    }

}
