/*
 * Lists purchased goods still awaiting a review. Each row shows the image, name, spec and price,
 * and a button opens the review entry screen. Views are bound through ButterKnife in the holder.
 * setData supplies the list, and the button hands the item's picture, name, formatted spec and id
 * to MineOrderEvaluateActivity as extras.
 */
package com.lanvaren.luckysheep.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.mine.activity.MineOrderEvaluateActivity;
import com.lanvaren.luckysheep.ui.mine.bean.ToEvaluateBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.GlideUtil;

import java.util.List;

public class ToEvaluateAdapter extends RecyclerView.Adapter<ToEvaluateAdapter.ToEvaluateViewHolder> {

    private Context context;
    /**
     * Null until setData; getItemCount treats null as an empty list.
     */
    private List<ToEvaluateBean.DataBean.ListBean> mList;

    public ToEvaluateAdapter(Context context) {
        this.context = context;
    }


    /**
     * Only swaps the reference; the caller must notify the adapter before new items appear.
     */
    public void setData(List<ToEvaluateBean.DataBean.ListBean> mList){
        this.mList = mList;
    }

    @NonNull
    @Override
    public ToEvaluateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_to_evaluate, null);
        return new ToEvaluateViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ToEvaluateViewHolder holder, final int position) {

        GlideUtil.getInstance().setPicDefault(context, mList.get(position).getUog_url(), holder.ivSelectImage);
        holder.tvSelectTitle.setText(mList.get(position).getUog_name());
        // The spec goes through CommonUtils.attrStrToStr here and again for the extra, so the
        // review screen shows the same text as the row.
        holder.tvSelectAttr.setText("规格："+ CommonUtils.attrStrToStr(mList.get(position).getUog_assemble()));
        holder.tvSelectPrice.setText("¥"+CommonUtils.doublePrice(mList.get(position).getUog_price()));
        //去评价录入页面
        holder.btnToEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the activity from the adapter's context, passing the extras under the
                // keys evaluatePic, evaluateName, evaluateAttr and evaluateId.
                context.startActivity(new Intent(context, MineOrderEvaluateActivity.class)
                        .putExtra("evaluatePic", mList.get(position).getUog_url())
                        .putExtra("evaluateName", mList.get(position).getUog_name())
                        .putExtra("evaluateAttr", CommonUtils.attrStrToStr(mList.get(position).getUog_assemble()))
                        .putExtra("evaluateId", mList.get(position).getUog_id())
                );
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * The fields stay non-private because the binding class assigns them directly.
     */
    static class ToEvaluateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_select_image)
        ImageView ivSelectImage;
        @BindView(R.id.tv_select_title)
        TextView tvSelectTitle;
        @BindView(R.id.tv_select_price)
        TextView tvSelectPrice;
        @BindView(R.id.tv_select_attr)
        TextView tvSelectAttr;
        @BindView(R.id.btn_to_evaluate)
        Button btnToEvaluate;

        ToEvaluateViewHolder(View view) {
            super(view);
            // Fills the annotated fields from this row's views through the
            // ToEvaluateAdapter$ToEvaluateViewHolder_ViewBinding class.
            ButterKnife.bind(this, view);
        }
    }

}
