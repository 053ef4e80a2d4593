/*
 * Shows the user's system messages as a paged list, with pull-to-refresh and load-more. getNetData
 * asks the server for the current page using the stored token. On success it either replaces or
 * extends list, records the page count in maxPage, shows or hides the empty view and hands list to
 * adapter. page is shared by every trigger: refresh and onResume reset it to 1, and load-more
 * increments it and stops once it passes maxPage. Each failure closes the loading dialog and ends
 * both refresh states; a repeat-login error also sends the user to the login screen.
 */
package com.lanvaren.luckysheep.ui.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import com.lanvaren.luckysheep.ui.home.activity.MessageActivity;
import com.lanvaren.luckysheep.ui.home.adapter.MessageSystemAdapter;
import com.lanvaren.luckysheep.ui.home.bean.SystemMessageBean;
import com.lanvaren.luckysheep.ui.login.activity.LoginActivity;
import com.lanvaren.luckysheep.utils.DividerItemDecoration;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 */
public class SystemMeassageFragment extends BaseFragment {

    private RecyclerView rv_message;
    private SmartRefreshLayout smartRefresh;
    private TextView noDataTv;
    private ImageView img;
    private Context context;

    private List<SystemMessageBean.DataBean.RowsBean> list;
    private MessageSystemAdapter adapter;

    private int page = 1;
    private int maxPage;

    /**
     * Stores the context given by the caller, but onAttach replaces it with the host once the
     * fragment is attached.
     */
    public SystemMeassageFragment(Context context) {
        this.context=context;
    }

    /** 系统重建页面时用这个构造，context 在 onAttach 里取宿主 */
    public SystemMeassageFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_system_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rv_message = mRootView.findViewById(R.id.rv_message);
        smartRefresh = mRootView.findViewById(R.id.smartRefresh);
        noDataTv = mRootView.findViewById(R.id.noDataTv);
        img = mRootView.findViewById(R.id.img);

        // list and adapter must exist before any response arrives, because onNext writes to both
        // of them.
        list = new ArrayList<>();
        adapter = new MessageSystemAdapter(context);

        rv_message.setLayoutManager(new LinearLayoutManager(context));
        rv_message.addItemDecoration(new DividerItemDecoration(context, 10f));

        // onResume and onLazyLoad also call getNetData, so this is not the only request for page
        // 1.
        getNetData();
    }

    @Override
    protected void addListener() {
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the check and stays raised when the check stops. With
                // maxPage 3 and page 3, page becomes 4, the spinner is stopped and no request is
                // sent. Before any response maxPage is still 0, so the first load-more stops at
                // page 2.
                page++;
                if(page > maxPage){
                    smartRefresh.finishLoadMore();
                    return;
                }
                getNetData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes onNext clear list before it adds the new rows.
                page = 1;
                getNetData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1, which replaces the list.
        page = 1;
        getNetData();
    }

    @Override
    protected void onLazyLoad() {
        getNetData();
    }

    private void getNetData() {
        LoadingDialog.showRoundProcessDialog(context);
        // The page number is sent as a string. The response is passed through the API transformer,
        // the scheduler and the fragment's lifecycle binding before it reaches the subscriber.
        APPApi.getHttpService().getSystemMessage(SystemParams.getInstance().getToken(),
                page + "", 1)
                .compose(XApi.<SystemMessageBean>getApiTransformer())
                .compose(XApi.<SystemMessageBean>getScheduler())
                .compose(this.bindToLifecycle())
                .subscribe(new ApiSubscriber<SystemMessageBean>() {
                    @Override
                    public void onNext(SystemMessageBean messageBean) {
                        // The dialog opened at the start of getNetData is closed first, whatever
                        // the response contains.
                        LoadingDialog.mDialog.cancel();
                        smartRefresh.finishRefresh();
                        // maxPage takes its value only from the latest successful response, and
                        // onLoadMore compares against it.
                        maxPage = messageBean.getData().getTotalPage();
                        // Only page 1 clears the list, so later pages append. For example, 10 rows
                        // already shown plus 10 rows from page 2 gives 20.
                        if (page == 1) {
                            list.clear();
                        }
                        if (messageBean.getData().getRows() != null) {
                            list.addAll(messageBean.getData().getRows());
                        }
                        // The empty view appears when this page's rows are null, even if earlier
                        // pages left rows in list.
                        if (list.size() == 0 || messageBean.getData().getRows() == null) {
                            showErrorView("暂无数据");
                        } else {
                            noDataTv.setVisibility(View.GONE);
                            img.setVisibility(View.GONE);
                        }
                        Log.i("分页？", "onNext: " + list.size());
                        adapter.setData(list);
                        // The adapter is attached once, after its data is first set, so a
                        // load-more keeps the list where the user scrolled.
                        if (rv_message.getAdapter() == null) {
                            rv_message.setAdapter(adapter);
                        }
                        // Every response rebuilds the whole list view, because only setData and a
                        // full change notice are used.
                        adapter.notifyDataSetChanged();

                        // Both spinners are ended on success, because either a refresh or a
                        // load-more may have started this call.
                        smartRefresh.finishLoadMore();
                    }

                    @Override
                    protected void onFail(NetError e) {
                        // The dialog is closed before the error type is checked, so it closes for
                        // every kind of failure.
                        LoadingDialog.mDialog.cancel();
                        Log.i("消息返回错误", "onFail: " + e.getMessage() + "/type" + e.getType());
                        // A RepeatLoginError clears all stored user data, opens the login screen
                        // and finishes the host, which is cast to MessageActivity.
                        if (e.getType() == NetError.RepeatLoginError) {
                            SystemParams.clearUserAllData();
                            LoginActivity.start(context);
                            MessageActivity activity = (MessageActivity) getActivity();
                            if (activity != null) {
                                activity.finishSelt();
                                ToastUtils.showToast("请登录账号,查看消息");
                            }
                        }
                        // Both spinners are ended, because the failed call may have come from
                        // either gesture.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                    }
                });
    }

    /**
     * Shows the empty text and its image together; onNext hides both again once rows arrive.
     */
    protected void showErrorView(String errMsg) {
        noDataTv.setText("暂无数据");
        noDataTv.setVisibility(View.VISIBLE);
        img.setVisibility(View.VISIBLE);
    }

}
