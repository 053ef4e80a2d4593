/*
 * Builds the order-confirmation list, with one outer row per order. Each row shows the order
 * number, a delivery label chosen from the freight, a note box, and a nested list of that order's
 * goods. setData supplies the orders. Each bind builds a fresh CommonAdapter over the order's
 * goods and attaches it with a vertical LinearLayoutManager. Notes typed into the boxes are
 * gathered in the public map, keyed by adapter position, so code outside the adapter can read
 * them.
 */
package com.lanvaren.luckysheep.ui.mine.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.home.bean.GoodsBuyCarBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SureOrderCarAdapter extends RecyclerView.Adapter<SureOrderCarAdapter.SureOrderCarHolder> {

    private Context context;
    private List<GoodsBuyCarBean.DataBean.OrderListBean> list;
    /**
     * Holds the goods of whichever order was bound last; every bind overwrites it.
     */
    private List<GoodsBuyCarBean.DataBean.OrderListBean.OrderGoodsListBean> mList = new ArrayList<>();
    /**
     * Holds the inner goods adapter created by the most recent bind.
     */
    private CommonAdapter adapter;
    /**
     * Maps an outer row position to its note text, for example {1: "fast"} after typing in the
     * second order. A position with no entry yields null, which the EditText shows as empty.
     */
    public HashMap<Integer, String> map = new HashMap<>();

    public SureOrderCarAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter before new orders appear.
     */
    public void setData(List<GoodsBuyCarBean.DataBean.OrderListBean> list){
        this.list = list;
    }

    @NonNull
    @Override
    public SureOrderCarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_sure_order, null);
        return new SureOrderCarHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull SureOrderCarHolder holder, int position) {

        // Shows the order number after a fixed prefix. A freight of exactly 0 selects the
        // free-shipping label, and any other value, including a negative one, selects the courier
        // label.
        holder.tv_order_num.setText("订单 "+list.get(position).getOrderNum());
        //运费为0时显示包邮
        if (list.get(position).getUo_freight()==0){
            holder.tv_express_delivery.setText("配送: 包邮");
        } else {
            holder.tv_express_delivery.setText("配送: 快递");
        }
        // The row shows the note kept for its position. The watcher writes the note into map
        // under this holder's current adapter position whenever the text changes.
        holder.edt_note.setText(map.get(position));
        // The watcher receives the holder rather than a fixed position, so the key is resolved
        // when the text actually changes.
        holder.edt_note.addTextChangedListener(new MyTextChangeListener(holder,map));
        //下级列表，商品
        mList = list.get(position).getOrderGoodsList();

        // Built fresh for each outer bind over that order's goods; convert fills one goods row
        // with its image, name, formatted price and a quantity label.
        adapter = new CommonAdapter<GoodsBuyCarBean.DataBean.OrderListBean.OrderGoodsListBean>(context, R.layout.item_sure_order_goods, mList) {
            @Override
            protected void convert(ViewHolder holder, final GoodsBuyCarBean.DataBean.OrderListBean.OrderGoodsListBean goodsListBean, int position) {

                // The inner views are looked up by id on every convert rather than cached.
                View mcontentView = holder.getConvertView();

                //商品价格
                TextView tv_goods_price = mcontentView.findViewById(R.id.tv_goods_price);
                //单位
                TextView tv_icon_money = mcontentView.findViewById(R.id.tv_icon_money);
                //商品数量
                TextView tv_goods_num = mcontentView.findViewById(R.id.tv_goods_num);
                //商品名称
                TextView tv_top_name = mcontentView.findViewById(R.id.tv_top_name);
                //商品图片
                ImageView image_goods = mcontentView.findViewById(R.id.image_goods);

                //商品图片
                GlideUtil.getInstance().setPicDefault(context, "" + goodsListBean.uog_url, image_goods);
                //商品名称
                tv_top_name.setText("" + goodsListBean.uog_name);
                //商品价格
                tv_goods_price.setText(CommonUtils.doublePrice(goodsListBean.uog_price));
                //商品数量
                tv_goods_num.setText("数量: "+goodsListBean.uog_count);

            }
        };

        // A nested RecyclerView lays out nothing until it has a layout manager, so the manager is
        // set before the adapter.
        holder.recycler_goods.setLayoutManager(new LinearLayoutManager(context));
        holder.recycler_goods.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        // Zero while no orders have been set, so binding never reads a null list.
        return list != null ? list.size() : 0;
    }

    /**
     * Caches the views of one order row, including the nested goods list and the note box.
     */
    public static class SureOrderCarHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView tv_order_num, tv_express_delivery;
        public RecyclerView recycler_goods;
        public EditText edt_note;

        public SureOrderCarHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.tv_order_num = rootView.findViewById(R.id.tv_order_num);
            this.tv_express_delivery = rootView.findViewById(R.id.tv_express_delivery);
            this.recycler_goods = rootView.findViewById(R.id.recycler_goods);
            this.edt_note = rootView.findViewById(R.id.edt_note);
        }

    }

    /***
     * 文本框填写内容发生改变的监听事件
     */
    private class MyTextChangeListener implements TextWatcher {

        /**
         * The shared note map from the adapter; writes here show up in the adapter's public map.
         */
        public HashMap<Integer, String> contents;
        /**
         * Used at change time to find which outer row the text belongs to.
         */
        public SureOrderCarHolder holder;

        public MyTextChangeListener(SureOrderCarHolder holder, HashMap<Integer, String> contents) {
            super();
            this.holder = holder;
            this.contents = contents;
        }

        /**
         * Not needed, because only the final text is stored.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Stores the whole text after each edit. getAdapterPosition returns
         * RecyclerView.NO_POSITION (-1) when the holder is not currently in the adapter, and then
         * the text is stored under -1.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (holder != null && contents != null) {
                int position = holder.getAdapterPosition();
                contents.put(position, s.toString());
            }
        }

    }

}
