/*
 * Lists refund orders: each outer row shows the order id, paid total, goods count, freight and a
 * refund status, and nests a CommonAdapter over that order's refunded goods. Binding passes
 * refundState and refundType to uiState, which sets the status text, colour, action button and
 * refund-method label. Tapping the row or any goods line opens MineOrderDetailsRefundActivity with
 * the order id under "refund_id". For a pending refund, the action button cancels the application
 * over the network and then posts a RefreshNetEventBean so the owner can reload; the adapter never
 * edits its own list.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.mine.activity.MineOrderDetailsRefundActivity;
import com.lanvaren.luckysheep.ui.mine.bean.OrderBackListBean;
import com.lanvaren.luckysheep.ui.mine.bean.RefreshNetEventBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RefundOrderAdapter extends RecyclerView.Adapter<RefundOrderAdapter.RefundOrderViewHolder> {

    private Context context;
    private List<OrderBackListBean.DataBean.RowsBean> mList;
    /**
     * Reassigned on each bind, so after binding it holds only the goods of the last bound row.
     */
    private List<OrderBackListBean.DataBean.RowsBean.ShopGoodsRefundListBean> refundListBeans;

    public RefundOrderAdapter(Context context) {
        this.context = context;
        refundListBeans = new ArrayList<>();
    }

    /**
     * Stores the list by reference without notifying; a null list gives zero rows.
     */
    public void setData(List<OrderBackListBean.DataBean.RowsBean> list) {
        this.mList = list;
    }

    @NonNull
    @Override
    public RefundOrderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the row keeps the layout params set in
        // its XML while RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_refund_order_out, viewGroup, false);
        return new RefundOrderViewHolder(view);
    }

    /**
     * The click listeners below capture position and read mList only when tapped, so the row must
     * be rebound whenever the list shifts.
     */
    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull RefundOrderViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        viewHolder.tv_order_num.setText(mList.get(position).getUoId());
        viewHolder.all_price_tv.setText("¥" + CommonUtils.doublePrice(mList.get(position).getUoPaymoney()));
        viewHolder.tv_all_goods_num.setText("共" + mList.get(position).getCountAll() + "件商品");
        // A zero freight shows a fixed 0.00 label; other values go through doublePrice.
        if (mList.get(position).getUoFreight() == 0) {
            viewHolder.tv_freight.setText("(含运费¥0.00)");
        } else {
            viewHolder.tv_freight.setText("(含运费¥" + CommonUtils.doublePrice(mList.get(position).getUoFreight()) + ")");
        }
        // Any refundState other than "0", "1" or "2" skips uiState, so a recycled holder keeps the
        // previous row's status and buttons.
        switch (mList.get(position).refundState) {
//退款状态（0申请确认中（创建） 1退款成功 2已拒绝 ）
            //申请确定中特殊处理
            case "0":
                uiState(viewHolder, "审核中", R.color.color_green_theme, "取消申请", View.VISIBLE, mList.get(position).getRefundType());
                // Only the pending state wires two_bt; the other states hide the button, so a
                // listener left from an earlier bind cannot be tapped.
                viewHolder.two_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the after-sale id, not the order id shown in the row.
                        cancelApply(mList.get(position).getAfterSaleId());
                    }
                });
                break;
            case "1":
                uiState(viewHolder, "退款成功", R.color.color_green_theme, "", View.GONE, mList.get(position).getRefundType());
                break;
            case "2":
                uiState(viewHolder, "退款失败", R.color.color_price_red, "再次申请", View.GONE, mList.get(position).getRefundType());
                break;
        }

        // each row's inner adapter keeps its own goods list
        refundListBeans = new ArrayList<>();

        if (mList != null && mList.size() > 0)
            refundListBeans.addAll(mList.get(position).getShopGoodsRefundList());

        CommonAdapter adapter = new CommonAdapter<OrderBackListBean.DataBean.RowsBean.ShopGoodsRefundListBean>(context, R.layout.item_refund_order_inside, refundListBeans) {
            @Override
            protected void convert(ViewHolder holder, OrderBackListBean.DataBean.RowsBean.ShopGoodsRefundListBean shopGoodsListBean, int secondPosition) {
                View viewsV = holder.getConvertView();
                ImageView iv_select_image = viewsV.findViewById(R.id.iv_select_image);
                TextView tv_select_title = viewsV.findViewById(R.id.tv_select_title);
                TextView tv_select_price = viewsV.findViewById(R.id.tv_select_price);
                TextView tv_select_attr = viewsV.findViewById(R.id.tv_select_attr);
                TextView tv_select_num = viewsV.findViewById(R.id.tv_select_num);

                GlideUtil.getInstance().setPicDefault(mContext, shopGoodsListBean.getSgUrl(), iv_select_image);
                tv_select_title.setText(shopGoodsListBean.getSgName());
                // The goods price arrives as text and must parse as a whole number for
                // Integer.valueOf.
                tv_select_price.setText("￥" + CommonUtils.doublePrice(Integer.valueOf(shopGoodsListBean.getUogPrice())));
                tv_select_num.setText("x" + shopGoodsListBean.getUogCount());
                tv_select_attr.setText(shopGoodsListBean.getSgsAssemble());

                // Each goods line opens the same detail screen as the outer row, keyed by the
                // outer order's uoId rather than by anything of the goods item.
                viewsV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, MineOrderDetailsRefundActivity.class).putExtra("refund_id", mList.get(position).getUoId()));
                    }
                });
            }
        };
        // A new LinearLayoutManager and adapter are set on every bind, replacing whatever the
        // recycled row held.
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.recyclerView.setAdapter(adapter);
        viewHolder.ll_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MineOrderDetailsRefundActivity.class).putExtra("refund_id", mList.get(position).getUoId()));
            }
        });

    }

    /**
     * Example: state "1" gives the green 退款成功 label and an empty, hidden button; a refundType of
     * "0" shows the return-and-refund method text, and any other refundType shows refund only.
     */
    @SuppressLint("ResourceAsColor")
    private void uiState(RefundOrderViewHolder viewHolder, String state, int color, String text, int visible, String refundType) {
        viewHolder.type_tv.setText(state);
        // color is a resource id, so it is resolved through the resources rather than passed
        // straight to setTextColor.
        viewHolder.type_tv.setTextColor(context.getResources().getColor(color));
        // two_bt can be tapped only when visible is VISIBLE, which only the pending case passes.
        viewHolder.two_bt.setVisibility(visible);
        viewHolder.two_bt.setText(text);
        if (refundType.equals("0")) {
            viewHolder.one_bt.setText("退款方式: 退货退款");
        } else {
            viewHolder.one_bt.setText("退款方式: 仅退款");
        }
    }

    @Override
    public int getItemCount() {
        return (mList == null ? 0 : mList.size());
    }

    /**
     * Looks up its views once with findViewById so that each bind only sets their content.
     */
    public static class RefundOrderViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public View top_view;
        public TextView tv_order_num;
        public TextView type_tv;
        public RecyclerView recyclerView;
        public TextView tv_all_goods_num;
        public TextView all_price_tv;
        public TextView tv_freight;
        public TextView tv_evaluation_refund;
        public TextView one_bt;
        public Button two_bt;
        public LinearLayout ll_order;

        public RefundOrderViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.top_view = rootView.findViewById(R.id.top_view);
            this.tv_order_num = rootView.findViewById(R.id.tv_order_num);
            this.type_tv = rootView.findViewById(R.id.type_tv);
            this.recyclerView = rootView.findViewById(R.id.recyclerView);
            this.tv_evaluation_refund = rootView.findViewById(R.id.tv_evaluation_refund);
            this.tv_all_goods_num = rootView.findViewById(R.id.tv_all_goods_num);
            this.all_price_tv = rootView.findViewById(R.id.all_price_tv);
            this.tv_freight = rootView.findViewById(R.id.tv_freight);
            this.one_bt = rootView.findViewById(R.id.one_bt);
            this.two_bt = rootView.findViewById(R.id.two_bt);
            this.ll_order = rootView.findViewById(R.id.ll_order);
        }
    }

    /**
     * 取消退款申请
     */
    private void cancelApply(String uoId) {
        // The dialog opened here is the one closed through LoadingDialog.mDialog in both
        // callbacks, so success and failure alike dismiss it.
        LoadingDialog.showRoundProcessDialog(context);
        APPApi.getHttpService().cancelRefundOrder(SystemParams.getInstance().getToken(), uoId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        LoadingDialog.mDialog.cancel();
                        ToastUtils.showLongToast(baseModel.msg);
                        // Posting the refresh event lets subscribers reload the refund list; the
                        // adapter itself keeps its rows until setData is called again.
                        EventBus.getDefault().post(new RefreshNetEventBean(true));
                    }

                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        ToastUtils.showLongToast(error.getMessage());
                    }
                });
    }
}
