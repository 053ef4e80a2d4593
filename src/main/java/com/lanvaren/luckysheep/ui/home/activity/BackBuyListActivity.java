/*
 * Shows the user's buy-back records as a paged list on top of BaseRefreshActivity, which supplies
 * page, mList, adapter and swipeRefresh. The first load, pull-to-refresh and load-more all go
 * through loadData, which requests the current page with the user's token. A first-page reply
 * replaces the list, and an empty first page shows the error view. An empty later page ends
 * load-more with no more data; any other reply has its rows appended.
 */
package com.lanvaren.luckysheep.ui.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseRefreshActivity;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.home.bean.BackBuyListBean;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class BackBuyListActivity extends BaseRefreshActivity<BackBuyListBean.DataBean> {
    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_back_buy;
    }

    @Override
    protected void setLayoutItem(ViewHolder holder, BackBuyListBean.DataBean item, int position) {
        View itemView = holder.getConvertView();
        TextView tvBackBuyTitle = itemView.findViewById(R.id.tv_notice_title);
        TextView tvBackBuyTime = itemView.findViewById(R.id.tv_notice_time);
        TextView tvBackBuyContent = itemView.findViewById(R.id.tv_notice_content);



      // Each view gets a field different from what its id says: the title view shows ubbr_content,
      // the content view shows ubbr_addtime, and the time view shows ubbr_profit prefixed with
      // "+". Concatenating "" turns each field into text whatever its type.
      tvBackBuyTitle.setText(item.ubbr_content+"");
      tvBackBuyContent.setText(item.ubbr_addtime+"");
      tvBackBuyTime.setText("+"+item.ubbr_profit+"");

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    protected MultiItemTypeAdapter.OnItemClickListener setOnItemClickListener() {
        // Returning null supplies no item click handling for these rows.
        return null;
    }

    @Override
    protected void getHttpData() {
        // An item decoration of 1.0F is added each time getHttpData runs, before the data is
        // loaded.
        addItemDecoration(1.0F);
        loadData();
    }

    @Override
    protected void swipeLoadMore(RefreshLayout refreshlayout) {
        loadData();
    }

    @Override
    protected void swipeRefresh(RefreshLayout refreshlayout) {
        // Clearing before the request empties the screen right away rather than when the reply
        // arrives.
        mList.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    private void loadData() {
        LoadingDialog.showRoundProcessDialog(this);
        APPApi.getHttpService().listinfo(SystemParams.getInstance().getToken(), page + "")
                .compose(XApi.<BackBuyListBean>getApiTransformer())
                .compose(XApi.<BackBuyListBean>getScheduler())
                .compose(this.<BackBuyListBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<BackBuyListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                        showErrorView(error.getMessage());
                        // inishLoadRefresh is called on both failure and success, so a pending
                        // refresh or load-more is always ended.
                        inishLoadRefresh();
                    }

                    @Override
                    public void onNext(BackBuyListBean requestBean) {
                        LoadingDialog.mDialog.cancel();
                        hideErrorView();
                        inishLoadRefresh();
                        // A page-1 reply clears the list again, so its rows replace the old ones
                        // instead of being appended after them.
                        if (page == 1) {
                            mList.clear();
                            adapter.notifyDataSetChanged();
                            // A non-empty first page falls through to the addAll below.
                            if (requestBean.data != null && requestBean.data.size() > 0) {

                            } else {
                                // An empty first page shows the error view with no message and
                                // adds nothing.
                                showErrorView();
                                return;
                            }
                        } else {
                            if (requestBean.data == null || requestBean.data.size() <= 0) {
                                swipeRefresh.finishLoadMoreWithNoMoreData();//没有更多数据
                                return;
                            }
                        }
                        mList.addAll(requestBean.data);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("回购记录");
        return true;
    }
}
