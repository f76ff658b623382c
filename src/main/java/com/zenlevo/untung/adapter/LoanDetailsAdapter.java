/*
 * Shows the steps of a loan application as rows built from LoanDetailsBean.LoanProcessBean items.
 * resetItem loads the rows, and until it gets a non-empty list the count is 0. On bind, each row's
 * type (0 to 3) and click flag choose its label, colors, status icon and arrow. Tapping a row with
 * a url either shows a toast asking for steps in order, when click is 0, or hands the url to the
 * owning LoanDetailsActivity by setting its loanUrl and calling startLoan.
 */
package com.zenlevo.untung.adapter;

import android.content.Context;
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

import com.zenlevo.untung.R;
import com.zenlevo.untung.activity.LoanDetailsActivity;
import com.zenlevo.untung.http.bean.LoanDetailsBean;

import java.util.List;

public class LoanDetailsAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Typed as LoanDetailsActivity because row taps call its showToast, write its loanUrl field
     * and call startLoan.
     */
    private LoanDetailsActivity context;
    /**
     * Null until resetItem receives a non-empty list.
     */
    private List<LoanDetailsBean.LoanProcessBean> databean;
    public LoanDetailsAdapter(LoanDetailsActivity context) {
        this.context = context;
    }


    public void resetItem( List<List<LoanDetailsBean.LoanProcessBean>> object) {
        // Only the first inner list is shown, e.g. [[a, b], [c]] shows rows a and b; null or empty
        // input keeps the previous rows but still redraws.
        if (object != null && object.size() > 0)
            databean = object.get(0);
        notifyDataSetChanged();
    }



    @Override
    public int getItemCount() {

        return databean == null ? 0 : databean.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_pinjam_item, parent, false);
        return new LoanDetailsHolder(itemView, context);
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, final int position) {
        LoanDetailsHolder lHolder = (LoanDetailsHolder) holder;
        // click 0 greys the row and any other value counts as open; a type outside 0 to 3 matches
        // no case, so a recycled row keeps the previous row's look and only gets the new title.
        int click=databean.get(position).getClick();
        int type=databean.get(position).getType();
        //click 是否可点击 1 0
        switch (type){
            case 0:
                if(click==0){
                    lHolder.layout_option.setBackgroundResource(R.drawable.bn_shape_btn_gary_main);
                    lHolder.iv_arrow.setVisibility(View.INVISIBLE);
                }else{
                    lHolder.layout_option.setBackgroundResource(R.drawable.bn_shape_btn_main);
                    lHolder.iv_arrow.setVisibility(View.VISIBLE);
                }
                lHolder.iv_status.setVisibility(View.GONE);
                lHolder.tv_status.setText("Sertifikasi");
                lHolder.tv_status.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            // Open type 1 rows read "Selesai" in orange with the status icon; closed ones look
            // like type 0 with "Sertifikasi".
            case 1:
                if(click==0){
                    lHolder.layout_option.setBackgroundResource(R.drawable.bn_shape_btn_gary_main);
                    lHolder.tv_status.setTextColor(Color.parseColor("#FFFFFF"));
                    lHolder.iv_arrow.setVisibility(View.INVISIBLE);
                    lHolder.iv_status.setVisibility(View.GONE);
                    lHolder.tv_status.setText("Sertifikasi");
                }else{
                    lHolder.layout_option.setBackgroundResource(R.drawable.bn_shape_border_gray_r50);
                    lHolder.tv_status.setTextColor(Color.parseColor("#EF953C"));
                    lHolder.iv_arrow.setVisibility(View.VISIBLE);
                    lHolder.iv_status.setVisibility(View.VISIBLE);
                    lHolder.tv_status.setText("Selesai");
                }

                break;
            // Type 2 swaps the labels of type 1: closed reads "Selesai", open reads "Sertifikasi"
            // in orange with the icon, and the arrow stays hidden in both.
            case 2:
                if(click==0){
                    lHolder.layout_option.setBackgroundResource(R.drawable.bn_shape_btn_gary_main);
                    lHolder.tv_status.setTextColor(Color.parseColor("#FFFFFF"));
                    lHolder.iv_status.setVisibility(View.GONE);
                    lHolder.tv_status.setText("Selesai");
                }else{
                    lHolder.layout_option.setBackgroundResource(R.drawable.bn_shape_border_gray_r50);
                    lHolder.tv_status.setTextColor(Color.parseColor("#EF953C"));
                    lHolder.iv_status.setVisibility(View.VISIBLE);
                    lHolder.tv_status.setText("Sertifikasi");
                }
                lHolder.iv_arrow.setVisibility(View.INVISIBLE);
                break;
            // Same styling as type 0, only the label reads "Ketik Lagi".
            case 3:
                if(click==0){
                    lHolder.layout_option.setBackgroundResource(R.drawable.bn_shape_btn_gary_main);
                    lHolder.iv_arrow.setVisibility(View.INVISIBLE);
                }else{
                    lHolder.layout_option.setBackgroundResource(R.drawable.bn_shape_btn_main);
                    lHolder.iv_arrow.setVisibility(View.VISIBLE);
                }
                lHolder.iv_status.setVisibility(View.GONE);
                lHolder.tv_status.setText("Ketik Lagi");
                lHolder.tv_status.setTextColor(Color.parseColor("#FFFFFF"));
                break;
        }



        lHolder.tvTitleLoanItem.setText(databean.get(position).getTitle());
        lHolder.rl_pinjaman_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              String loanUrl=  databean.get(position).getUrl();
              int clickFlag= databean.get(position).getClick();

                // A row whose url is null or empty ignores the tap entirely, whatever its click
                // flag.
                if(!TextUtils.isEmpty(loanUrl)){
                    if(clickFlag==0){
                        context.showToast("Silahkan lengkapi informasi mengikuti urutannya");
                    }else{
                        // The field is assigned before startLoan runs, so it already holds this
                        // url during that call.
                        context.loanUrl=loanUrl;
                        context.startLoan(loanUrl);
                    }
                }
            }
        });

    }


    /**
     * Static, so a holder keeps no reference to the adapter; it stores the context it is given and
     * looks up its views once at creation.
     */
    static class LoanDetailsHolder extends RecyclerView.ViewHolder {
        private ImageView iv_status;
        private TextView tv_status;
        private Context context;
        private LinearLayout layout_option;
        private TextView tvTitleLoanItem;
        private RelativeLayout rl_pinjaman_list;
        private ImageView iv_arrow;
        public LoanDetailsHolder(View view, Context context) {
            super(view);
            this.context = context;
            this.iv_status = view.findViewById(R.id.iv_status_loan_item);
            this.tv_status = view.findViewById(R.id.tv_status_loan_item);
            this.layout_option = view.findViewById(R.id.layout_option_loan_item);
            this.iv_arrow = view.findViewById(R.id.iv_arrow_loan_item);
            this.tvTitleLoanItem = view.findViewById(R.id.tv_title_loan_item);
            this.rl_pinjaman_list = view.findViewById(R.id.rl_pinjaman_list);
        }
    }
}
