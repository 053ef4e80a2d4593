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

/**
 * Profit detail screen: a list with pull-to-refresh and load-more, filled from a single
 * token-authorised request.
 */
public class ProfitDetailActivity extends BaseActivity {

    @BindView(R.id.recyclerView_profit_detail)
    RecyclerView recyclerViewProfitDetail;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.noDataTv)
    TextView noDataTv;

    private int page;
    private int maxPage;
    private ProfitDetailAdapter adapter;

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
    protected void initData(Bundle paramBundle) {
    }

    /**
     * A new adapter is built from each response's rows, replacing whatever list was shown before.
     * maxPage is taken from the response's totalPage.
     */
    private void setData(ProfitDetailBean bean) {
        adapter = new ProfitDetailAdapter(this, bean.getData().getRows());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewProfitDetail.setLayoutManager(layoutManager);
        recyclerViewProfitDetail.setAdapter(adapter);
        maxPage = bean.getData().getTotalPage();
        // With zero rows, the list is hidden and the message view is shown in its place.
        if (bean.getData().getRows().size() == 0) {
            showErrorView("暂无数据");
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
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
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
        APPApi.getHttpService().getProfitDetail(SystemParams.getInstance().getToken()).compose(XApi.getApiTransformer())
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
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();
            }
        });
    }
}
