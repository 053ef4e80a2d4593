/*
 * Builds the home tab in a fixed order. newInstance puts the two start values into the arguments,
 * and initData reads them and creates the lists and adapters. initView finds the views and
 * attaches the adapters, and addListener sets up the taps. Data only arrives in onLazyLoad, which
 * fires three independent requests. Each request refills its own list in place and refreshes the
 * view that shares that list, so the banner and adapters keep the same list objects throughout.
 * Every request is bound to the fragment's lifecycle, and a failed one shows an error without
 * touching what is already on screen.
 */
package com.lanvaren.luckysheep.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseFragment;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.home.activity.BannerDatilsActivity;
import com.lanvaren.luckysheep.ui.home.activity.MallListActivity;
import com.lanvaren.luckysheep.ui.home.activity.NoticeActivity;
import com.lanvaren.luckysheep.ui.home.activity.SearchActivity;
import com.lanvaren.luckysheep.ui.home.adapter.FirstPagerClassifiedAdapter;
import com.lanvaren.luckysheep.ui.home.adapter.HomeGoodsAdapter;
import com.lanvaren.luckysheep.ui.home.bean.ClassifiedListBean;
import com.lanvaren.luckysheep.ui.home.bean.HomeBannerBean;
import com.lanvaren.luckysheep.ui.home.bean.HotShopGoodsBean;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab: a search entry, the banners and the latest notice of bannerlist, the category strip
 * (goods/typeList) and the hot goods (goods/hotShopGoods). A banner opens its detail, the notice
 * line the notice list, a category its goods list, and the search entry the search screen, which
 * then opens the goods list for the typed text.
 */
public class HomeFragment extends BaseFragment {

    private Banner banner;
    private LinearLayout llNotice;
    private TextView tvNotice;
    private GridView gvClassified;
    private RecyclerView rvGoods;

    /**
     * This list is final and shared with the banner. loadBanner clears and refills this same list
     * and passes it to banner.update. Each element reaches HomeBannerImageLoader as the path of a
     * page.
     */
    private final List<HomeBannerBean.DataBean.BannersBean> bannerList = new ArrayList<>();
    /**
     * Shared with classifiedAdapter. The item-click handler indexes it by position, so it must
     * match what the grid shows.
     */
    private List<ClassifiedListBean.DataBean> classifiedList;
    /**
     * Shared with goodsAdapter, which reads it directly. loadHotGoods refills it in place.
     */
    private List<HotShopGoodsBean.DataBean> goodsList;
    private FirstPagerClassifiedAdapter classifiedAdapter;
    private HomeGoodsAdapter goodsAdapter;

    private String fuid;
    private String gameType;

    /**
     * fuid and gameType are what MainActivity was started with; both may be null.
     */
    public static HomeFragment newInstance(String fuid, String gameType) {
        Bundle args = new Bundle();
        args.putString("fuid", fuid);
        args.putString("gameType", gameType);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitle2text("首页");
        titleBar.setTitleColor(R.color.color_green_theme);
        titleBar.goneBottomView();
        titleBar.hideLeft();
        return true;
    }

    /**
     * The adapters are created here; initView attaches them.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // getArguments is null when the fragment was created without newInstance. Both values then
        // stay null.
        if (getArguments() != null) {
            fuid = getArguments().getString("fuid");
            gameType = getArguments().getString("gameType");
        }
        // Each adapter gets the very list that a load method later clears and refills, so
        // notifying the adapter is enough to redraw it.
        classifiedList = new ArrayList<>();
        goodsList = new ArrayList<>();
        classifiedAdapter = new FirstPagerClassifiedAdapter(mActivity, classifiedList);
        goodsAdapter = new HomeGoodsAdapter(mActivity, goodsList);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        banner = mRootView.findViewById(R.id.banner);
        llNotice = mRootView.findViewById(R.id.ll_notice);
        tvNotice = mRootView.findViewById(R.id.tv_notice);
        gvClassified = mRootView.findViewById(R.id.gv_classified);
        rvGoods = mRootView.findViewById(R.id.rv_goods);

        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setImageLoader(new HomeBannerImageLoader());
        // Pages advance every 3000 ms.
        banner.setDelayTime(3000);
        // The banner starts with the empty bannerList, and its pages appear once loadBanner calls
        // update.
        banner.setImages(bannerList);
        banner.start();

        gvClassified.setAdapter(classifiedAdapter);

        // Goods cards take one of two columns; topic rows take the whole width.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup asks goodsAdapter at layout time. For example, view type 0 gives span
                // 1, so two such cards share a row. Any other type gives span 2 and fills the row.
                return goodsAdapter.getItemViewType(position) == 0 ? 1 : 2;
            }
        });
        rvGoods.setLayoutManager(layoutManager);
        // With nested scrolling off, the list does not dispatch nested scroll events to a
        // scrolling parent.
        rvGoods.setNestedScrollingEnabled(false);
        rvGoods.setAdapter(goodsAdapter);
    }

    @Override
    protected void addListener() {
        mRootView.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, SearchActivity.class));
            }
        });
        llNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, NoticeActivity.class));
            }
        });
        gvClassified.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes classifiedList directly, so the grid must show the list in the
                // same order. ts_name and ts_id are passed on to MallListActivity.startTitle.
                ClassifiedListBean.DataBean item = classifiedList.get(position);
                MallListActivity.startTitle(mActivity, item.ts_name, item.ts_id);
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        // The three requests do not wait for one another. Any one can fail while the others still
        // fill their parts.
        loadBanner();
        loadClassified();
        loadHotGoods();
    }

    private void loadBanner() {
        APPApi.getHttpService().bannerlist()
                .compose(XApi.<HomeBannerBean>getApiTransformer())
                .compose(XApi.<HomeBannerBean>getScheduler())
                .compose(this.<HomeBannerBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<HomeBannerBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(HomeBannerBean bean) {
                        // Clearing first means a reload replaces the old banners instead of adding
                        // to them. If the reply has no banners, the carousel is emptied.
                        bannerList.clear();
                        if (bean.data.banners != null) {
                            bannerList.addAll(bean.data.banners);
                        }
                        banner.update(bannerList);
                        // The newest notice is shown; the line opens the whole list.
                        if (bean.data.notices != null && bean.data.notices.size() > 0) {
                            llNotice.setVisibility(View.VISIBLE);
                            tvNotice.setText(bean.data.notices.get(0).title + "");
                        } else {
                            // With no notice the line is hidden, so an empty line cannot be
                            // tapped.
                            llNotice.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void loadClassified() {
        APPApi.getHttpService().getTypeFirstAndSecondList()
                .compose(XApi.<ClassifiedListBean>getApiTransformer())
                .compose(XApi.<ClassifiedListBean>getScheduler())
                .compose(this.<ClassifiedListBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<ClassifiedListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(ClassifiedListBean bean) {
                        // Replaced rather than appended, so loading again does not duplicate
                        // categories.
                        classifiedList.clear();
                        classifiedList.addAll(bean.data);
                        // One row: the grid is as wide as its cells, and the strip scrolls.
                        int cellWidth = (int) (80 * getResources().getDisplayMetrics().density);
                        gvClassified.setNumColumns(classifiedList.size());
                        gvClassified.setColumnWidth(cellWidth);
                        ViewGroup.LayoutParams params = gvClassified.getLayoutParams();
                        params.width = cellWidth * classifiedList.size();
                        gvClassified.setLayoutParams(params);
                        // The adapter is notified after the column count and width change, so the
                        // cells are laid out with the new sizes.
                        classifiedAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void loadHotGoods() {
        APPApi.getHttpService().hotShopGoods()
                .compose(XApi.<HotShopGoodsBean>getApiTransformer())
                .compose(XApi.<HotShopGoodsBean>getScheduler())
                .compose(this.<HotShopGoodsBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<HotShopGoodsBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(HotShopGoodsBean bean) {
                        // Cleared and refilled in place, because goodsAdapter and the span lookup
                        // both read this same list.
                        goodsList.clear();
                        goodsList.addAll(bean.data);
                        goodsAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * The banner's pages are the banners themselves: each shows its picture and opens its detail
     * (basic/bannerDetail) when tapped.
     */
    private class HomeBannerImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The cast holds because setImages and update are only given bannerList, whose
            // elements are BannersBean.
            final HomeBannerBean.DataBean.BannersBean item = (HomeBannerBean.DataBean.BannersBean) path;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtil.getInstance().setPicDefault(context, item.bPic, imageView);
            // The listener is set again each time a page is bound, so it always refers to the
            // banner now shown in that view.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeBannerBean.DataBean dataBean = new HomeBannerBean.DataBean();
                    // bId comes as a string in the reply. It is parsed into the new DataBean's int
                    // id, and the raw string is also passed on.
                    dataBean.setBId(Integer.valueOf(item.bId));
                    // A banner with a null name is opened with an empty title.
                    BannerDatilsActivity.start(mActivity, dataBean, item.bName == null ? "" : item.bName, item.bId);
                }
            });
        }
    }
}
