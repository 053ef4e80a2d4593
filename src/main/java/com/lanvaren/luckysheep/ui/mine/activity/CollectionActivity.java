/*
 * Shows the user's saved goods as a paged, pull-to-refresh list with swipe-left delete. Refresh
 * resets page to 1 and load-more increments it, and both go through loadData. loadData replaces
 * the list on page 1 and appends otherwise, while the maxPage from each response limits how far
 * load-more goes. mList is shared by the adapter, the item click handler and deteleData, so each
 * change to it is followed by notifyDataSetChanged. Tapping an item opens goods details unless it
 * is marked off shelf, and the screen also closes when a PayFinishEvent arrives.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.event.PayFinishEvent;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.home.activity.GoodsDetailsActivity;
import com.lanvaren.luckysheep.ui.mine.bean.CollectionListBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionActivity extends BaseActivity {

    @BindView(R.id.listview)
    SwipeMenuListView listview;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    /**
     * Page number of the current or most recent request, starting at 1.
     */
    int page = 1;
    /**
     * Total pages reported by the latest response. It stays zero until the first load returns.
     */
    private int maxPage;

    private List<CollectionListBean.DataBean.ListBean> mList;

    private CommonAdapter adapter;

    @Override
    protected void initView() {
    }

    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitle2text("我的收藏");
        bar.setLeftImageResource(R.drawable.icon_white_back);
        bar.setTitleColor(R.color.color_green_theme);
        return true;
    }

    @Override
    protected void addListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An sg_type of "1" marks goods no longer on sale, so the details screen is not
                // opened for them.
                if ("1".equals(mList.get(position).sg_type)) {
                    ToastUtils.showSingleLongToast("当前商品已下架");
                } else {
                    GoodsDetailsActivity.start(CollectionActivity.this, "" + mList.get(position).uc_goods_id);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(PayFinishEvent event) {
        finish();
    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acctivity_collection;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registration is guarded so that a repeated initData does not register twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mList = new ArrayList<>();
        adapter = new CommonAdapter<CollectionListBean.DataBean.ListBean>(this, R.layout.item_collection, mList) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(ViewHolder holder, CollectionListBean.DataBean.ListBean dataBean, int position) {
                View view = holder.getConvertView();
                ImageView goodImageView = view.findViewById(R.id.icon);
                TextView tv_title = view.findViewById(R.id.tv_title);
                TextView tv_price = view.findViewById(R.id.tv_price);
                TextView tv_old_price = view.findViewById(R.id.tv_old_price);
                TextView tv_sales_num = view.findViewById(R.id.tv_sales_num);

                GlideUtil.getInstance().setPicDefault(CollectionActivity.this, "" + dataBean.sg_url, goodImageView);
                tv_title.setText("" + dataBean.sg_name);
                // An empty sg_money is skipped. Otherwise it must be a whole-number string, since
                // it is parsed as an Integer before CommonUtils.doublePrice formats it.
                if (!TextUtils.isEmpty(dataBean.sg_money)) {
                    tv_price.setText(CommonUtils.doublePrice(Integer.valueOf(dataBean.sg_money)));
                }

                tv_sales_num.setText(dataBean.payCount + getResources().getString(R.string.count_pay));
            }
        };
        listview.setAdapter(adapter);
        initSwipeDelete();

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });

        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the check. For example, with maxPage 3 and page 3 it
                // becomes 4, no request is made and the footer just closes; a later refresh sets
                // it back to 1.
                page++;
                if (page > maxPage) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                loadData();
            }
        });

        // Load-more stays off while the rows do not fill the screen.
        smartRefresh.setEnableLoadMoreWhenContentNotFull(false);
        // Starts the first refresh, which calls loadData with page 1.
        smartRefresh.autoRefresh();
    }

    protected void hideErrorView() {
        findViewById(R.id.noDataTvView).setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);
    }

    protected void showErrorView() {
        findViewById(R.id.noDataTvView).setVisibility(View.VISIBLE);
        listview.setVisibility(View.GONE);
    }

    /**
     * Ends whichever of refresh or load-more is running. Both calls are made because loadData does
     * not track which gesture started it.
     */
    protected void inishLoadRefresh() {
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
    }

    private void initSwipeDelete() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create delete item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        CollectionActivity.this);
                // set item background
                openItem.setBackground(new ColorDrawable(getResources().getColor(R.color.them)));
                // set item width
                openItem.setWidth(getResources().getDimensionPixelOffset(R.dimen.dp_60));
                // set a icon
                openItem.setIcon(R.drawable.gwc_shanchu_icon);
                openItem.setTitleColor(getResources().getColor(R.color.white));
                menu.addMenuItem(openItem);
            }
        };
        // set creator
        listview.setMenuCreator(creator);
        listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The menu built above has a single item, so index 0 is the delete button.
                switch (index) {
                    case 0:
                        deteleData(position);
                        break;
                }
                return false;
            }
        });
        // Only left swipes open the menu.
        listview.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
    }

    private void loadData() {
        LoadingDialog.showRoundProcessDialog(this);
        APPApi.getHttpService().collectionList(SystemParams.getInstance().getToken(), "" + page)
                .compose(XApi.<CollectionListBean>getApiTransformer())
                .compose(XApi.<CollectionListBean>getScheduler())
                .compose(this.<CollectionListBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<CollectionListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                        // A failed load hides the list, even if it already holds rows from earlier
                        // pages.
                        showErrorView();
                        inishLoadRefresh();
                    }

                    @Override
                    public void onNext(CollectionListBean collectionListBean) {
                        LoadingDialog.mDialog.cancel();
                        hideErrorView();
                        inishLoadRefresh();
                        // Recorded before the page-1 check, so load-more knows the bound even when
                        // the list comes back empty.
                        maxPage = collectionListBean.getData().getTotalPage();
                        if (page == 1) {
                            mList.clear();
                            adapter.notifyDataSetChanged();
                            // An empty first page shows the no-data view instead of the list and
                            // adds nothing.
                            if (collectionListBean.getData().getList().size() <= 0) {
                                showErrorView();
                                return;
                            }
                        }
                        mList.addAll(collectionListBean.getData().getList());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void deteleData(int position) {
        LoadingDialog.showRoundProcessDialog(this);
        // Sends the goods id of the swiped row. On success that row is removed locally instead of
        // reloading the page.
        APPApi.getHttpService().joinIntoUserCollection(SystemParams.getInstance().getToken(), "" + mList.get(position).uc_goods_id)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(this.<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        LoadingDialog.mDialog.cancel();
                        hideErrorView();
                        mList.remove(position);
                        adapter.notifyDataSetChanged();

                        // Removing the last row switches to the no-data view.
                        if (mList.size() <= 0) {
                            showErrorView();
                        }
                    }
                });

    }
}
