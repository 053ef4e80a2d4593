/*
 * Shows the users the current account invited, fetched page by page with the account token and the
 * "invitedType" extra, which also picks the title. initView builds the list and a single adapter,
 * then requests page 1. Pull-to-refresh resets to page 1, and load-more asks for the next page
 * until it passes maxPage, the total page count from the latest reply. Each reply goes through
 * onNext, which rebuilds or extends mList and redraws it, while a failure only closes the dialog
 * and the refresh indicators.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.mine.bean.InvitedUserBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请的用户
 */
public class InvitedUserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields below are filled from the activity's views here and stay null until
        // this call.
        ButterKnife.bind(this);
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CommonAdapter adapter;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.noDataTv)
    TextView noDataTv;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;
    private List<InvitedUserBean.DataBean.RowsBean> mList;

    /**
     * Page number sent with the next request; starts at 1 and is set back to 1 by a refresh.
     */
    private int page = 1;
    /**
     * Total pages reported by the latest reply; it is 0 until the first reply arrives.
     */
    private int maxPage;
    private String invitedType="";//邀请的类型

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        // Only "0" and "1" set a second title line; for any other value the back icon and title
        // colour are still applied.
        invitedType = getIntent().getStringExtra("invitedType");

        switch (invitedType) {
            case "0":
                titleBar.setTitle2text("邀请列表");
                break;
            case "1":
                titleBar.setTitle2text("直接客户");
                break;
        }
        titleBar.setLeftImageResource(R.drawable.icon_white_back);
        titleBar.setTitleColor(R.color.color_green_theme);

        return true;

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invited_user;
    }

    @Override
    protected void addListener() {

        swipeRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is raised before the check, so with maxPage 3 a load-more on page 3
                // moves to 4, finds 4 > 3 and shows no-more-data without a request; page stays 4
                // until a refresh sets it to 1.
                page += 1;
                if (page > maxPage) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    getNetData();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                getNetData();

            }
        });
    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // One adapter over mList for the screen's life, so a later page keeps the scroll position.
        initListData();
        getNetData();
    }

    private void getNetData() {
        // The dialog opened here is closed through the shared LoadingDialog.mDialog in both onNext
        // and onFail.
        LoadingDialog.showRoundProcessDialog(this);
        APPApi.getHttpService().getInvitedUserList(SystemParams.getInstance().getToken(),invitedType, page)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.<InvitedUserBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<InvitedUserBean>() {
                    @Override
                    public void onNext(InvitedUserBean responeBean) {
                        finishLoadRefresh();
                        LoadingDialog.mDialog.cancel();
                        // Read before the page check, so the load-more bound matches the latest
                        // reply.
                        maxPage = responeBean.getData().getTotalPage();
                        // Page 1 clears and refills the list, and an empty first page shows
                        // "暂无数据" (rows on a later page 1 show the list again). Later pages only
                        // append. Null rows are filtered out in both cases.
                        if (page == 1) {
                            mList.clear();
                            if (CommonUtils.removeNull(responeBean.getData().getRows()).size() == 0){
                                showErrorView("暂无数据");
                            }else {
                                mList.addAll(CommonUtils.removeNull(responeBean.getData().getRows()));
                                findViewById(R.id.noDataTvView).setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mList.addAll(CommonUtils.removeNull(responeBean.getData().getRows()));
                        }
                        // Runs for every reply, including an empty first page, so rows cleared
                        // above are no longer drawn behind the no-data view.
                        adapter.notifyDataSetChanged();
                    }
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        finishLoadRefresh();
                    }
                });
    }

    private void initListData() {
        adapter = new CommonAdapter<InvitedUserBean.DataBean.RowsBean>(this, R.layout.item_invited_user, mList) {
            // These view fields are reassigned on every convert call, so each bind works on the
            // views of the holder it was given.
            private TextView tv_invited_time;
            private TextView tv_invited_name;
            private CircleImageView icon_iv;

            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(ViewHolder holder, InvitedUserBean.DataBean.RowsBean dataBean, int position) {
                View convertView = holder.getConvertView();
                tv_invited_time = convertView.findViewById(R.id.tv_invited_time);
                tv_invited_name = convertView.findViewById(R.id.tv_invited_name);
                icon_iv = convertView.findViewById(R.id.icon_iv);
                tv_invited_name.setText(dataBean.getUiNickname());
                tv_invited_time.setText("邀请时间：" + dataBean.getUrAddtime());
                // An empty head URL skips image loading.
                if (!TextUtils.isEmpty(dataBean.getUiHeadurl())) {
                    // Values containing "http" go straight to Glide after all backslashes are
                    // removed, so an escaped path such as "a\/b.png" becomes "a/b.png"; other
                    // values go through GlideUtil.setPicDefault.
                    if (dataBean.getUiHeadurl().contains("http")) {
                        String headUrl = dataBean.getUiHeadurl().replace("\\", "");
                        Glide.with(InvitedUserActivity.this).load(headUrl).into(icon_iv);
                    } else {
                        GlideUtil.getInstance().setPicDefault(mContext, "" + dataBean.getUiHeadurl(), icon_iv);
                    }
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Swaps the list for the no-data panel with the given message; a non-empty first page in
     * onNext reverses both visibilities.
     */
    protected void showErrorView(String errorMsg) {
        noDataTv.setText(errorMsg);
        findViewById(R.id.noDataTvView).setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Ends both the refresh and the load-more animation, so it does not matter which gesture
     * started the request.
     */
    protected void finishLoadRefresh() {
        swipeRefresh.finishRefresh();
        swipeRefresh.finishLoadMore();
    }
}
