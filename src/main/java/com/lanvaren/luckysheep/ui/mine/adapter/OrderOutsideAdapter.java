/*
 * Shows a list of settled orders, each row holding an order number, a freight line and a nested
 * vertical list of that order's goods. The caller passes a list to setData and then notifies the
 * adapter. onBindViewHolder reads that list by position and, for each row, builds a fresh
 * CommonAdapter over the order's goods. It installs that adapter with its own LinearLayoutManager
 * on the row's inner RecyclerView, whose views ButterKnife binds in the holder.
 */
package com.lanvaren.luckysheep.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.mine.bean.CarSettleDetailBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class OrderOutsideAdapter extends RecyclerView.Adapter<OrderOutsideAdapter.OrderOutsideViewHolder> {
    private Context context;
    /**
     * Holds only the inner adapter made in the latest bind; each bind replaces it, while each row
     * keeps its own instance through its RecyclerView.
     */
    private CommonAdapter adapter;
    private List<CarSettleDetailBean.DataBean.OrderListBean> list;

    public OrderOutsideAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference and does not notify, so the caller must call
     * notifyDataSetChanged; a null list gives zero rows.
     */
    public void setData(List<CarSettleDetailBean.DataBean.OrderListBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public OrderOutsideViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the item root's layout_width and layout_height
        // attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_detail, null);
        return new OrderOutsideViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderOutsideViewHolder orderOutsideViewHolder, int i) {
        orderOutsideViewHolder.tvOrderNum.setText("订单编号: " + list.get(i).getOrderNum());
        // A freight of 0 shows the free-shipping text; any other value is shown as the raw number,
        // e.g. 12 gives "运费: 12", without the doublePrice formatting used for goods.
        if (list.get(i).getUo_freight() == 0) {
            orderOutsideViewHolder.tvFreight.setText("运费: 包邮");
        } else {
            orderOutsideViewHolder.tvFreight.setText("运费: " + list.get(i).getUo_freight());
        }
        // Built anew on every bind so a recycled row shows only the goods of the order now at
        // position i.
        adapter = new CommonAdapter<CarSettleDetailBean.DataBean.OrderListBean.OrderGoodsListBean>(context, R.layout.item_shop_car, list.get(i).getOrderGoodsList()) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(ViewHolder holder, CarSettleDetailBean.DataBean.OrderListBean.OrderGoodsListBean carGoodsBean, int position) {
                View viewsV = holder.getConvertView();
                ImageView iv_select_image = viewsV.findViewById(R.id.iv_select_image);
                TextView tv_select_title = viewsV.findViewById(R.id.tv_select_title);
                TextView tv_select_refund = viewsV.findViewById(R.id.tv_select_refund);
                TextView tv_select_attr = viewsV.findViewById(R.id.tv_select_attr);
                TextView tv_select_num = viewsV.findViewById(R.id.tv_select_num);
                TextView tv_select_price = viewsV.findViewById(R.id.tv_select_price);

                // mContext here is the context handed to the inner CommonAdapter, the same one the
                // outer adapter holds.
                GlideUtil.getInstance().setPicDefault(mContext, carGoodsBean.getUog_url(), iv_select_image);

                tv_select_title.setText(carGoodsBean.getUog_name() + "");
                tv_select_num.setText("数量: " + carGoodsBean.getUog_count());
                tv_select_price.setText("¥" + CommonUtils.doublePrice(carGoodsBean.getUog_price()));
                tv_select_attr.setText(carGoodsBean.getUog_assemble());

            }
        };
        orderOutsideViewHolder.rvGoodsList.setLayoutManager(new LinearLayoutManager(context));
        orderOutsideViewHolder.rvGoodsList.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return (list == null ? 0 : list.size());
    }

    static class OrderOutsideViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_order_num)
        TextView tvOrderNum;
        @BindView(R.id.tv_freight)
        TextView tvFreight;
        @BindView(R.id.rv_goods_list)
        RecyclerView rvGoodsList;

        OrderOutsideViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
