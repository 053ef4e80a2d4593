/*
 * Lists profit records, one row per entry, showing its creation date and the earned amount
 * prefixed by a plus sign. The rows list is given once in the constructor and read by position on
 * each bind, and ButterKnife binds the views in the holder.
 */
package com.lanvaren.luckysheep.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.mine.bean.ProfitDetailBean;
import com.lanvaren.luckysheep.utils.CommonUtils;

import java.util.List;

public class ProfitDetailAdapter extends RecyclerView.Adapter<ProfitDetailAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference; a null list gives zero rows, and changes to it need a notify call from
     * the owner.
     */
    private List<ProfitDetailBean.DataBean.RowsBean> rows;

    public ProfitDetailAdapter(Context mContext, List<ProfitDetailBean.DataBean.RowsBean> rows) {
        this.mContext = mContext;
        this.rows=rows;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // A null parent means the item root's layout_width and layout_height are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_profit_detail, null);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.tvDate.setText(rows.get(i).getTotalEarningCreateDate());
        // A null or empty amount clears tvNum, so a recycled row shows no earlier amount.
        if (!TextUtils.isEmpty( rows.get(i).getTotalEarningMoney())){
            // The amount string must be a whole number such as "1250"; text like "12.5" makes
            // Integer.valueOf throw NumberFormatException before doublePrice formats it.
            viewHolder.tvNum.setText("+"+CommonUtils.doublePrice(Integer.valueOf( rows.get(i).getTotalEarningMoney())));
        } else {
            viewHolder.tvNum.setText("");
        }
    }


    @Override
    public int getItemCount() {
        return (rows == null ? 0 : rows.size());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.view_driver)
        View viewDriver;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
