/*
 * Shows the user's refund and return orders as a paged list with pull-to-refresh and load-more,
 * each page fetched with the stored token. initView creates an empty list and adapter once. Every
 * loadData response then replaces that list on page 1 or appends to it on later pages, and hands
 * the whole list to the adapter. Loading restarts from page 1 on each onResume, on a pull to
 * refresh and on a refresh event from the event bus. page and maxPage are shared state that these
 * entry points and load-more all reset or advance.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.mine.adapter.RefundOrderAdapter;
import com.lanvaren.luckysheep.ui.mine.bean.OrderBackListBean;
import com.lanvaren.luckysheep.ui.mine.bean.RefreshNetEventBean;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 退款退货
 */

public class RefundOrderActivity extends BaseActivity {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.noDataTv)
    TextView noDataTv;
    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Backing list owned by this activity; it is handed whole to the adapter after each change.
     */
    List<OrderBackListBean.DataBean.RowsBean> mList;

    private RefundOrderAdapter adapter;

    /**
     * 1-based page of the current or last request.
     */
    private int page = 1;
    /**
     * Total page count from the last non-empty response; it is 0 until one arrives, so a load-more
     * before that finishes without a request.
     */
    private int maxPage;

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleColor(R.color.color_green_theme);
        titleBar.setLeftImageResource(R.drawable.icon_white_back);//设置左边按钮的图片icon
        titleBar.setTitle2text("退款/退货");
        return true;
    }

    @Override
    protected void addListener() {
        swipeRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the bound check: with maxPage 3 and page 3, page becomes
                // 4, which is greater than 3, so the spinner is stopped and no request is sent.
                page++;
                if (page > maxPage) {
                    swipeRefresh.finishLoadMore();
                    return;
                }
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the response clear the list instead of appending to
                // it.
                page = 1;
                loadData();
            }
        });
    }

    private void loadData() {
        LoadingDialog.showRoundProcessDialog(this);
        // The request carries the saved token and the current page; bindToLifecycle ties the
        // subscription to this activity's lifecycle.
        APPApi.getHttpService().orderBackList(SystemParams.getInstance().getToken(), page)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<OrderBackListBean>() {
                    @Override
                    public void onNext(OrderBackListBean bean) {
                        LoadingDialog.mDialog.cancel();
                        // A null body or an empty page switches to the no-data layout and leaves
                        // the list and maxPage untouched; rows bring the list back.
                        if (bean == null || bean.getData().getRows().size() == 0) {
                            showNoData();
                            refreshFinish();
                            return;
                        }
                        // A non-empty page brings the list back if an earlier empty response had
                        // hidden it.
                        noData.setVisibility(View.GONE);
                        swipeRefresh.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // Page 1 replaces the rows kept so far and later pages are added after
                        // them, so after pages 1 and 2 of 10 rows each the adapter holds 20 rows.
                        if (page == 1) {
                            mList.clear();
                            mList.addAll(bean.getData().getRows());
                        } else {
                            mList.addAll(bean.getData().getRows());
                        }
                        adapter.setData(mList);
                        adapter.notifyDataSetChanged();
                        // Taken from each non-empty response, so the load-more bound follows the
                        // latest count the server reports.
                        maxPage = bean.getData().getTotalPage();
                        refreshFinish();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // The dialog and both spinners are dismissed; the list is left as it was.
                        LoadingDialog.mDialog.cancel();
                        refreshFinish();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_order;
    }

    @Override
    protected void initView() {
        // Created here so that onNext always has a list to clear or append to.
        mList = new ArrayList<>();
        adapter = new RefundOrderAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /*
     * 收到刷新事件时重新加载列表
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefreshData(RefreshNetEventBean bean) {
        // Only an event with isRefresh set reloads, and always from page 1.
        if (bean.isRefresh) {
            page = 1;
            loadData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads from page 1; this also sends the first request, since
        // initView sends none.
        page = 1;
        loadData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The guard keeps a repeated initData call from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void refreshFinish() {
        // Both are stopped because the same loadData serves refresh and load-more.
        swipeRefresh.finishLoadMore();
        swipeRefresh.finishRefresh();
    }

    private void showNoData() {
        noData.setVisibility(View.VISIBLE);
        // The refresh layout is hidden with the list, so no pull gesture is available while the
        // no-data view shows.
        swipeRefresh.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getActivityBg() {
        return R.color.color_gray_all_bg;
    }
}
