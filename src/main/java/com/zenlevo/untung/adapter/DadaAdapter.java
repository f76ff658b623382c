/*
 * Fills a home-screen RecyclerView with loan product rows from DaDaListBean items, one row layout
 * per item. On each bind the row shows the product name, logo, score, amount, term, rate and an
 * optional colored tag. The action button's text and style come from the item's submit_info,
 * picked by loan_type and by whether the product's app is installed. A row tap goes through
 * productClick: API products (loan_type "1") require login, then show a toast, open a web page or
 * open LoanDetailsActivity. Other products either launch the installed app or send the user to the
 * Play Store or a web view, then report the click to the server. The detail link appears only on
 * API rows and passes the bean to a listener set from outside.
 */
package com.zenlevo.untung.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlevo.untung.R;
import com.zenlevo.untung.activity.LoanDetailsActivity;
import com.zenlevo.untung.activity.LoginActivity;
import com.zenlevo.untung.activity.WebViewActivity;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.bean.DaDaListBean;
import com.zenlevo.untung.utils.BDComUtil;
import com.zenlevo.untung.utils.BaseUtils;
import com.zenlevo.untung.utils.KsGlideUtil;
import com.zenlevo.untung.utils.MySpUtils;
import com.zenlevo.untung.view.BDTextView;
import com.zenlevo.untung.view.KsRatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页贷款列表
 */

public class DadaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only view type: getItemViewType returns it for every position and onCreateViewHolder
     * ignores the type, so every row uses adapter_dana.
     */
    private static final int TYPE_NORMAL = 1;
    /**
     * Used to inflate rows, load logos, resolve colors and resources, check installed packages and
     * start activities.
     */
    private Activity context;
    /**
     * Starts as an empty list so getItemCount returns 0 before any setData call.
     */
    private List<DaDaListBean> data = new ArrayList<>();
    /**
     * Optional; while it is null, tapping a row's detail link does nothing.
     */
    private OnDetailClickListener onDetailClickListener;

    public DadaAdapter(Activity context) {
        this.context = context;
    }

    public interface OnDetailClickListener {
        void detailClick(DaDaListBean bean);
    }

    public void setOnDetailClickListener(OnDetailClickListener onDetailClickListener) {
        this.onDetailClickListener = onDetailClickListener;
    }

    public void setData(List<DaDaListBean> data) {
        // Keeps the caller's list object itself, so a later addData appends into that same list;
        // the list must not be null, because getItemCount calls size() on it.
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<DaDaListBean> data) {
        // Appends onto the current list; the else branch only adopts the new list when data is
        // null, then every row is redrawn instead of just the inserted range, e.g. 10 rows plus 5
        // gives 15 rows, all rebound.
        if (this.data != null) {
            this.data.addAll(data);
        } else {
            this.data = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<DaDaListBean> getData() {
        return data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_dana, parent, false);
        return new DanaViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder only ever returns DanaViewHolder, so this check passes for every row.
        if (viewHolder instanceof DanaViewHolder) {
            DanaViewHolder holder = (DanaViewHolder) viewHolder;
            final DaDaListBean bean = data.get(position);

            //显示列表名称
            holder.list_name.setText(bean.getProduct_name());

            //展示logo
            KsGlideUtil.displayImage(context, bean.getIcon(), holder.logo);

            //显示分数（最多前3个字符）
            String total_score = bean.getTotal_score();
            // The text keeps at most the first three characters while the star bar gets the full
            // parsed value, e.g. "4.75" displays "4.7" and sets 4.75 stars; total_score must be a
            // non-null numeric string for both steps.
            holder.test_score.setText(total_score.substring(0, Math.min(3, total_score.length())));

            //设置分数
            holder.star.setStar(Float.parseFloat(bean.getTotal_score()));

            //显示额度
            holder.Price_new.setText("Rp " + bean.getPrice_new());

            //显示天数
            holder.days.setText(bean.getTerm() + " Hari");

            //显示费率
            holder.rate.setText(bean.getInterest_rate() + "%/" + bean.getInterest_rate_unit());

            int cap_status = bean.getCap_status();
            int new_loan_btn = bean.getNew_loan_btn();

            String loan_type = bean.getLoan_type();
            // The installed check runs on every bind, so a row rebound after the user installs the
            // app switches to the installed button text.
            boolean localApp = BaseUtils.isLocalApp(context, bean.getPackage_name());
            //首页里的 小圆点标签，目前不用了
            String home_tags = bean.getHome_tags();
            // Either branch leaves the tip hidden; the else branch only prepares its text and
            // yellow styling.
            if (TextUtils.isEmpty(home_tags)) {
                holder.tv_home_tips.setVisibility(View.GONE);
            } else {
                holder.tv_home_tips.setVisibility(View.GONE);
                holder.tv_home_tips.setText(home_tags);
                holder.tv_home_tips.setTextColor(context.getResources().getColor(R.color.color_ff8c00));
                holder.tv_home_tips.setBackgroundResource(R.drawable.bg_home_yellow);
            }

            //新的标签，新的背景颜色
            String reloan_tags = bean.getReloan_tags();//tag标签
            String reloan_tags_color = bean.getReloan_tags_color();//tag标签颜色
            if (TextUtils.isEmpty(reloan_tags)) {
                holder.tvItemStatus.setVisibility(View.GONE);
            } else {
                holder.tvItemStatus.setVisibility(View.VISIBLE);
                holder.tvItemStatus.setText(reloan_tags);
            }

            //根据标签的颜色,设置不同的背景图标
            if (reloan_tags_color != null) switch (reloan_tags_color) {
                // Only "1", "2" and "3" set a background; any other value, or null, leaves
                // whatever background the recycled view had from an earlier row.
                case "1"://设置红色背景图标
                    holder.tvItemStatus.setBackgroundResource(R.drawable.shape_bg_tag_red);
                    break;
                case "2"://设置黄色背景图标
                    holder.tvItemStatus.setBackgroundResource(R.drawable.shape_bg_tag_yellow1);
                    break;
                case "3":
                    holder.tvItemStatus.setBackgroundResource(R.drawable.shape_bg_tag_yellow2);
                    break;
            }

            //根据不同的返回值,显示不同的按钮背景图和文字
            DaDaListBean.SubmitInfoBean submit_info = bean.getSubmit_info();
            // The button uses the api entry when loan_type is "1", otherwise cpi_installed or
            // cpi_uninstall by install state; a missing submit_info or entry skips setBtnText, so
            // the recycled button keeps the previous row's text and colors.
            if (null != submit_info) {
                if ("1".equals(loan_type)) {
                    //api申请
                    DaDaListBean.SubmitInfoBean.ApiBean api = submit_info.getApi();
                    if (null != api) {
                        setBtnText(holder.ll_open, holder.pinjam, api.getText(), api.getColor());
                    }
                } else {
                    //cpi
                    if (localApp) {
                        //如果安装过，则展示已安装的按钮
                        DaDaListBean.SubmitInfoBean.ApiBean cpi_installed = submit_info.getCpi_installed();
                        if (null != cpi_installed) {
                            setBtnText(holder.ll_open, holder.pinjam, cpi_installed.getText(), cpi_installed.getColor());
                        }
                    } else {
                        //如果没有安装过，则展示未安装的按钮
                        DaDaListBean.SubmitInfoBean.ApiBean cpi_uninstall = submit_info.getCpi_uninstall();
                        if (null != cpi_uninstall) {
                            setBtnText(holder.ll_open, holder.pinjam, cpi_uninstall.getText(), cpi_uninstall.getColor());
                        }
                    }
                }
            }

            //设置列表item的点击事件
            holder.list_onclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bound position is passed on and becomes the 1-based "position" extra in
                    // productClick.
                    productClick(bean, position);
                }
            });

            // Only API rows show the detail container, so the tv_detail_click listener, set on
            // every row, can only be tapped on those rows.
            holder.ll_detail_click.setVisibility("1".equals(loan_type) ? View.VISIBLE : View.GONE);
            holder.tv_detail_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onDetailClickListener) {
                        onDetailClickListener.detailClick(bean);
                    }
                }
            });
        }
    }

    /**
     * Looks up each child of adapter_dana once, when the row view is inflated, so binding does no
     * view searches.
     */
    class DanaViewHolder extends RecyclerView.ViewHolder {
        private TextView list_name;
        private ImageView logo;
        private TextView test_score;
        private KsRatingBar star;
        private TextView Price_new;
        private TextView rate;
        private TextView pinjam;
        private TextView days;
        private TextView txt1;
        private TextView txt2;
        private TextView txt3;
        private TextView no_change1;
        private TextView tv_home_tips;
        private LinearLayout list_onclick;
        private TextView tvItemStatus;
        LinearLayout ll_open;
        private LinearLayout ll_detail_click;
        private BDTextView tv_detail_click;

        public DanaViewHolder(View view) {
            super(view);
            list_name = view.findViewById(R.id.list_name);
            logo = view.findViewById(R.id.list_image);
            test_score = view.findViewById(R.id.test_score);
            Price_new = view.findViewById(R.id.tv_maximum_amount);
            rate = view.findViewById(R.id.rate);
            pinjam = view.findViewById(R.id.pinjam);
            list_onclick = view.findViewById(R.id.list_onclick);
            no_change1 = view.findViewById(R.id.no_change1);
            days = view.findViewById(R.id.tv_term);
            txt1 = view.findViewById(R.id.txt1);
            txt2 = view.findViewById(R.id.txt2);
            txt3 = view.findViewById(R.id.txt3);
            tv_home_tips = view.findViewById(R.id.tv_home_tips);
            ll_open = view.findViewById(R.id.ll_open);
            tvItemStatus = view.findViewById(R.id.tvItemStatus);
            star = view.findViewById(R.id.star);
            tv_detail_click = view.findViewById(R.id.tv_detail_click);
            ll_detail_click = view.findViewById(R.id.ll_detail_click);

        }
    }

    /**
     * 设置按钮的文字显示和背景
     *
     * @param llOpen    按钮的背景图片
     * @param pinjam    按钮的文字
     * @param text      按钮文字
     * @param btnStatus 按钮的状态
     */
    public void setBtnText(LinearLayout llOpen, TextView pinjam, String text, int btnStatus) {
        // The text is always set first; a status outside 0 to 3 leaves the text color and
        // background as the view had them before.
        pinjam.setText(text);
        switch (btnStatus) {
            case 0: //黄色背景,文字为白色
                pinjam.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                llOpen.setBackgroundResource(R.drawable.shape_btn_yellow_r50);
                break;
            case 2: //灰色描边,文字为强调色
                pinjam.setTextColor(context.getResources().getColor(R.color.colorAccent));
                llOpen.setBackgroundResource(R.drawable.shape_border_gray_r50);
                break;
            case 1: //主色背景,文字为白色
                pinjam.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                llOpen.setBackgroundResource(R.drawable.shape_btn_main_r50);
                break;
            case 3: //灰色背景,文字为白色
                pinjam.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                llOpen.setBackgroundResource(R.drawable.shape_btn_gray_r50);
                break;
        }
    }


    /**
     * 点击列表，点击事件
     *
     * @param bean     数据
     * @param position 位置id
     */
    public void productClick(DaDaListBean bean, int position) {
        // loan_type "1" takes the API path; any other value, including null, takes the CPI path.
        if (bean == null) {
            return;
        }
        if ("1".equals(bean.getLoan_type())) {
            //API申请
            //数数埋点
            BaseUtils.AFEvent("_butuh_click_api_item");
            // The click event is sent before this check, so taps by logged-out users are still
            // counted, and they are sent to LoginActivity without reading any product fields.
            if (MySpUtils.getInstance().getUserInfo() == null) { //未登录，前往登录
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                return;
            }
            String appid = bean.getAppid();
            // A row without submit_info or its api entry has no url or cap text.
            DaDaListBean.SubmitInfoBean.ApiBean api = bean.getSubmitApi();
            String go_html_url = api == null ? null : api.getGo_html_url();
            String cap_text = api == null ? null : api.getCap_text();
            // A non-empty cap_text wins: it shows a toast and stops even when a url exists.
            // Otherwise a url opens a web page with the appid, else an appid opens
            // LoanDetailsActivity, and with both empty nothing opens.
            if (!TextUtils.isEmpty(cap_text)) {
                Toast.makeText(context, cap_text, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!TextUtils.isEmpty(go_html_url)) {
                //打开webview页面显示
                BDComUtil.startWebUrl(context, go_html_url, appid);

            } else if (!TextUtils.isEmpty(appid)) {
                Intent intent = new Intent(context, LoanDetailsActivity.class);
                intent.putExtra("pid", appid);
                // Extra is 1-based: the first row, position 0, sends 1.
                intent.putExtra("position", position + 1);
                context.startActivity(intent);

            }


        } else {
            //CPI申请
            //先判读返回值，是否已安装
            boolean localApp = BaseUtils.isLocalApp(context, bean.getPackage_name());
            // For an installed app the two open events are sent whether or not a launch intent was
            // found.
            if (localApp)
            {
                // The launch intent is null if the package has no launcher activity: nothing opens.
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(bean.getPackage_name());
                if (launchIntent != null) context.startActivity(launchIntent);
                //数数埋点
                BaseUtils.AFEvent("_butuh_click_cpi_open_item");
                BaseUtils.AFEvent("_butuh_details_open_cashcredit");

            } else  //cpi应用不存在本地，点击打开流程
            {
                // When cap_status is 1 an uninstalled CPI row ignores the tap: no navigation, no
                // server report and no events.
                if (1 != bean.getCap_status()) {
                    BaseUtils.AFEvent("_butuh_click_cpi_down_item");

                    //跳转三方，根据跳转类型跳转
                    String jumpUrl = bean.getJump_url();
                    // Play Store detail links are rebuilt from the package name read out of the
                    // query and opened in the store; any other jump_url, null included, goes to
                    // WebViewActivity with type "jump".
                    if (jumpUrl != null && jumpUrl.contains("https://play.google.com/store/apps/details")) //较验是否跳转设备商店
                    {
                        String packageName = BaseUtils.getQueryParam(jumpUrl);
                        String googlePlayStoreUrl = BaseUtils.getGooglePlayStoreUrl(context, packageName);
                        BaseUtils.startMarketView(context, googlePlayStoreUrl);
                    } else //跳转webview
                    {
                        //创建WebView 打开 CPI借款流程
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", jumpUrl);
                        intent.putExtra("type", "jump");
                        context.startActivity(intent);

                    }
                    //点击上报
                    UploadCpiClick("2", bean.getAppid());
                    //数数埋点
                    BaseUtils.AFEvent("_butuh_details_download_cashcredit");
                    BaseUtils.AFEvent("_butuh_click_cpi_down_item");
                    BaseUtils.AFEvent("_butuh_details_button_borrow_click");
                }
            }

        }

    }

    /**
     * 上传服务端记录点击数
     */
    private void UploadCpiClick(String clickType, String pid) {
        // Posts product_type 1, the click type and pid; both callbacks are empty, so success and
        // error alike are ignored and the tap flow never waits for the request.
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("product_type", 1);
        reqMap.put("click_type", clickType);
        reqMap.put("pid", pid);
        HttpUtils.doRequest("untung-statistics/clicks-logs", reqMap, new HttpCallback<Object>() {

            @Override
            public void success(Object result) {

            }

            @Override
            public void error(Throwable e, String msg, int code) {

            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }
}
