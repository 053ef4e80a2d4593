/*
 * Shows a paged notice list in a RecyclerView inside a SmartRefreshLayout, with pull to refresh
 * and pull to load more. getNetData requests the current page with the stored token; the response
 * replaces the list on page 1, appends to it on later pages, and toggles an empty-state text and
 * image. page and maxPage are shared between the refresh listener, which moves page, and the
 * response handler, which sets maxPage. Each request shows a loading dialog that both the success
 * and the failure handler cancel.
 */
package com.lanvaren.luckysheep.ui.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseFragment;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.home.adapter.NoticeAdapter;
import com.lanvaren.luckysheep.ui.home.bean.NoticeBean;
import com.lanvaren.luckysheep.utils.DividerItemDecoration;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BaseFragment {

    /**
     * Set by the constructor or by onAttach, and used for the adapter, layout manager, divider and
     * loading dialog.
     */
    private Context context;
    private RecyclerView rv_notice;
    private SmartRefreshLayout smartRefresh;
    private TextView noDataTv;
    private ImageView img;
    /**
     * Rows from every page loaded so far; the same list object is handed to the adapter on each
     * response.
     */
    private List<NoticeBean.DataBean.RowsBean> list;
    private NoticeAdapter adapter;
    /**
     * One-based number of the page to request next.
     */
    private int page = 1;
    /**
     * Total pages from the latest response; it stays 0 until the first response arrives, so a
     * load-more before then stops at once.
     */
    private int maxPage;

    public NoticeFragment(Context context) {
        this.context = context;
    }

    /** 系统重建页面时用这个构造，context 在 onAttach 里取宿主 */
    public NoticeFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_notice;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rv_notice = mRootView.findViewById(R.id.rv_notice);
        smartRefresh = mRootView.findViewById(R.id.smartRefresh);
        noDataTv = mRootView.findViewById(R.id.noDataTv);
        img = mRootView.findViewById(R.id.img);
        list = new ArrayList<>();
        adapter = new NoticeAdapter(context);
        rv_notice.setLayoutManager(new LinearLayoutManager(context));
        rv_notice.addItemDecoration(new DividerItemDecoration(context, 10.0F));
        getNetData();
    }

    @Override
    protected void addListener() {
        // Load-more advances page before checking it. Example: with maxPage 3 and page 3, a pull
        // moves page to 4, and 4 > 3 ends the load-more without a request. A refresh resets page
        // to 1.
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                if (page > maxPage) {
                    smartRefresh.finishLoadMore();
                    return;
                }
                getNetData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getNetData();
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        getNetData();
    }

    private void getNetData() {
        // Sets LoadingDialog.mDialog, which onNext and onFail cancel when the request ends.
        LoadingDialog.showRoundProcessDialog(context);
        // The page number is sent as a string, and bindToLifecycle ties the subscription to this
        // fragment's lifecycle.
        APPApi.getHttpService().getNoticeList(SystemParams.getInstance().getToken(), page + "",0)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<NoticeBean>() {
                    @Override
                    public void onNext(NoticeBean noticeBean) {
                        LoadingDialog.mDialog.cancel();
                        maxPage = noticeBean.getData().getTotalPage();
                        // Only page 1 clears the list, so a refresh replaces the rows while later
                        // pages append to them.
                        if (page == 1) {
                            list.clear();
                        }
                        if (noticeBean.getData().getRows() != null) {
                            list.addAll(noticeBean.getData().getRows());
                        }
                        // The empty state appears when nothing has been collected or when this
                        // page's rows are null, even if earlier pages had rows.
                        if (list.size() == 0 || noticeBean.getData().getRows() == null) {
                            showErrorView("暂无数据");
                        } else {
                            noDataTv.setVisibility(View.GONE);
                            img.setVisibility(View.GONE);
                        }
                        adapter.setNoticeData(list);
                        adapter.notifyDataSetChanged();
                        // Attached once, so a load-more keeps the list where the user scrolled.
                        if (rv_notice.getAdapter() == null) {
                            rv_notice.setAdapter(adapter);
                        }
                        // Both spinners are finished because the handler does not track whether a
                        // refresh or a load-more started this request.
                        smartRefresh.finishLoadMore();
                        smartRefresh.finishRefresh();
                    }

                    @Override
                    protected void onFail(NetError e) {
                       // Stops the loading dialog and both spinners; the list and page number are
                       // left as they were.
                       LoadingDialog.mDialog.cancel();
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                    }
                });
    }

    /**
     * Shows the fixed empty-state text and image, which onNext hides again once rows arrive.
     */
    protected void showErrorView(String msg) {
        noDataTv.setText("暂无数据");
        noDataTv.setVisibility(View.VISIBLE);
        img.setVisibility(View.VISIBLE);
    }
}
