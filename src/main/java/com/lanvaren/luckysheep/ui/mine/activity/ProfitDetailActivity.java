package com.lanvaren.luckysheep.ui.mine.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.mine.adapter.ProfitDetailAdapter;
import com.lanvaren.luckysheep.ui.mine.bean.ProfitDetailBean;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * Profit detail screen: a list with pull-to-refresh and load-more, filled a page at a time from a
 * token-authorised request.
 */
public class ProfitDetailActivity extends BaseActivity {

    @BindView(R.id.recyclerView_profit_detail)
    RecyclerView recyclerViewProfitDetail;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.noDataTv)
    TextView noDataTv;

    /**
     * 1-based page of the last request; a refresh starts again from 1.
     */
    private int page = 1;
    private int maxPage;
    private ProfitDetailAdapter adapter;
    /**
     * The rows the adapter shows: those of page 1, with each later page appended.
     */
    private List<ProfitDetailBean.DataBean.RowsBean> rows;

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.goneBottomView();
        titleBar.setTitle2text("收益详情");
        titleBar.setTitleColor(R.color.color_green_theme);
        titleBar.setLeftImageResource(R.drawable.icon_white_back);
        return true;
    }

    @Override
    protected void addListener() {

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more advances only while maxPage is above page. Otherwise it just stops the
                // footer, so the load-more indicator does not keep spinning.
                if (maxPage > page) {
                    page++;
                    getNetData();
                } else {
                    smartRefresh.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getNetData();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profit_detail;
    }

    @Override
    protected void initView() {
        getNetData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Page 1 builds a new adapter from the response's rows, replacing whatever list was shown
     * before; a later page appends its rows to it. maxPage is taken from the response's totalPage.
     */
    private void setData(ProfitDetailBean bean) {
        if (page == 1) {
            rows = bean.getData().getRows();
            adapter = new ProfitDetailAdapter(this, rows);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerViewProfitDetail.setLayoutManager(layoutManager);
            recyclerViewProfitDetail.setAdapter(adapter);
        } else {
            rows.addAll(bean.getData().getRows());
            adapter.notifyDataSetChanged();
        }
        maxPage = bean.getData().getTotalPage();
        // With zero rows, the list is hidden and the message view is shown in its place; rows
        // bring the list back.
        if (rows.size() == 0) {
            showErrorView("暂无数据");
        } else {
            findViewById(R.id.noDataTvView).setVisibility(View.GONE);
            recyclerViewProfitDetail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 无数据的显示
     */
    private void showErrorView(String message) {
        noDataTv.setText(message);
        findViewById(R.id.noDataTvView).setVisibility(View.VISIBLE);
        recyclerViewProfitDetail.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, so the views of getLayoutId must already be in the
        // window by then.
        ButterKnife.bind(this);
    }

    @Override
    protected int getActivityBg() {
        return R.color.color_gray_all_bg;
    }

    /**
     * 获取网络数据
     */
    private void getNetData() {
        // This dialog is cancelled through LoadingDialog.mDialog in both onNext and onFail.
        LoadingDialog.showRoundProcessDialog(this);
        APPApi.getHttpService().getProfitDetail(SystemParams.getInstance().getToken(), page).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler()).compose(bindToLifecycle()).subscribe(new ApiSubscriber<ProfitDetailBean>() {
            @Override
            public void onNext(ProfitDetailBean data) {
                LoadingDialog.mDialog.cancel();
                // Both indicators are finished because the same request serves refresh and
                // load-more.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();

                Log.i("收益详情", "onNext: " + data.getData().getRows().toString());
                setData(data);
            }

            @Override
            protected void onFail(NetError error) {
                LoadingDialog.mDialog.cancel();
                // A failed later page is asked for again on the next pull.
                if (page > 1) {
                    page--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();
            }
        });
    }
}
