/*
 * Shows a paged list of items awaiting evaluation, with pull-to-refresh and load-more. getEvaluate
 * is the only loader: it requests the current page, replaces list on page 1 or appends to it
 * otherwise, and pushes the whole list to the adapter. initView, onResume, onLazyLoad and both
 * refresh gestures only set page before calling it. initView builds the adapter and starts the
 * first load itself.
 */
package com.lanvaren.luckysheep.ui.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseFragment;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.mine.adapter.ToEvaluateAdapter;
import com.lanvaren.luckysheep.ui.mine.bean.ToEvaluateBean;
import com.lanvaren.luckysheep.utils.DividerItemDecoration;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ToEvaluateFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.no_data)
    LinearLayout noData;
    /**
     * Page number for the next request, starting at 1; each full reload resets it to 1 before
     * calling getEvaluate.
     */
    private int page = 1;
    private List<ToEvaluateBean.DataBean.ListBean> list;
    private ToEvaluateAdapter adapter;
    /**
     * Total page count from the last successful response, even an empty one; it is 0 until the
     * first response arrives.
     */
    private int maxPage;

    /**
     * The title is stored under "type", but nothing in this class reads it back.
     */
    public static ToEvaluateFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("type", title);
        ToEvaluateFragment fragment = new ToEvaluateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_to_evalute;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Creates list and adapter before the first getEvaluate, which uses both. The adapter also
     * serves as the ready flag for onResume and onLazyLoad.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        list = new ArrayList<>();
        adapter = new ToEvaluateAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 10.0F));
        recyclerView.setAdapter(adapter);
        getEvaluate();
    }

    @Override
    protected void addListener() {
        swipeRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the bound check and stays advanced when the check fails.
                // For example, with maxPage 2, a pull on page 2 sets page to 3 and only ends the
                // animation.
                page++;
                if (page > maxPage) {
                    swipeRefresh.finishLoadMore();
                } else {
                    getEvaluate();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getEvaluate();
            }
        });
    }

    @Override
    protected boolean buildTitle(TitleBar mTitleBar) {
        return false;
    }

    /**
     * Each resume reloads page 1 once the adapter exists, replacing the rows shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            page = 1;
            getEvaluate();
        }

    }

    @Override
    protected void onLazyLoad() {
        if (adapter != null) {
            page = 1;
            getEvaluate();
        }
    }

    /**
     * Sends the token and page as an integer. On failure, only the dialog and the animations are
     * closed, and page keeps whatever value it was set to.
     */
    private void getEvaluate() {
        LoadingDialog.showRoundProcessDialog(mActivity);
        APPApi.getHttpService().getToEvaluateList(SystemParams.getInstance().getToken(), page)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.<ToEvaluateBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<ToEvaluateBean>() {
                    @Override
                    public void onNext(ToEvaluateBean toEvaluateBean) {
                        LoadingDialog.mDialog.cancel();
                        // maxPage is updated before the empty check, so an empty response still
                        // moves the paging bound. getData() must not be null. Only an empty page 1
                        // shows the no-data view; an empty later page keeps the rows shown.
                        maxPage = toEvaluateBean.getData().getTotalPage();
                        if (page == 1 && (toEvaluateBean.getData().getList() == null || toEvaluateBean.getData().getList().size() == 0)) {
                            noData.setVisibility(View.VISIBLE);
                        } else {
                            noData.setVisibility(View.GONE);
                        }
                        // Clearing only on page 1 lets later pages append, and it lets an empty
                        // first page clear the old rows.
                        if (page == 1) {
                            list.clear();
                        }
                        // the server may send no list at all
                        if (toEvaluateBean.getData().getList() != null) {
                            list.addAll(toEvaluateBean.getData().getList());
                        }
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                        refreshFinish();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        refreshFinish();
                    }
                });
    }

    /**
     * Ends both the refresh and the load-more animations, whichever gesture started the load.
     */
    private void refreshFinish() {
        swipeRefresh.finishLoadMore();
        swipeRefresh.finishRefresh();
    }
}
