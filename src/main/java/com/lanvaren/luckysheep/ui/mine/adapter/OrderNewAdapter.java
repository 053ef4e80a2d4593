/*
 * Each bind of a card inflates nothing new but builds a fresh goods adapter, hides and unhooks
 * both buttons, then shows the ones the order's status allows. Every button that talks to the
 * server goes through orderAction, which shows the shared loading dialog and closes it again
 * through LoadingDialog's static mDialog. Only successful actions that change an order call
 * refresh, which reaches the owner through the listener. The owner must call setData and then
 * notify the adapter; until then the list is null and no card is shown.
 */
package com.lanvaren.luckysheep.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.lanvaren.luckysheep.ui.home.activity.PayOrderActivity;
import com.lanvaren.luckysheep.ui.mine.activity.LogisticsActivity;
import com.lanvaren.luckysheep.ui.mine.activity.MineOrderDetailsActivity;
import com.lanvaren.luckysheep.ui.mine.activity.MineOrderEvaluateActivity;
import com.lanvaren.luckysheep.ui.mine.bean.OrderListNewBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.DialogBuilder;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.MyDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import io.reactivex.Flowable;

/**
 * One card per order of the order list (OrderListNewBean), with its goods in a nested list and the
 * buttons of its status: 0 cancel / pay, 1 remind delivery, 2 logistics / confirm receipt, 3 evaluate
 * (the first goods not yet evaluated, as the to-evaluate list opens it). Tapping
 * the card opens the order in MineOrderDetailsActivity. After a cancel or a confirm the list is
 * reloaded through the RefreshDataListener.
 */
public class OrderNewAdapter extends RecyclerView.Adapter<OrderNewAdapter.OrderViewHolder> {

    /**
     * Asks the list's owner to load the orders again; true reloads from page 1.
     */
    public interface RefreshDataListener {
        /**
         * refresh in this adapter only ever passes true.
         */
        void refreshNetData(boolean isRefresh);
    }

    /**
     * An Activity is kept because startActivity from it needs no new-task flag, and the dialogs
     * are shown on it.
     */
    private Activity mContext;
    /**
     * Shared with the caller, not copied; null until setData, and getItemCount reads that as zero
     * cards.
     */
    private List<OrderListNewBean.DataBean.ListBean> list;
    private RefreshDataListener refreshDataListener;
    /**
     * Kept in a field so the confirm listener, built in the same call, can close the dialog it
     * belongs to; a later cancel tap replaces it.
     */
    private MyDialog cancelDialog;

    public OrderNewAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Only stores the reference; the caller notifies the adapter.
     */
    public void setData(List<OrderListNewBean.DataBean.ListBean> list) {
        this.list = list;
    }

    public void setRefreshDataListener(RefreshDataListener refreshDataListener) {
        this.refreshDataListener = refreshDataListener;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false takes the RecyclerView's layout params without attaching
        // the view; the RecyclerView attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order, parent, false);
        return new OrderViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        // Final so the listeners below can capture it; they hold the order bound now, not a
        // position, so a tap acts on that order even after the list moves.
        final OrderListNewBean.DataBean.ListBean item = list.get(position);
        holder.tvOrderNum.setText("订单号：" + item.getUo_id());
        holder.allPriceTv.setText("¥" + CommonUtils.doublePrice(item.getUo_paymoney()));

        // A new adapter per bind makes the inner list show only this order's goods when a recycled
        // holder is reused.
        CommonAdapter<OrderListNewBean.DataBean.ListBean.OrderGoodsListBean> goodsAdapter =
                new CommonAdapter<OrderListNewBean.DataBean.ListBean.OrderGoodsListBean>(mContext, R.layout.item_shop_car, item.getOrderGoodsList()) {
                    @Override
                    protected void convert(ViewHolder viewHolder, OrderListNewBean.DataBean.ListBean.OrderGoodsListBean goods, int i) {
                        View convertView = viewHolder.getConvertView();
                        ImageView ivSelectImage = convertView.findViewById(R.id.iv_select_image);
                        TextView tvSelectTitle = convertView.findViewById(R.id.tv_select_title);
                        TextView tvSelectPrice = convertView.findViewById(R.id.tv_select_price);
                        TextView tvSelectAttr = convertView.findViewById(R.id.tv_select_attr);
                        TextView tvSelectNum = convertView.findViewById(R.id.tv_select_num);
                        GlideUtil.getInstance().setPicDefault(mContext, goods.getSg_url(), ivSelectImage);
                        tvSelectTitle.setText(goods.getUog_name() + "");
                        tvSelectPrice.setText("¥" + CommonUtils.doublePrice(goods.getUog_price()));
                        tvSelectAttr.setText("规格：" + CommonUtils.attrStrToStr(goods.getSgs_assemble() + ""));
                        tvSelectNum.setText("x" + goods.getUog_count());
                    }
                };
        // Taps on goods rows are handled by the inner list and would not reach the card's
        // listener, so they open the same details here.
        goodsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                openDetails(item);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        // Replaces the layout manager the recycled holder had, together with the adapter below.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        holder.recyclerView.setAdapter(goodsAdapter);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetails(item);
            }
        });

        // The statuses and their texts are those of MineOrderDetailsActivity.
        holder.oneBt.setVisibility(View.GONE);
        // Needed because holders are recycled: a cancelled order (status 4) bound into a holder
        // last used for status 0 would otherwise still show 取消订单 and cancel the older order.
        holder.twoBt.setVisibility(View.GONE);
        holder.oneBt.setOnClickListener(null);
        holder.twoBt.setOnClickListener(null);
        // A switch on a null String throws NullPointerException, so a null status becomes "" and
        // lands in default.
        switch (item.getUo_status() == null ? "" : item.getUo_status()) {
            case "0":
                holder.typeTv.setText("等待付款");
                holder.oneBt.setVisibility(View.VISIBLE);
                holder.oneBt.setText("取消订单");
                holder.oneBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing is sent until the dialog's confirm listener runs.
                        cancelDialog = DialogBuilder.select(mContext, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cancelDialog.cancel();
                                // Reload is true because a cancelled order changes status and must
                                // move in the list.
                                orderAction(APPApi.getHttpService().deleteOrder(SystemParams.getInstance().getToken(), item.getUo_id()), true);
                            }
                        }, "你确定要取消订单吗？");
                    }
                });
                holder.twoBt.setVisibility(View.VISIBLE);
                holder.twoBt.setText("付款");
                holder.twoBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No reload here; the payment screen gets the amount and the order id.
                        mContext.startActivity(new Intent(mContext, PayOrderActivity.class)
                                .putExtra("orderPrice", item.getUo_paymoney())
                                .putExtra("uo_id", item.getUo_id()));
                    }
                });
                break;
            case "1":
                holder.typeTv.setText("等待发货");
                holder.twoBt.setVisibility(View.VISIBLE);
                holder.twoBt.setText("提醒发货");
                holder.twoBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reload is false: a reminder leaves the order's status as it was, so only
                        // the server's message is shown.
                        orderAction(APPApi.getHttpService().remindOrder(SystemParams.getInstance().getToken(), item.getUo_id()), false);
                    }
                });
                break;
            case "2":
                holder.typeTv.setText("已发货");
                holder.oneBt.setVisibility(View.VISIBLE);
                holder.oneBt.setText("查看物流");
                holder.oneBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens tracking with the waybill number and the order id.
                        LogisticsActivity.start(mContext, item.getUo_waybill(), item.getUo_id());
                    }
                });
                holder.twoBt.setVisibility(View.VISIBLE);
                holder.twoBt.setText("确认收货");
                holder.twoBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reload is true so the order shows as 已完成 after the server accepts it.
                        orderAction(APPApi.getHttpService().confirmOrder(SystemParams.getInstance().getToken(), item.getUo_id()), true);
                    }
                });
                break;
            case "3":
                holder.typeTv.setText("已完成");
                // Chosen at bind time; the captured goods is what the tap opens, even if its
                // review is posted later.
                final OrderListNewBean.DataBean.ListBean.OrderGoodsListBean toEvaluate = firstToEvaluate(item);
                // When every goods is already evaluated, or the order has none, the card shows
                // only the status text.
                if (toEvaluate != null) {
                    holder.twoBt.setVisibility(View.VISIBLE);
                    holder.twoBt.setText("评价");
                    holder.twoBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // These four extras are what the review screen reads; evaluateId is
                            // the order-goods id the review is for.
                            mContext.startActivity(new Intent(mContext, MineOrderEvaluateActivity.class)
                                    .putExtra("evaluatePic", toEvaluate.getSg_url())
                                    .putExtra("evaluateName", toEvaluate.getUog_name())
                                    .putExtra("evaluateAttr", CommonUtils.attrStrToStr(toEvaluate.getSgs_assemble()))
                                    .putExtra("evaluateId", toEvaluate.getUog_id()));
                        }
                    });
                }
                break;
            // Cancelled and refunded orders keep both buttons hidden from the reset above.
            case "4":
                holder.typeTv.setText("已取消");
                break;
            case "5":
                holder.typeTv.setText("已退款");
                break;
            // An unknown status clears the text that a recycled holder may still show.
            default:
                holder.typeTv.setText("");
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Zero before setData, so the RecyclerView can lay out before data arrives.
        return list == null ? 0 : list.size();
    }

    /** The first goods of the order not evaluated yet; null when all are. */
    private static OrderListNewBean.DataBean.ListBean.OrderGoodsListBean firstToEvaluate(OrderListNewBean.DataBean.ListBean item) {
        // Example: goods with Is_Evaluate "1", null and "0" give the second one, since
        // "1".equals(null) is false and a null flag counts as not evaluated.
        if (item.getOrderGoodsList() != null) {
            for (OrderListNewBean.DataBean.ListBean.OrderGoodsListBean goods : item.getOrderGoodsList()) {
                if (!"1".equals(goods.getIs_Evaluate())) {
                    return goods;
                }
            }
        }
        return null;
    }

    /**
     * The details screen reads the order id under the key isOrderId.
     */
    private void openDetails(OrderListNewBean.DataBean.ListBean item) {
        mContext.startActivity(new Intent(mContext, MineOrderDetailsActivity.class)
                .putExtra("isOrderId", item.getUo_id()));
    }

    /**
     * Without a listener a successful cancel or confirm leaves the list as it was.
     */
    private void refresh() {
        if (refreshDataListener != null) {
            refreshDataListener.refreshNetData(true);
        }
    }

    /**
     * Sends one order action and shows the server's message. A success of an action that changes
     * the order's state reloads the list.
     */
    private void orderAction(Flowable<BaseModel> action, boolean reload) {
        // Shown before the request; onNext and onFail both close it through the static mDialog
        // this call sets.
        LoadingDialog.showRoundProcessDialog(mContext);
        // The API transformer is applied first, then the scheduler, before subscribing.
        action.compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        // Closed first, so the dialog goes away whatever code the server returns.
                        LoadingDialog.mDialog.cancel();
                        ToastUtils.showToast(baseModel.msg);
                        // Example: confirmOrder answering code "0" reloads from page 1; any other
                        // code only shows the message and keeps the card.
                        if (reload && "0".equals(baseModel.code)) {
                            refresh();
                        }
                    }

                    @Override
                    protected void onFail(NetError e) {
                        // A network failure shows the error's message and never reloads.
                        LoadingDialog.mDialog.cancel();
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    /**
     * Each view is looked up once per inflated card, so binding only sets values on cached
     * references.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView allPriceTv;
        TextView tvOrderNum;
        Button oneBt;
        Button twoBt;
        TextView typeTv;

        OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            allPriceTv = itemView.findViewById(R.id.all_price_tv);
            tvOrderNum = itemView.findViewById(R.id.tv_order_num);
            oneBt = itemView.findViewById(R.id.one_bt);
            twoBt = itemView.findViewById(R.id.two_bt);
            typeTv = itemView.findViewById(R.id.type_tv);
        }
    }
}
