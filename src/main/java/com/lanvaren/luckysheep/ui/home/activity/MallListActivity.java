/*
 * Shows a paged product list that comes either from a search text or from a category id, and lets
 * the user sort it and switch between a two-column grid and a one-column list. Each load goes
 * through loadData, which builds the request map from the shared sort and paging fields, calls the
 * category endpoint, and fills one shared mList. Page-1 results rebuild both adapters over that
 * list. SmartRefreshLayout callbacks, onResume, the sort taps and search results all start loads.
 * A PayFinishEvent on the EventBus closes the screen.
 */
package com.lanvaren.luckysheep.ui.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.event.PayFinishEvent;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.home.bean.MailListBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.lanvaren.luckysheep.weight.CleanableEditView;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallListActivity extends BaseActivity {

    /**
     * Ties the SearchActivity launch in onViewClicked to the check in onActivityResult.
     */
    private static final int REQUEST_CODE = 1001;
    private static final String TAG = "MallListActivity";
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.tv_newest)
    TextView tvNewest;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView_vertical)
    RecyclerView recyclerViewVertical;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.rl_default)
    RelativeLayout rlDefault;
    @BindView(R.id.rl_sales)
    RelativeLayout rl_sales;
    @BindView(R.id.rl_price)
    RelativeLayout rl_price;
    @BindView(R.id.rl_newest)
    RelativeLayout rlNewest;
    @BindView(R.id.noDataTv)
    TextView noDataTv;
    @BindView(R.id.et_search)
    CleanableEditView etSearch;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.view_sales)
    View viewSales;
    @BindView(R.id.view_price)
    View viewPrice;
    @BindView(R.id.iv_sales)
    ImageView ivSales;
    @BindView(R.id.iv_price)
    ImageView ivPrice;
    /**
     * Not bound by ButterKnife; initView looks it up. Tapping it toggles between the grid and the
     * vertical list.
     */
    TextView tv_search;
    private int field = 3;//排序字段 3是默认，0 是销量，1 是价格 ,2 是最新
    /**
     * The one list that both the grid adapter and the vertical adapter read, so filling or
     * clearing it affects both views.
     */
    private List<MailListBean.DataBean.ListBean> mList;
    private CommonAdapter adapter;
    /**
     * Flipped on each price tap and sent as order: true sends "0", false sends "1". A sales tap
     * clears it, so the first price tap after that turns it back to true.
     */
    private boolean isOrderPrice = false;
    private int orderPriceStatus = 0;
    /**
     * Same rule as isOrderPrice for the sales sort, and cleared by a price tap.
     */
    private boolean isOrderSales = false;
    private int orderSalesStatus = 1;
    private GridSpacingItemDecoration gridSpacingItemDecoration;
    private DividerItemDecoration decoration;
    /**
     * One-based page sent as curr. It is reset to 1 by refresh and by every click in
     * onViewClicked, and raised by load-more.
     */
    private int page = 1;
    /**
     * When non-empty, it is sent as sg_name and sg_ts_id is left out of the request.
     */
    private String serachContent = "";
    /**
     * Category id, sent only while serachContent is empty. Null from the intent becomes "".
     */
    private String sg_ts_id = "";
    /**
     * True while the grid is showing; tv_search flips it.
     */
    private boolean isHorizontal = true;
    /**
     * Total page count from the last successful response. It caps load-more.
     */
    private int maxPager = 1;

    /**
     * Opens a list filtered by search text. No sg_ts_id is passed, so initData leaves it as "".
     */
    public static void startSerach(Context context, String title) {
        Intent intent = new Intent(context, MallListActivity.class);
        intent.putExtra("serachContent", title);
        context.startActivity(intent);
    }


    /**
     * Opens a category list. The title is only shown in the search box; since serachContent stays
     * empty, the request uses sg_ts_id.
     */
    public static void startTitle(Context context, String title, String sg_ts_id) {
        Intent intent = new Intent(context, MallListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("sg_ts_id", sg_ts_id);
        context.startActivity(intent);
    }

    @Override
    protected void addListener() {
        // Both callbacks reload with the current layout mode. Refresh starts over at page 1, and
        // load-more asks for the next page.
        swipeRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with maxPager 3 and page 3, a load-more raises page to 4, which is more
                // than 3, so no request is made. Page stays at 4 until a refresh or a click resets
                // it.
                page++;
                if (page > maxPager) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                loadData(isHorizontal);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData(isHorizontal);
            }
        });
        // Load-more does not start while the items do not yet fill the screen.
        swipeRefresh.setEnableLoadMoreWhenContentNotFull(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, including the first show, reloads page 1 through onRefresh.
        swipeRefresh.autoRefresh();
    }

    /**
     * Touches only the grid, not recyclerViewVertical.
     */
    protected void hideErrorView() {
        findViewById(R.id.noDataTvView).setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the server message or the empty text in noDataTv and hides the grid.
     */
    protected void showErrorView(String text) {
        noDataTv.setText(text);
        findViewById(R.id.noDataTvView).setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Ends both the refresh and the load-more indicators, whichever one started the load.
     */
    protected void inishLoadRefresh() {
        swipeRefresh.finishRefresh();
        swipeRefresh.finishLoadMore();
    }

    @Override
    protected void initView() {
        // Sizes the spacer to statusBarHeight1 so the top bar sits below the status bar.
        View  top_view = findViewById(R.id.top_view2);
        ViewGroup.LayoutParams layoutParams = top_view.getLayoutParams();
        layoutParams.height = statusBarHeight1;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        top_view.setLayoutParams(layoutParams);

        View et_search = findViewById(R.id.ll_bg);
        ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) et_search.getLayoutParams();
        layoutParams1.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_15), 0);
        et_search.setLayoutParams(layoutParams1);
        tv_search = findViewById(R.id.tv_search);
        // Not focusable, so the keyboard does not open; a tap reaches onViewClicked, which opens
        // SearchActivity.
        findViewById(R.id.et_search).setFocusable(false);
       tv_search.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Only visibility and the icon change. Both adapters already hold mList, so no
               // reload is needed.
               if (isHorizontal) {
                   isHorizontal = false;
                   tv_search.setBackgroundResource(R.drawable.icon_layout_change);
                   recyclerView.setVisibility(View.GONE);
                   recyclerViewVertical.setVisibility(View.VISIBLE);
               } else {
                   isHorizontal = true;
                   tv_search.setBackgroundResource(R.drawable.icon_layout_hor);
                   recyclerViewVertical.setVisibility(View.GONE);
                   recyclerView.setVisibility(View.VISIBLE);
               }
           }
       });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(PayFinishEvent event) {
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The guard prevents a second registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(MallListActivity.this)) {
            EventBus.getDefault().register(MallListActivity.this);
        }
        // Null or empty extras become "". Later checks can then use isEmpty and build strings
        // without printing "null".
        serachContent = getIntent().getStringExtra("serachContent");
        if (TextUtils.isEmpty(serachContent)) {
            serachContent = "";
        }
        final String title = getIntent().getStringExtra("title");
        sg_ts_id = getIntent().getStringExtra("sg_ts_id");
        if (TextUtils.isEmpty(sg_ts_id)) {
            sg_ts_id = "";
        }
        // A category title takes priority over the search text in the box. Example: startTitle
        // with "Fruit" shows Fruit, while the request still filters by sg_ts_id.
        if ("".equals(title) || TextUtils.isEmpty(title)) {
            etSearch.setText("" + serachContent);
        } else {
            etSearch.setText("" + title);
        }
        recyclerView.setVisibility(View.VISIBLE);
        mList = new ArrayList<>();

        // Two columns, with 1dp spacing from the dimension resource.
        int num = 2;
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,num));
        gridSpacingItemDecoration = new GridSpacingItemDecoration(num, getResources().getDimensionPixelSize(R.dimen.dp_1), false);
        recyclerView.addItemDecoration(gridSpacingItemDecoration);

        recyclerViewVertical.setLayoutManager(new LinearLayoutManager(mContext));
        decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);

        // Replaces the default divider drawable with the app's vertical item divider.
        decoration.setDrawable(ResourcesCompat.getDrawable(getResources(),
                R.drawable.bg_item_decoration_vertical, null));
        recyclerViewVertical.addItemDecoration(decoration);

        // The sales underline starts hidden, matching the neutral state that initBackgroundColor
        // later restores.
        viewSales.setVisibility(View.GONE);
    }


    protected void initRecycleViewData() {

        // Grid adapter over mList, rebuilt by loadData on each page-1 result.
        adapter = new CommonAdapter<MailListBean.DataBean.ListBean>(mContext, R.layout.item_goods_mall, mList) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(ViewHolder holder, MailListBean.DataBean.ListBean o, int position) {

                View layout = holder.getConvertView();
                ImageView iv_image = layout.findViewById(R.id.iv_image);
                TextView tv_title = layout.findViewById(R.id.tv_title);
                TextView tv_price = layout.findViewById(R.id.tv_price);
                TextView tv_prcie_num = layout.findViewById(R.id.tv_prcie_num);
                TextView tv_old_price = layout.findViewById(R.id.tv_old_price);


                GlideUtil.getInstance().setPicDefault(mContext, o.sg_url + "", iv_image);
                tv_title.setText("" + o.sg_name);
                // sg_money goes through Integer.valueOf and then doublePrice before it is shown.
                tv_price.setText(CommonUtils.doublePrice(Integer.valueOf(o.sg_money)));
                // unitConverter gets payCount with the threshold "10000" and the unit 万; the
                // count_pay string is appended.
                tv_prcie_num.setText(CommonUtils.unitConverter(o.payCount, "10000", "万") + getResources().getString(R.string.count_pay));


                // INVISIBLE rather than GONE keeps the cell's space, so rows with and without a
                // struck price stay aligned.
                if (Integer.valueOf(o.sg_original_price) == 0) {
                    tv_old_price.setVisibility(View.INVISIBLE);
                } else {
                    // Holders are recycled, so a cell hidden for a zero original price is shown
                    // again here.
                    tv_old_price.setVisibility(View.VISIBLE);
                    tv_old_price.setText("¥" + CommonUtils.doublePrice(Integer.valueOf(o.sg_original_price)));
                    // setFlags replaces all paint flags with strike-through plus anti-aliasing.
                    tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                }


            }

        };
        // The position indexes mList directly, since the adapter shows mList itself.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                GoodsDetailsActivity.start(mContext, mList.get(position).sg_id + "");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void showVerticalList() {
        // Vertical twin of initRecycleViewData, with its own row layout. Its adapter is the one
        // left in the adapter field.
        adapter = new CommonAdapter<MailListBean.DataBean.ListBean>(mContext, R.layout.item_first_page_goods, mList) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(ViewHolder holder, MailListBean.DataBean.ListBean o, int position) {

                View layout = holder.getConvertView();
                ImageView iv_image = layout.findViewById(R.id.iv_image);
                TextView tv_title = layout.findViewById(R.id.tv_title);
                TextView tv_price = layout.findViewById(R.id.tv_price);
                TextView tv_prcie_num = layout.findViewById(R.id.tv_prcie_num);
                // This row layout names the old-price view tv_goods_old_price.
                TextView tv_old_price = layout.findViewById(R.id.tv_goods_old_price);


                GlideUtil.getInstance().setPicDefault(mContext, o.sg_url + "", iv_image);
                tv_title.setText("" + o.sg_name);
                tv_price.setText(CommonUtils.doublePrice(Integer.valueOf(o.sg_money)));
                tv_prcie_num.setText(CommonUtils.unitConverter(o.payCount, "10000", "万") + getResources().getString(R.string.count_pay));


                if (Integer.valueOf(o.sg_original_price) == 0) {
                    tv_old_price.setVisibility(View.INVISIBLE);
                } else {
                    tv_old_price.setVisibility(View.VISIBLE);
                    tv_old_price.setText("¥" + CommonUtils.doublePrice(Integer.valueOf(o.sg_original_price)));
                    tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                }

            }

        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                GoodsDetailsActivity.start(mContext, mList.get(position).sg_id + "");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        recyclerViewVertical.setAdapter(adapter);
    }

    /**
     * The parameter hides the field, so the result is shown in the layout that was active when the
     * request started, even if the user toggles during the load.
     */
    private void loadData(final boolean isHorizontal) {
        // The sales and price tabs are disabled until the request ends, either way, so their
        // toggles cannot stack on a running load.
        rl_sales.setEnabled(false);
        rl_price.setEnabled(false);
        Map<String, Object> map = new HashMap<>();
        map.put("field", field);
        // order by field: default (3) sends "0", newest (2) sends "1". Sales and price send "0"
        // when their flag is true and "1" when it is false. Example: the first sales tap sets
        // isOrderSales to true and sends field 0, order "0".
        if (field == 3) {
            map.put("order", "0");
        } else if (field == 0) {
            map.put("order", !isOrderSales ? "1" : "0");
        } else if (field == 1) {
            map.put("order", !isOrderPrice ? "1" : "0");
        } else {
            map.put("order", "1");
        }
        map.put("curr", "" + page);
        // A search text and a category id are never sent together.
        if (!TextUtils.isEmpty(serachContent)) {
            map.put("sg_name", serachContent);
        } else {
            map.put("sg_ts_id", sg_ts_id);
        }
        APPApi.getHttpService().category(map)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<MailListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                        // The failed page is given back, so the next load-more asks for it again.
                        if (page > 1) {
                            page--;
                        }
                        showErrorView(error.getMessage());
                        inishLoadRefresh();
                        rl_sales.setEnabled(true);
                        rl_price.setEnabled(true);
                    }

                    @Override
                    public void onNext(MailListBean tModel) {
                        hideErrorView();
                        inishLoadRefresh();
                        rl_sales.setEnabled(true);
                        rl_price.setEnabled(true);
                        Log.i(TAG, "页数: " + tModel.getData().getTotalPage());
                        // Refreshed on every success, so load-more follows the latest total.
                        maxPager = Integer.valueOf(tModel.getData().getTotalPage());
                        // Page 1 replaces the list, and later pages append to it.
                        if (page == 1) {
                            mList.clear();
                            // A page-1 list that is empty, or empty after CommonUtils.removeNull,
                            // shows 暂无内容 and leaves mList cleared.
                            if (tModel.getData().getList().size() > 0 && CommonUtils.removeNull(tModel.getData().getList()).size() > 0) {
                                mList.addAll(CommonUtils.removeNull(tModel.getData().getList()));
                            } else {
                                showErrorView("暂无内容");
                            }
                        } else {
                            mList.addAll(CommonUtils.removeNull(tModel.getData().getList()));
                        }
                        // Page 1 rebuilds both adapters over the same mList, so switching layouts
                        // needs no reload. The adapter field ends up holding the vertical one.
                        // Later pages keep the adapters, so both lists stay where the user was,
                        // and both are notified below.
                        if (page == 1) {
                            initRecycleViewData();
                            showVerticalList();
                        }
                        // Uses the captured parameter, not the field.
                        if (isHorizontal) {
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerViewVertical.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            recyclerViewVertical.setVisibility(View.VISIBLE);
                        }
                        recyclerView.getAdapter().notifyDataSetChanged();
                        adapter.notifyDataSetChanged();

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with data updates the search. A cancel leaves the current query
        // as it was.
        if (REQUEST_CODE == requestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The reply extra is named searchContent, not serachContent. page is already 1,
                // because onViewClicked reset it before opening the search.
                serachContent = data.getStringExtra("searchContent");
                etSearch.setText("" + serachContent);
                loadData(isHorizontal);
            }
        }
    }

    /**
     * The back and search clicks also reset page, since the reset runs before the switch.
     */
    @OnClick({R.id.rl_sales, R.id.rl_price, R.id.tv_default, R.id.tv_back, R.id.rl_newest, R.id.et_search})
    public void onViewClicked(View view) {
        page = 1; // A sort starts again from page 1, as a refresh does.
        switch (view.getId()) {
            case R.id.et_search:
                startActivityForResult(new Intent(mContext, SearchActivity.class).putExtra("type", 1), REQUEST_CODE);
                break;
            case R.id.rl_sales://销量
                // Clearing isOrderPrice makes the next price tap start from true again;
                // setSelectOrderSales flips the sales flag and loads.
                field = 0;
                isOrderPrice = false;
                setSelectOrderSales();
                setBlackRes();
                break;
            case R.id.rl_price://价格
                // Mirror of the sales case: clear the other flag, flip this one, and load.
                field = 1;
                isOrderSales = false;
                setSelectOrderPrice();
                setBlackRes();
                break;
            case R.id.tv_back:
                finish();
                break;
            // Default sorting clears both direction flags, loads with order "0", and marks only
            // the default tab.
            case R.id.tv_default:
                field = 3;
                resetState();  //直接重置所有状态
                loadData(isHorizontal);
                setDefaultRes();
                initBackgroundColor();
                break;

            // Newest always sends order "1", and both direction flags are cleared.
            case R.id.rl_newest:
                field = 2;
                resetState();

                loadData(isHorizontal);
                setNewestRes();
                initBackgroundColor();
                break;
        }

    }

    /**
     * Leaves field as it is; callers set it themselves.
     */
    private void resetState() {
        isOrderPrice = false;
        isOrderSales = false;
    }

    /**
     * 选择排序方式  销量
     */
    private void setSelectOrderSales() {
        // The flag is flipped before the icon and the request use it, so the first tap shows the
        // true icon and sends order "0".
        isOrderSales = !isOrderSales;
        Log.i(TAG, "isOrderSales: " + isOrderSales);
        initBackgroundColor();
        setBackgroundColor(ivSales, isOrderSales);
        tvSales.setTextColor(getResources().getColor(R.color.color_green_theme));
        loadData(isHorizontal);
    }

    /**
     * 选择排序方式  价格
     */
    private void setSelectOrderPrice() {
        // The neutral reset runs before the flip here, while sales flips first. Both end with the
        // same state.
        initBackgroundColor();
        isOrderPrice = !isOrderPrice;
        Log.i(TAG, "isOrderPrice: " + isOrderPrice);
        setBackgroundColor(ivPrice, isOrderPrice);
        tvPrice.setTextColor(getResources().getColor(R.color.color_green_theme));
        loadData(isHorizontal);
    }

    /**
     * Puts both sort tabs in their unselected look: neutral icon, black text, underline hidden.
     */
    private void initBackgroundColor() {
        ivSales.setBackground(getResources().getDrawable(R.drawable.syss_shaixuan2_icon));
        ivPrice.setBackground(getResources().getDrawable(R.drawable.syss_shaixuan2_icon));
        tvSales.setTextColor(Color.parseColor("#000000"));
        tvPrice.setTextColor(Color.parseColor("#000000"));
        viewPrice.setVisibility(View.GONE);
        viewSales.setVisibility(View.GONE);
    }


    /**
     * Sets the direction icon, not a colour: shaixuan3 for true and shaixuan1 for false.
     */
    private void setBackgroundColor(ImageView iv, boolean isOrder) {
        if (isOrder) {
            iv.setBackground(getResources().getDrawable(R.drawable.syss_shaixuan3_icon));
        } else {
            iv.setBackground(getResources().getDrawable(R.drawable.syss_shaixuan1_icon));
        }
    }

    /**
     * 默认的
     */
    private void setDefaultRes() {
        tvDefault.setTextColor(getResources().getColor(R.color.color_green_theme));
        tvNewest.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * 最新
     */
    private void setNewestRes() {
        tvNewest.setTextColor(getResources().getColor(R.color.color_green_theme));
        tvDefault.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * 黑色
     */
    private void setBlackRes() {
        tvNewest.setTextColor(getResources().getColor(R.color.black));
        tvDefault.setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind looks up the @BindView fields and wires onViewClicked in the content view, so it
        // must run after super.onCreate.
        ButterKnife.bind(this);
    }

    @Override
    protected boolean buildTitle(TitleBar tb) {
        return false;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        // Layout holding every view bound or looked up above.
        return R.layout.activity_mall_list;
    }
}
