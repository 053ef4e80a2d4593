/*
 * Balance history screen: shows the current balance, income and spending tabs, and a paged list of
 * money changes fetched from the server. Selecting a tab stores its index in type and triggers a
 * refresh. The refresh and load-more callbacks set page and call loadData, whose success handler
 * replaces the list on page 1 and appends on later pages. The shared type and page fields
 * therefore decide both the request and the sign and colour of each row's amount.
 */
package com.lanvaren.luckysheep.ui.account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.mine.bean.MoneyListBean;
import com.lanvaren.luckysheep.ui.mine.bean.MyTabEntity;
import com.lanvaren.luckysheep.utils.DividerItemDecoration;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

//余额记录
public class BanlanceActivity extends BaseActivity {

    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tablayout)
    CommonTabLayout tablayout;
    @BindView(R.id.tv_integral_type)
    TextView tvIntegralType;
    @BindView(R.id.tv_type)
    TextView tv_type;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;
    private ArrayList<CustomTabEntity> mTitles;
    /**
     * Selected tab index, 0 for income and 1 for spending. It is sent as the request type and read
     * when rows are drawn.
     */
    private int type = 0;
    /**
     * One-based page number for the next request. Refresh resets it to 1 and load more raises it.
     */
    private int page = 1;
    /**
     * Backing list shared with the adapter. It is changed in place so the adapter keeps the same
     * reference.
     */
    private List<MoneyListBean.DataBean.UserMoneyChange> mList;
    private CommonAdapter adapter;
    private MoneyListBean.DataBean data;

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("余额记录");
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1.0F, 0, Color.parseColor("#f5f5f5")));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        mTitles = new ArrayList<>();
        mTitles.add(new MyTabEntity("收入"));
        mTitles.add(new MyTabEntity("支出"));
        tablayout.setTabData(mTitles);
        // The tab position is used directly as the type, so tab order fixes which type value each
        // tab sends.
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                type = position;
                // autoRefresh runs the refresh callback, which resets paging and loads with the
                // new type.
                swipeRefresh.autoRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mList = new ArrayList<>();
        adapter = new CommonAdapter<MoneyListBean.DataBean.UserMoneyChange>(mContext, R.layout.item_banlance, mList) {
            @Override
            protected void convert(ViewHolder holder, MoneyListBean.DataBean.UserMoneyChange list, int position) {
                View convertView = holder.getConvertView();
                TextView tvTitle = convertView.findViewById(R.id.tv_title);
                TextView tvTime = convertView.findViewById(R.id.tv_time);
                TextView tvPrice = convertView.findViewById(R.id.tv_price);
                tvTitle.setText("" + list.uimc_explain);
                tvTime.setText("" + list.uimc_time);
                // The current tab, not a field of the row, chooses the sign and colour. Income
                // rows get a plus in the theme colour; spending rows get a minus in red.
                if (type == 0) {
                    tvPrice.setText("+" + list.uimc_money);
                    tvPrice.setTextColor(getResources().getColor(R.color.them));
                } else {
                    tvPrice.setText("-" + list.uimc_money);
                    tvPrice.setTextColor(Color.parseColor("#FFD0021B"));
                }
            }
        };

        // The balance comes from locally stored system params under ui_money, not from this
        // screen's request.
        tvIntegral.setText(SystemParams.getInstance().getString("ui_money") + "元");
        tv_type.setText("总余额");
        // Placeholder total until the first response sets the real sum.
        tvIntegralType.setText("总收入：0元");

    }

    @Override
    protected void addListener() {
        swipeRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before loading, so the response handler sees a page above 1
                // and appends.
                page += 1;
                loadData(type);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Clearing and notifying before the request empties the list at once, so rows from
                // the other tab don't linger while loading.
                mList.clear();
                adapter.notifyDataSetChanged();
                loadData(type);
            }
        });


        // The empty state shows first and is hidden only after a successful response.
        showErrorView();
        // Allows load more even when the first page doesn't fill the screen.
        swipeRefresh.setEnableLoadMoreWhenContentNotFull(true);
        swipeRefresh.setEnableLoadMore(true);
        swipeRefresh.autoRefresh();
    }

    protected void hideErrorView() {
        findViewById(R.id.noDataTvView).setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    protected void showErrorView() {
        findViewById(R.id.noDataTvView).setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Stops both the refresh and load-more animations, because a response may end either kind of
     * request.
     */
    protected void inishLoadRefresh() {
        swipeRefresh.finishRefresh();
        swipeRefresh.finishLoadMore();
    }

    private void loadData(int type) {
        LoadingDialog.showRoundProcessDialog(this);
        // The page is sent as a string and the type as a number.
        APPApi.getHttpService().mySurplus(SystemParams.getInstance().getToken(), page + "", type)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<MoneyListBean>() {
                    @Override
                    protected void onFail(NetError e) {
                        // On failure it dismisses the progress dialog, reports the error, shows
                        // the empty state and stops the spinners. Rows already loaded stay in the
                        // list.
                        LoadingDialog.mDialog.cancel();
                        showDError(e, null);
                        showErrorView();
                        inishLoadRefresh();
                    }

                    @Override
                    public void onNext(MoneyListBean bean) {
                        hideErrorView();
                        inishLoadRefresh();
                        data = bean.data;
                        // Reads the field rather than the parameter, so the label follows the tab
                        // selected now. For example, after switching to tab 1 it shows the total
                        // spent.
                        if (BanlanceActivity.this.type == 0) {
                            tvIntegralType.setText("总收入：" + bean.data.sum + "元");
                        } else {
                            tvIntegralType.setText("总支出：" + bean.data.sum + "元");
                        }
                        LoadingDialog.mDialog.cancel();
                        // On page 1 the list is rebuilt, and an empty result shows the empty
                        // state. On later pages an empty result marks paging as finished, so load
                        // more stops.
                        if (page == 1) {
                            mList.clear();
                            if (bean.data != null && bean.data.list != null && bean.data.list.size() > 0) {
                                mList.addAll(bean.data.list);
                            } else {
                                showErrorView();
                            }
                        } else {
                            if (bean.data != null && bean.data.list != null && bean.data.list.size() > 0) {
                                mList.addAll(bean.data.list);
                            } else {
                                swipeRefresh.finishLoadMoreWithNoMoreData();
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
