/*
 * Lists notices in the refreshable list supplied by BaseRefreshActivity. Each row shows a notice's
 * title and creation time, and a tap opens the notice's content in WebViewActivity. getHttpData
 * turns off both pull-to-refresh and load-more, then fetches once through bannerlist. The
 * response's notices replace mList before the adapter is told to redraw. A loading dialog is shown
 * before the request and cancelled on both the success and the failure path; on failure the error
 * view is shown.
 */
package com.lanvaren.luckysheep.ui.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseRefreshActivity;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.home.bean.HomeBannerBean;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseRefreshActivity<HomeBannerBean.DataBean.NoticesBean> {

    private ArrayList<Object> noticesInfo;

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("公告");
        return true;
    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_notice;
    }

    @Override
    protected void setLayoutItem(ViewHolder holder, HomeBannerBean.DataBean.NoticesBean data, int position) {
        View convertView = holder.getConvertView();
        TextView tv_notice_title = convertView.findViewById(R.id.tv_notice_title);
        TextView tv_notice_time = convertView.findViewById(R.id.tv_notice_time);
        tv_notice_title.setText(data.title + "");
        tv_notice_time.setText(data.createtime + "");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void getHttpData() {
        // With both gestures disabled here, the two swipe callbacks below only hide the error view
        // and call inishLoadRefresh; the single request is the only load.
        addItemDecoration(1.0F);
        swipeRefresh.setEnableLoadMore(false);
        swipeRefresh.setEnableRefresh(false);
        loadBannerlistData();
    }

    @Override
    protected void swipeLoadMore(RefreshLayout refreshlayout) {
        hideErrorView();
        inishLoadRefresh();
    }

    @Override
    protected void swipeRefresh(RefreshLayout refreshlayout) {
        hideErrorView();
        inishLoadRefresh();
    }

    @Override
    protected MultiItemTypeAdapter.OnItemClickListener setOnItemClickListener() {
        return new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes mList, the same list onNext fills, so the tapped row and the
                // opened content match.
                WebViewActivity.startContent(mContext, mList.get(position).content, "公告详情");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        };
    }

    private void loadBannerlistData() {
        LoadingDialog.showRoundProcessDialog(this);
        // The response passes XApi's transformer and scheduler and is bound to the activity's
        // lifecycle before the subscriber sees it.
        APPApi.getHttpService()
                .bannerlist()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<HomeBannerBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The dialog is cancelled first on either path so it does not stay on
                        // screen over the error view or the list.
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                        showErrorView();
                    }

                    @Override
                    public void onNext(HomeBannerBean data) {
                        LoadingDialog.mDialog.cancel();
                        hideErrorView();
                        List<HomeBannerBean.DataBean.NoticesBean> notices = data.data.notices;
                        // Clearing before addAll replaces the list rather than appending, so a
                        // repeated load never duplicates notices.
                        mList.clear();
                        mList.addAll(notices);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

}
