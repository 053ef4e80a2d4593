/*
 * Displays recommended goods, one item_goods_mall card per ShopGoodBind, and opens
 * GoodsDetailsActivity with the tapped item's sg_id. The list is supplied through setData after
 * construction, and getItemCount reports zero until then. Each bind loads the sg_url picture
 * through GlideUtil and fills the title, price and pay count. It shows a struck-through original
 * price only when that price is non-zero.
 */
package com.lanvaren.luckysheep.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.home.activity.GoodsDetailsActivity;
import com.lanvaren.luckysheep.ui.home.bean.GoodsDetailBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.GlideUtil;

import java.util.List;

public class RecommendBabyAdapter extends RecyclerView.Adapter<RecommendBabyAdapter.ViewHolder> {
    private Context context;
    private List<GoodsDetailBean.DataBean.ShopGoodBind> shopGoodBindList;

    public RecommendBabyAdapter(Context context) {
        this.context = context;

    }

    /**
     * Keeps the given reference. The owner must notify the adapter afterwards to redraw.
     */
    public void setData(List<GoodsDetailBean.DataBean.ShopGoodBind> shopGoodBindList) {
        this.shopGoodBindList = shopGoodBindList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_mall, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Concatenating with "" turns sg_url into a string, so a null value reaches GlideUtil as
        // the text "null" rather than as null.
        GlideUtil.getInstance().setPicDefault(context, shopGoodBindList.get(position).sg_url + "", holder.iv_image);
        holder.tv_title.setText(shopGoodBindList.get(position).sg_name);
        // A zero original price hides the old-price view with INVISIBLE. Unlike GONE, INVISIBLE
        // still reserves the view's space in the card.
        if (Integer.valueOf(shopGoodBindList.get(position).sg_original_price) == 0) {
            holder.tv_old_price.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_old_price.setVisibility(View.VISIBLE);
            holder.tv_old_price.setText("￥" + CommonUtils.doublePrice(Integer.valueOf(shopGoodBindList.get(position).sg_original_price)));
        }
        // The strike-through is set on every bind, including when the view is hidden, so every
        // recycled card carries it. setFlags replaces the whole flag set, which is why
        // anti-aliasing is listed as well.
        holder.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // payCount is shown as is, with the count_pay string appended and no unit conversion.
        holder.tv_prcie_num.setText(shopGoodBindList.get(position).payCount + context.getResources().getString(R.string.count_pay));
        // sg_money passes through Integer.valueOf before CommonUtils.doublePrice formats it.
        holder.tv_price.setText(CommonUtils.doublePrice(Integer.valueOf(shopGoodBindList.get(position).sg_money)));


        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads shopGoodBindList at click time with the position captured at bind time.
                GoodsDetailsActivity.start(context, shopGoodBindList.get(position).sg_id);
            }
        });

    }

    @Override
    public int getItemCount() {
        return shopGoodBindList != null ? shopGoodBindList.size() : 0;
    }

    /**
     * Caches the card's views so repeated binds avoid findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView iv_image;
        public TextView tv_title;
        public TextView tv_price;
        public TextView tv_old_price;
        public TextView tv_prcie_num;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.iv_image = rootView.findViewById(R.id.iv_image);
            this.tv_title = rootView.findViewById(R.id.tv_title);
            this.tv_price = rootView.findViewById(R.id.tv_price);
            this.tv_old_price = rootView.findViewById(R.id.tv_old_price);
            this.tv_prcie_num = rootView.findViewById(R.id.tv_prcie_num);
        }

    }


}
