/*
 * Lists exchange records page by page in a SwipeMenuListView inside a SmartRefreshLayout. initData
 * builds the adapter over mList and wires refresh (page 1) and load-more (the next page, up to
 * maxPage) to loadData, then starts an automatic refresh. loadData replaces or extends mList and
 * takes maxPage from the answer; an answer for a page the list has since left is dropped. Each row
 * shows the goods, a price labelled by sgc_condition and a status. Pending payment opens
 * PayOrderActivity; pending receipt confirms through getConfirmOrder, which then reloads page 1.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.home.activity.PayOrderActivity;
import com.lanvaren.luckysheep.ui.mine.bean.ExchangeListBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录
 */
public class ExchangeListActivity extends BaseActivity {

    /**
     * Both views are assigned by ExchangeListActivity_ViewBinding, looked up by these ids.
     */
    @BindView(R.id.listview)
    SwipeMenuListView listview;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    /**
     * The 1-based page being shown or asked for. Refresh, load-more, a failed later page and a
     * confirmed receipt all change it.
     */
    int page = 1;
    /**
     * Backing list shared with the adapter. It is changed in place and then announced with
     * notifyDataSetChanged.
     */
    private List<ExchangeListBean.DataBean.RowsBean> mList;
    private CommonAdapter adapter;
    /**
     * Total page count from the most recent answer; it stays 0 until the first answer arrives.
     */
    int maxPage;

    @Override
    protected void initView() {

    }

    @Override
    protected void addListener() {
        // Row taps are ignored; the only row action is the status button.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mList = new ArrayList<>();
        // Binds one record row. Rows are reused, so the button's text, visibility and listener are
        // set again for each status.
        adapter = new CommonAdapter<ExchangeListBean.DataBean.RowsBean>(this, R.layout.item_exchange_list, mList) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(ViewHolder holder, final ExchangeListBean.DataBean.RowsBean item, int position) {
                View convertView = holder.getConvertView();
                ImageView icon = convertView.findViewById(R.id.icon);
                TextView tv_title = convertView.findViewById(R.id.tv_title);
                TextView tv_exchange_orderId = convertView.findViewById(R.id.tv_exchange_orderId);
                TextView tv_exchange_time = convertView.findViewById(R.id.tv_exchange_time);
                TextView tv_exchange_state = convertView.findViewById(R.id.tv_exchange_state);
                TextView tv_exchange_price = convertView.findViewById(R.id.tv_exchange_price);
                TextView tv_exchange_count = convertView.findViewById(R.id.tv_exchange_count);
                final Button tv_exchange_sure_goods = convertView.findViewById(R.id.tv_exchange_sure_goods);

                tv_exchange_orderId.setText(item.getUoeId());
                GlideUtil.getInstance().setPicDefault(ExchangeListActivity.this, "" + item.getExchangeShopsEntity().getSgc_url(), icon);
                tv_title.setText("" + item.getExchangeShopsEntity().getSgc_name());
                tv_exchange_count.setText("数量: " + item.getUoeCount());
                tv_exchange_time.setText(item.getUoeAddtime());

                // Picks the price label for condition "0", "1" or "2". Any other value leaves the
                // price text as the reused view last had it.
                switch (item.getExchangeShopsEntity().getSgc_condition()) {
                    case "0":
                        tv_exchange_price.setText("羊毛" + item.getExchangeShopsEntity().getSgc_money());
                        break;
                    case "1":
                        tv_exchange_price.setText("羊肉券" + item.getExchangeShopsEntity().getSgc_money());
                        break;
                    case "2":
                        tv_exchange_price.setText("水果券" + item.getExchangeShopsEntity().getSgc_money());
                        break;
                }
                // Status codes "0" to "4". Only "0" (pay) and "2" (confirm receipt) show the
                // button; the other states hide it with INVISIBLE, which keeps the row's layout.
                switch (item.getUoeStatus()) {
                    case "0":
                        tv_exchange_state.setText("待付款");
                        tv_exchange_sure_goods.setText("支付");
                        tv_exchange_sure_goods.setVisibility(View.VISIBLE);
                        tv_exchange_sure_goods.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The freight is parsed with Integer.valueOf, which throws
                                // NumberFormatException on text that is not an integer, and then
                                // formatted by CommonUtils.doublePrice. The address, goods id,
                                // count and record id go along as extras, under request code 101.
                                startActivityForResult(new Intent(mContext, PayOrderActivity.class)
                                        .putExtra("price", "" + CommonUtils.doublePrice(Integer.valueOf(item.getUoeFreight())))
                                        .putExtra("payType", "0")
                                        .putExtra("uoeAddressId", "" + item.getUoeAddressId())
                                        .putExtra("sgcId", item.getUoeSgcId())
                                        .putExtra("uoeCount", item.getUoeCount())
                                        .putExtra("uoeId", item.getUoeId())
                                        , 101);
                            }
                        });
                        break;
                    case "1":
                        tv_exchange_state.setText("待发货");
                        tv_exchange_sure_goods.setVisibility(View.INVISIBLE);
                        break;
                    case "2":
                        tv_exchange_state.setText("待收货");
                        tv_exchange_sure_goods.setVisibility(View.VISIBLE);
                        tv_exchange_sure_goods.setText("确认收货");
                        // Sends a receipt confirmation for this record; on success the list
                        // reloads from page 1.
                        tv_exchange_sure_goods.setOnClickListener(v -> getConfirmOrder(item.getUoeId()));
                        break;
                    case "3":
                        tv_exchange_state.setText("已完成");
                        tv_exchange_sure_goods.setVisibility(View.INVISIBLE);
                        break;
                    case "4":
                        tv_exchange_state.setText("已取消");
                        tv_exchange_sure_goods.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        };
        // The ListView reads rows straight from mList through this adapter.
        listview.setAdapter(adapter);

        // Load-more is not offered while the rows do not fill the screen.
        smartRefresh.setEnableLoadMoreWhenContentNotFull(false);
        // Refresh always restarts from page 1, so onNext replaces the list.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            loadData();
        });
        smartRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Moves to the next page before checking it. With maxPage 3 and page 3, a pull makes
            // page 4, which is above 3, so the footer is closed and no request is sent.
            page++;
            if (page > maxPage) {
                smartRefresh.finishLoadMore();
                return;
            }
            loadData();
        });
        // The empty view stays up until an answer calls hideErrorView.
        showErrorView();
        smartRefresh.autoRefresh();
    }

    /**
     * Gives each row a left-swipe menu with one item, in the theme colour, 60 dp wide and with a
     * delete icon. Its click handler does nothing and returns false.
     */
    private void initSwipeDelete() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        ExchangeListActivity.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(getResources().getColor(
                        R.color.them)));
                // set item width
                deleteItem.setWidth(getResources().getDimensionPixelOffset(R.dimen.dp_60));
                // set a icon
                deleteItem.setIcon(R.drawable.gwc_shanchu_icon);
                deleteItem.setTitleColor(getResources().getColor(R.color.white));
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listview.setMenuCreator(creator);
        listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                return false;
            }
        });

        // Rows open the menu only when swiped toward the left.
        listview.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
    }


    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        // The title text and colour are set together with a white back icon.
        titleBar.setTitle2text("兑换记录");
        titleBar.setTitleColor(R.color.color_green_theme);
        titleBar.setLeftImageResource(R.drawable.icon_white_back);
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acctivity_collection;
    }


    /**
     * Shows the list and hides the empty-state view, the opposite of showErrorView.
     */
    protected void hideErrorView() {
        findViewById(R.id.noDataTvView).setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);
    }

    /**
     * Used for a failed or an empty first page.
     */
    protected void showErrorView() {
        findViewById(R.id.noDataTvView).setVisibility(View.VISIBLE);
        listview.setVisibility(View.GONE);
    }

    protected void inishLoadRefresh() {
        // Ends both the refresh and the load-more animation, since either one may have started the
        // request.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
    }

    private void loadData() {
        // The page this request asks for: an answer for a page the list has left since (a refresh
        // or a confirmed receipt went back to page 1) is dropped.
        final int requestPage = page;
        // The request carries the page value at call time, the same value saved in requestPage.
        APPApi.getHttpService().usergoodschangeinfo(SystemParams.getInstance().getToken(), "" + page)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.bindToLifecycle())
                .subscribe(new ApiSubscriber<ExchangeListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The error is always reported; which view stays visible depends on the
                        // page.
                        showDError(error, null);
                        // A failed later page keeps the rows shown and is asked for again on the
                        // next pull.
                        if (page > 1) {
                            page--;
                        } else {
                            showErrorView();
                        }
                        // Stops the indicators last, after the page has been rolled back or the
                        // empty view shown.
                        inishLoadRefresh();
                    }

                    @Override
                    public void onNext(ExchangeListBean model) {
                        // E.g. a page-2 request is in flight when a refresh sets page to 1; the
                        // page-2 answer arrives with requestPage 2, which is not 1, so it is
                        // ignored.
                        if (requestPage != page) {
                            return;
                        }
                        hideErrorView();
                        inishLoadRefresh();
                        // Stores the server's page total; the load-more listener checks it.
                        maxPage = model.getData().getTotalPage();
                        // Page 1 replaces the list, and if it is empty the empty view is shown. A
                        // later empty page shows the no-more-data footer and keeps the rows
                        // already shown.
                        if (page == 1) {
                            mList.clear();
                            adapter.notifyDataSetChanged();
                            if (model.getData().getRows().size() <= 0) {
                                showErrorView();
                                return;
                            }
                        } else {
                            if (model.getData().getRows().size() <= 0) {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                                return;
                            }
                        }
                        // Appends this page's rows after the ones already shown.
                        mList.addAll(model.getData().getRows());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void getConfirmOrder(String uoeId) {
        // A blocking progress dialog covers the request; both outcomes cancel it through the
        // static LoadingDialog.mDialog.
        LoadingDialog.showRoundProcessDialog(this);
        APPApi.getHttpService().getGoodsState(SystemParams.getInstance().getToken(), uoeId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel bMeodel) {
                        LoadingDialog.mDialog.cancel();
                        ToastUtils.showLongToast(bMeodel.msg);
                        // Reloads from page 1 so the confirmed record shows its new status.
                        page = 1;
                        loadData();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        // A failure only shows its message; the list is left as it was.
                        ToastUtils.showLongToast(error.getMessage());
                    }
                });
    }
}
