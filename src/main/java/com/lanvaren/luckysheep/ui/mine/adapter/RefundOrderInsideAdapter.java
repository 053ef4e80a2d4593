/*
 * Shows the goods of one refund as a list of rows, reusing the shopping-cart row layout. The
 * caller hands over the goods through setData, and getItemCount reports zero until then. Each bind
 * fills the row's image, name, price, count and attributes from the item at that position, then
 * hides the evaluation button that the shared layout carries.
 */
package com.lanvaren.luckysheep.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.mine.bean.RefundDetailBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.GlideUtil;

import java.util.List;

public class RefundOrderInsideAdapter extends RecyclerView.Adapter<RefundOrderInsideAdapter.OrderGoodsViewHolder> {

    /**
     * Used both to inflate rows and as the context for image loading.
     */
    private Context context;
    /**
     * Stays null until setData is called, and after that refers to the caller's own list.
     */
    private List<RefundDetailBean.DataBean.ShopGoodsRefundListBean> goodsList;

    public RefundOrderInsideAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only swaps the reference; the list redraws only after the caller issues a RecyclerView
     * notify call.
     */
    public void setData(List<RefundDetailBean.DataBean.ShopGoodsRefundListBean> goodsList){
        this.goodsList = goodsList;
    }

    @NonNull
    @Override
    public OrderGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the cart item layout and is inflated without a parent view group.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_shop_car, null);
        return new OrderGoodsViewHolder(rootView);
    }

    /**
     * Reads the item at position for each field, so the list must still hold that index when
     * binding. The price passes through Integer.valueOf and then CommonUtils.doublePrice before
     * the ￥ sign is prepended, and the count gets an x prefix. The lint warning is suppressed
     * because these labels are built by string concatenation.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull OrderGoodsViewHolder holder, int position) {

        //商品图片
        GlideUtil.getInstance().setPicDefault(context, goodsList.get(position).getSgUrl(), holder.iv_select_image);
        //商品名称
        holder.tv_select_title.setText(goodsList.get(position).getSgName());
        //价格
        holder.tv_select_price.setText("￥" + CommonUtils.doublePrice(Integer.valueOf(goodsList.get(position).getUogPrice())));
        //数量
        holder.tv_select_num.setText("x" + goodsList.get(position).getUogCount());
        //商品属性
        holder.tv_select_attr.setText(goodsList.get(position).getSgsAssemble());
        //隐藏item原有的评价按钮
        holder.btn_go_to_evaluation.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        // Returning zero while goodsList is null means RecyclerView never calls onBindViewHolder
        // before setData.
        return goodsList != null ? goodsList.size() : 0;
    }

    /**
     * Looks up each view id once at creation, so binding only sets values on fields it already
     * holds.
     */
    public static class OrderGoodsViewHolder extends RecyclerView.ViewHolder{

        public View rootView;
        public ImageView iv_select_image;
        public TextView tv_select_title,tv_select_price;
        public TextView tv_select_num, tv_select_attr;
        public TextView tv_freight, tv_all_shop_price, tv_all_shop_num;
        public Button btn_go_to_evaluation;
        public LinearLayout ll_layout;

        public OrderGoodsViewHolder(View rootView){
            super(rootView);
            this.rootView = rootView;
            this.iv_select_image = rootView.findViewById(R.id.iv_select_image);
            this.tv_select_title = rootView.findViewById(R.id.tv_select_title);
            this.tv_select_price = rootView.findViewById(R.id.tv_select_price);
            this.tv_select_attr = rootView.findViewById(R.id.tv_select_attr);
            this.tv_select_num = rootView.findViewById(R.id.tv_select_num);
            this.tv_freight = rootView.findViewById(R.id.tv_freight);
            this.tv_all_shop_price = rootView.findViewById(R.id.tv_all_shop_price);
            this.tv_all_shop_num = rootView.findViewById(R.id.tv_all_shop_num);
            this.btn_go_to_evaluation = rootView.findViewById(R.id.btn_go_to_evaluation);
            this.ll_layout = rootView.findViewById(R.id.ll_layout);

        }

    }

}
