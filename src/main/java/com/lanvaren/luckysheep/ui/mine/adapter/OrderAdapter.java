/*
 * Renders each order as a card holding a nested list of its goods, a total, an order number, a
 * status label and two action buttons. The text and visibility of the buttons come from the
 * order's status code. A button click is dispatched on the button's current text. Some labels open
 * a confirm dialog, the logistics screen or the evaluation screen. Others pass an action code and
 * the card's layout position to the registered update listener, which carries out the change.
 * Tapping any goods row opens the order details screen.
 */
package com.lanvaren.luckysheep.ui.mine.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.mine.activity.LogisticsActivity;
import com.lanvaren.luckysheep.ui.mine.activity.MineOrderDetailsActivity;
import com.lanvaren.luckysheep.ui.mine.activity.MineOrderEvaluateActivity;
import com.lanvaren.luckysheep.ui.mine.bean.OrderListBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.DialogBuilder;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.lanvaren.luckysheep.weight.MyDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderListBean.DataBean, BaseViewHolder> {
    /**
     * Set once by the constructor and forwarded unchanged as the "type" extra of the details
     * screen.
     */
    String type;

    /**
     * Receives the card's layout position and an action code: "0" pay, "1" remind to ship, "3"
     * confirm receipt, "5" confirmed cancel, "6" confirmed delete.
     */
    public interface OrderupdatelListener {
        void updateListener(int postion, String type);
    }

    OrderupdatelListener orderupdatelListener;

    public void setOrderupdatelListener(OrderupdatelListener orderupdatelListener) {
        this.orderupdatelListener = orderupdatelListener;
    }

    public interface OrderPlayListener {
        void playListener(String type);
    }

    OrderPlayListener playListener;

    public void setPlayListener(OrderPlayListener playListener) {
        this.playListener = playListener;
    }

    public OrderAdapter(String type) {
        super(R.layout.item_order);
        this.type = type;
    }

    /**
     * Shared by all cards. Each confirm lambda cancels whatever dialog the field holds when it
     * runs, which is the one most recently built for that kind.
     */
    MyDialog cancelDialog, deleteDialog;

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.DataBean item) {
        // A fresh goods list and adapter are built on every bind. A recycled card therefore never
        // shows the previous order's goods, and a null or empty orderGoodsList gives an empty
        // nested list.
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        List<OrderListBean.DataBean.OrderGoodsListBean> list = new ArrayList<>();
        list.clear();
        if (item.orderGoodsList != null && item.orderGoodsList.size() > 0) {
            list.addAll(item.orderGoodsList);
        }
        CommonAdapter<OrderListBean.DataBean.OrderGoodsListBean> adapter = new CommonAdapter<OrderListBean.DataBean.OrderGoodsListBean>(mContext, R.layout.item_shop_car, list) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, OrderListBean.DataBean.OrderGoodsListBean ordergood, int position) {
                View convertView = holder.getConvertView();
                ImageView iv_select_image = convertView.findViewById(R.id.iv_select_image);
                TextView tv_select_title = convertView.findViewById(R.id.tv_select_title);
                TextView tv_select_price = convertView.findViewById(R.id.tv_select_price);
                TextView tv_select_attr = convertView.findViewById(R.id.tv_select_attr);
                TextView tv_select_num = convertView.findViewById(R.id.tv_select_num);
                GlideUtil.getInstance().setPicDefault(mContext, ordergood.sg_url, iv_select_image);
                tv_select_title.setText(ordergood.sg_name + "");
                tv_select_price.setText("￥" + ordergood.uog_price);
                tv_select_num.setText("x" + ordergood.uog_count);
                tv_select_attr.setText("规格：" + CommonUtils.attrStrToStr(ordergood.sgs_assemble + ""));
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                mContext.startActivity(new Intent(mContext, MineOrderDetailsActivity.class).putExtra("type", type + "").putExtra("data", item));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        helper.setText(R.id.all_price_tv, "¥" + item.uo_paymoney);
        helper.setText(R.id.tv_order_num, "订单号：" + item.uo_id);
        // A null uo_status throws NullPointerException when switched on. A code outside "0" to "6"
        // leaves the buttons and label as a recycled card last had them. Codes "1" and "3" hide
        // one_bt without resetting its text, and codes "4" to "6" do the same for two_bt.
        switch (item.uo_status) {
            case "0"://待支付
                helper.getView(R.id.one_bt).setVisibility(View.VISIBLE);
                helper.getView(R.id.two_bt).setVisibility(View.VISIBLE);
                helper.setText(R.id.one_bt, "取消订单");
                helper.setText(R.id.two_bt, "付款");
                helper.setText(R.id.type_tv, "待付款");
                break;
            case "1"://已支付
                helper.getView(R.id.one_bt).setVisibility(View.GONE);
                helper.getView(R.id.two_bt).setVisibility(View.VISIBLE);
                helper.setText(R.id.type_tv, "等待卖家发货");
                helper.setText(R.id.two_bt, "提醒发货");
                break;
            case "2"://已发货
                helper.getView(R.id.one_bt).setVisibility(View.VISIBLE);
                helper.getView(R.id.two_bt).setVisibility(View.VISIBLE);
                helper.setText(R.id.one_bt, "查看物流");
                helper.setText(R.id.two_bt, "确认收货");
                helper.setText(R.id.type_tv, "卖家已发货");
                break;
            case "3"://待评价
                helper.getView(R.id.one_bt).setVisibility(View.GONE);
                helper.getView(R.id.two_bt).setVisibility(View.VISIBLE);
                helper.setText(R.id.two_bt, "评价");
                helper.setText(R.id.type_tv, "待评价");
                break;
            case "4"://订单已完成
                helper.getView(R.id.one_bt).setVisibility(View.VISIBLE);
                helper.getView(R.id.two_bt).setVisibility(View.GONE);
                helper.setText(R.id.type_tv, "订单已完成");
                helper.setText(R.id.one_bt, "删除");
                break;
            case "5"://退款
                helper.getView(R.id.one_bt).setVisibility(View.VISIBLE);
                helper.getView(R.id.two_bt).setVisibility(View.GONE);
                helper.setText(R.id.type_tv, "订单已退款");
                helper.setText(R.id.one_bt, "删除");
                break;
            case "6":
                helper.getView(R.id.one_bt).setVisibility(View.VISIBLE);
                helper.getView(R.id.two_bt).setVisibility(View.GONE);
                helper.setText(R.id.type_tv, "订单已取消");
                helper.setText(R.id.one_bt, "删除");
                break;
        }
        // Reads the label at click time, so behaviour follows whatever the status switch last set.
        // The labels here must match those case strings exactly or the click does nothing.
        helper.getView(R.id.one_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = ((Button) helper.getView(R.id.one_bt)).getText().toString();
                switch (str) {
                    case "取消订单":
                        // The confirm lambda closes the dialog first, then reports. The position
                        // is read only when confirm is pressed, so it reflects the layout at that
                        // moment rather than when the dialog opened.
                        cancelDialog = DialogBuilder.select(mContext, v -> {
                            cancelDialog.cancel();
                            updatelOrder("5",helper.getLayoutPosition());
                        }, "你确定要取消订单吗？");
                        break;
                    case "删除":
                        deleteDialog = DialogBuilder.select(mContext, v -> {
                            deleteDialog.cancel();
                            updatelOrder("6",helper.getLayoutPosition());
                        }, "你确定要删除订单吗？");
                        break;
                    case "查看物流":
                        // Opens the logistics screen with the order's waybill and order id.
                        LogisticsActivity.start(mContext, item.uo_waybill, item.uo_id);
                        break;
                }
            }
        });
        helper.getView(R.id.two_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dispatches on the current label the same way as one_bt. Pay, remind and confirm
                // report at once with no dialog.
                String str = ((Button) helper.getView(R.id.two_bt)).getText().toString();
                switch (str) {
                    case "付款":
                        updatelOrder("0",helper.getLayoutPosition());
                        break;
                    case "提醒发货":
                        updatelOrder("1",helper.getLayoutPosition());
                        break;
                    case "确认收货":
                        updatelOrder("3",helper.getLayoutPosition());
                        break;
                    case "评价":
                        // The evaluation screen gets the whole order as the "data" extra.
                        mContext.startActivity(new Intent(mContext, MineOrderEvaluateActivity.class).putExtra("data", item));
                        break;
                }
            }
        });
    }

    /**
     * The parameter named type shadows the adapter's field, so the listener receives the action
     * code and not the constructor's type. With no listener registered the click is dropped.
     */
    private synchronized void updatelOrder(String type,int postion) {
        if (orderupdatelListener != null) {
            orderupdatelListener.updateListener(postion,type);
        }
    }
}
