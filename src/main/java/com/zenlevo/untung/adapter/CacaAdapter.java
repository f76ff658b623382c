/*
 * Feeds a RecyclerView with loan product rows, optionally preceded by one header row that has an
 * animated banner and a test-limit button. setBanner turns the header on and stores the URL its
 * button opens; setData replaces the rows and addData appends to them. While the header is on,
 * every position shifts by one: getItemCount adds one, getItemViewType marks position 0 as type 0,
 * and onBindViewHolder subtracts one to index the data. Tapping a row opens its app if installed,
 * otherwise the store or a web page, and logs the click.
 */
package com.zenlevo.untung.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenlevo.untung.R;
import com.zenlevo.untung.activity.LoginActivity;
import com.zenlevo.untung.activity.WebViewActivity;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.api.ButuhWebActivity;
import com.zenlevo.untung.http.bean.CaCaListBean;
import com.zenlevo.untung.http.bean.MyWebBean;
import com.zenlevo.untung.utils.ActivityUtil;
import com.zenlevo.untung.utils.BaseUtils;
import com.zenlevo.untung.utils.MySpUtils;
import com.zenlevo.untung.view.TestWhatView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 类名称:CacaAdapter
public class CacaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * context is used for inflating layouts, Glide loads, package lookups and starting activities,
     * so it must stay valid while the adapter is attached.
     */
    private Context context;
    private List<CaCaListBean> data;
    /**
     * tesLimitUrl starts empty, so the header button does nothing until setBanner supplies a URL.
     */
    private String tesLimitUrl = "";//测试额度的链接
    /**
     * isHead is set only by setBanner, and nothing here clears it. Once true, position 0 is the
     * header for the rest of the adapter's life.
     */
    private boolean isHead = false;

    public CacaAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CaCaListBean> data){
        // The list is kept by reference, not copied, so a later addData appends into the caller's
        // own list.
        this.data=data;
        notifyDataSetChanged();
    }

    /**
     * If a list is already held, the new rows are appended to that same object; otherwise the
     * argument is adopted as it is. For example, 10 rows followed by addData of 5 gives 15 rows.
     */
    public void addData(List<CaCaListBean> data) {
        if (this.data != null) {
            this.data.addAll(data);
        } else {
            this.data = data;
        }
        notifyDataSetChanged();
    }

    /**
     * Passing false for notify lets a caller turn the header on now and leave the refresh to a
     * following setData.
     */
    public void setBanner(String tesLimitUrl, boolean notify) {
        isHead = true;
        this.tesLimitUrl = tesLimitUrl;
        if (notify) notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Both conditions are needed: without the header flag, position 0 is an ordinary row of
        // type 1.
        if (isHead(position) && isHead) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // With null data the count is 0 even when the header is on. So the header appears only
        // once some list is set; an empty list gives a count of 1, the header alone.
        if (data == null){
            return 0;
        }
        // Example: 5 rows with the header on gives 6 positions, with the header at 0 and the rows
        // at 1 to 5.
        return  data.size() + (isHead ? 1 : 0);
    }

    /**
     * Returns the row count without the header, which is 5 in the example above.
     */
    public int getDataItem() {
        if (data == null) return 0;
        return data.size();
    }

    /**
     * 判断位置是否为头部
     *
     * @param position 位置
     * @return 是否为头部
     */
    private boolean isHead(int position) {
        return position < 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View  view ;
        // Type 0 inflates the header layout. Any other type inflates the product row layout.
        if(viewType == 0){
            view = LayoutInflater.from(context).inflate(R.layout.adapter_dada_head, parent, false);
            return new CacaHeadViewHolder(view);
        }
        view = LayoutInflater.from(context).inflate(R.layout.adapter_cici, parent, false);
        return new CacaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CacaHeadViewHolder) {
            try {
                ((CacaHeadViewHolder)holder).txt_limit.setContent("9000000");
                // The cast throws ClassCastException if the drawable is not an AnimationDrawable.
                // The catch prints the error and binding carries on to the click listener.
                AnimationDrawable animation = (AnimationDrawable) ((CacaHeadViewHolder)holder).head_bannel_process.getDrawable();
                if (animation == null) return;
                // stop() before start() makes the animation restart from its first frame on each
                // bind, because start() alone does nothing to an animation that is already
                // running.
                animation.stop();
                animation.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((CacaHeadViewHolder)holder).tes_limit_lt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is handled only when isFastClick returns true; otherwise it is
                    // ignored.
                    if(!ActivityUtil.isFastClick()){
                        return;
                    }
                    // With an empty URL the tap neither navigates nor logs anything.
                    if (!tesLimitUrl.isEmpty()) {
                        BaseUtils.AFEvent("_butuh_click_testlimit_click");
                        // Signed-out users go to login. Signed-in users get ButuhWebActivity with
                        // MyWebBean(1, url, "90001") and the extra isLimitTest set to 1.
                        if(MySpUtils.getInstance().getUserInfo() == null){
                            Intent login = new Intent(context, LoginActivity.class);
                            context.startActivity(login);
                        }else{
                            MyWebBean myWeb = new MyWebBean(1, tesLimitUrl, "90001");
                            Intent web = new Intent(context, ButuhWebActivity.class);
                            web.putExtra("myWebBean", myWeb);
                            web.putExtra("isLimitTest", 1);
                            context.startActivity(web);
                        }

                    }
                }
            });
        }
        if (holder instanceof CacaViewHolder) {
            // Example: with the header on, position 3 reads data index 2; without the header it
            // reads index 3.
            final CaCaListBean bean = data.get(position - (isHead ? 1 : 0));
            ((CacaViewHolder)holder).list_name.setText(bean.getProduct_name());
            // The placeholder and the error image are the same grey color, so a failed icon looks
            // like one still loading. Below, the score keeps at most its first three characters:
            // "4.75" shows as "4.7" and "5" stays "5". The rate values are rounded by
            // formatString0.
            Glide.with(context)
                    .load(bean.getIcon())
                    .error(R.color.color_E3E3E3)
                    .placeholder(R.color.color_E3E3E3)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(((CacaViewHolder)holder).logo);
            //评分
            String score = bean.getTotal_score();
            ((CacaViewHolder)holder).test_score.setText(score.substring(0, Math.min(3, score.length())));
            //年化率
            ((CacaViewHolder)holder).tv_rate_min.setText(formatString0(bean.getDown_payment_rate_min()));
            ((CacaViewHolder)holder).tv_rate_max.setText(formatString0(bean.getDown_payment_rate_max()));
            // This compares the raw strings, not the formatted ones. "12" and "12.0" count as
            // unequal, so the whole range shows even though both ends display "12". Equal strings
            // hide the region label, the max sign and the max value, leaving a single number.
            if (bean.getDown_payment_rate_min().equals(bean.getDown_payment_rate_max())) {
                ((CacaViewHolder)holder).tv_region.setVisibility(View.GONE);
                ((CacaViewHolder)holder).tv_max_sign.setVisibility(View.GONE);
                ((CacaViewHolder)holder).tv_rate_max.setVisibility(View.GONE);
            } else {
                ((CacaViewHolder)holder).tv_region.setVisibility(View.VISIBLE);
                ((CacaViewHolder)holder).tv_max_sign.setVisibility(View.VISIBLE);
                ((CacaViewHolder)holder).tv_rate_max.setVisibility(View.VISIBLE);
            }
            ((CacaViewHolder)holder).rate.setText("Bunga ≥" + formatString0(bean.getInterest_rate())+"/bulan");

            //分期
            String min = bean.getStaging_cycle_min();
            String max = bean.getStaging_cycle_max();
            String cycle;
            // Equal min and max give one value between the decrypted prefix and suffix. Different
            // values give "min-max", so "3" and "6" put "3-6" between them.
            if (min.equals(max)) {
                if ("1".equals(min)) {
                    cycle = HttpUtils.decrypt("lB4IoiXccI2KfflX/0Z+TQ==") + min+ HttpUtils.decrypt("VUBP3cc6PStzIjTrCeWDXA==");
                } else {
                    cycle = HttpUtils.decrypt("lB4IoiXccI2KfflX/0Z+TQ==") + min + HttpUtils.decrypt("VUBP3cc6PStzIjTrCeWDXA==");
                }
            } else {
                cycle = HttpUtils.decrypt("lB4IoiXccI2KfflX/0Z+TQ==") + min + "-" + max + HttpUtils.decrypt("VUBP3cc6PStzIjTrCeWDXA==");
            }
            ((CacaViewHolder)holder).arrive_time.setText(cycle);
            // The installed check wins over cap status. cap_status 1 with the app installed still
            // shows "Buka"; cap_status 1 and not installed shows "Capai Limit"; anything else
            // shows "Unduh".
            if (1 == bean.getCap_status() && !BaseUtils.isLocalApp(context, bean.getPackage_name())) {
                ((CacaViewHolder)holder).pinjam.setText("Capai Limit");
            } else if (BaseUtils.isLocalApp(context, bean.getPackage_name())) {
                ((CacaViewHolder)holder).pinjam.setText("Buka");
            } else {
                ((CacaViewHolder)holder).pinjam.setText("Unduh");
            }
            ((CacaViewHolder)holder).list_onclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //        1、先判断本地是否有安装该应用，如果安装，跳转到App
                    //        2、如果没有安装，Google Play链接跳转到商店页面，否则在网页中打开下载链接
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(bean.getPackage_name());
                    // getLaunchIntentForPackage returns null unless the package is installed and
                    // has a launch activity. Opening an installed app skips the click upload and
                    // the download events. _butuh_click_cpi_item is logged on every tap, whichever
                    // path is taken.
                    if (intent != null) { //已安装，跳转到App
                        context.startActivity(intent);
                    } else {
                        String jumpUrl = bean.getJump_url();
                        // For Play links, BaseUtils extracts the query parameter, builds a store
                        // URL and opens it through startMarketView. Any other URL, including null,
                        // is passed to WebViewActivity under the key "url".
                        if (jumpUrl != null && jumpUrl.contains("https://play.google.com/store/apps/details")) {
                            String packageNamePath = BaseUtils.getQueryParam(jumpUrl);
                            String url = BaseUtils.getGooglePlayStoreUrl(context, packageNamePath);
                            BaseUtils.startMarketView(context, url);
                        } else {
                            Intent web = new Intent(context, WebViewActivity.class);
                            web.putExtra("url", jumpUrl);
                            context.startActivity(web);
                        }
                        //点击上报
                        UploadCpiClick("2", bean.getPid());
                        // These events and the upload just above run only on the not-installed
                        // path, after navigation has already been started.
                        BaseUtils.AFEvent("_butuh_details_button_borrow_click");
                        BaseUtils.AFEvent("_butuh_click_cpi_down_item");
                    }
                    //cpi点击上报
                    BaseUtils.AFEvent("_butuh_click_cpi_item");
                }
            });
        }
    }


    //点击上报
    private void UploadCpiClick(String clickType, String pid) {
        // Sends product_type 1 with the click type and pid. Both callbacks are empty, so success
        // and failure are ignored and nothing is retried.
        Map<String, Object> map = new HashMap<>();
        map.put("product_type", 1);
        map.put("click_type", clickType);
        map.put("pid", pid);
        HttpUtils.doRequest("untung-statistics/clicks-logs", map, new HttpCallback<Object>() {
            @Override
            public void success(Object result) {

            }

            @Override
            public void error(Throwable e, String msg, int code) {
            }
        });
    }

    /**
     * Null or empty input returns "". Parsable input is rounded with Math.rint, which sends halves
     * to the even number: "2.5" gives "2", "3.5" gives "4", "12.7" gives "13". Unparseable text
     * such as "abc" is returned unchanged. Values outside the int range are clamped to
     * Integer.MAX_VALUE or MIN_VALUE by the cast.
     */
    private static String formatString0(String strValue) {
        if (TextUtils.isEmpty(strValue)) {
            return "";
        }
        try {
            double d = Double.parseDouble(strValue);
            double rounded = Math.rint(d);
            int i = (int) rounded;
            strValue = String.valueOf(i);
        } catch (Exception e) {
        }
        return strValue;
    }
    /**
     * Header views are looked up once per created holder and reused each time the holder is bound
     * again.
     */
    class CacaHeadViewHolder extends RecyclerView.ViewHolder{
        private ImageView head_bannel_process;
        private LinearLayout tes_limit_lt;
        private TestWhatView txt_limit;
        private TextView tes_txt;
        private TextView head_rp;
        CacaHeadViewHolder(View v) {
            super(v);
            head_bannel_process = v.findViewById(R.id.head_bannel_process);
            tes_limit_lt = v.findViewById(R.id.tes_limit_lt);
            txt_limit = v.findViewById(R.id.txt_limit);
            tes_txt = v.findViewById(R.id.tes_txt);
            head_rp = v.findViewById(R.id.head_rp);
        }
    }
    /**
     * Row views are looked up once per created holder and reused across rebinds. Every bind must
     * therefore set each toggled visibility both ways, as the rate block does, or a recycled row
     * keeps the previous product's state.
     */
    class CacaViewHolder extends RecyclerView.ViewHolder {
        private ImageView logo;
        private TextView list_name;
        private TextView test_score;
        private LinearLayout list_onclick;

        private TextView tv_rate_min;   //年利息范围 从
        private TextView tv_min_sign;   //年利息范围 到 符号
        private TextView tv_region;     //年利息范围 汉字
        private TextView tv_rate_max;   //年利息范围 最大值
        private TextView tv_max_sign;   //年利息范围 单位

        private TextView rate;
        private TextView arrive_time;
        private TextView pinjam;
        public CacaViewHolder(View v) {
            super(v);
            list_name = v.findViewById(R.id.list_name);
            logo = v.findViewById(R.id.list_image);

            test_score = v.findViewById(R.id.test_score);
            tv_rate_min = v.findViewById(R.id.tv_rate_min);
            tv_min_sign = v.findViewById(R.id.tv_min_sign);
            tv_region = v.findViewById(R.id.tv_region);
            tv_rate_max = v.findViewById(R.id.tv_rate_max);
            tv_max_sign = v.findViewById(R.id.tv_max_sign);

            rate = v.findViewById(R.id.rate);
            arrive_time = v.findViewById(R.id.arrive_time);
            pinjam = v.findViewById(R.id.pinjam);
            list_onclick = v.findViewById(R.id.list_onclick);

        }
    }
}
