/*
 * Shows a paged list of income or expense entries for one balance kind, chosen by the "uimcType"
 * intent extra, under a header that shows the current balance of that kind. The pull-to-refresh
 * layout drives loadData through the shared page and maxPage fields. Selecting a tab switches type
 * and reloads from page 1, and the adapter reads the same type field to choose the sign and colour
 * of each amount. Each time the screen resumes, updateUserDataHttp fetches user info, stores it,
 * reruns initData and rewrites the header from uimcType. initView reads uimcType, so the extra
 * must already be stored and non-null when it runs.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.home.activity.BackBuyActivity;
import com.lanvaren.luckysheep.ui.login.bean.UserInfoBean;
import com.lanvaren.luckysheep.ui.mine.bean.IntegralListBean;
import com.lanvaren.luckysheep.ui.mine.bean.MyTabEntity;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.DividerItemDecoration;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class IntegralActivity extends BaseActivity {


    /**
     * Index of the selected tab: 0 is income and 1 is expense. It is sent to the server as a
     * string, and the adapter uses it to choose between "+" in green and "-" in red.
     */
    private int type = 0;
    /**
     * Balance kind read from the "uimcType" intent extra. "3" also shows the repo button, and "0",
     * "2" and "3" each pick a header label and value in updateUserDataHttp.
     */
    private String uimcType;
    private CommonAdapter adapter;
    /**
     * Backing list shared with the adapter. A refresh or a page-1 response clears it, and each
     * later page appends its rows.
     */
    private List<IntegralListBean.DataBean.RowsBean> mList;
    /**
     * Page to request next, counting from 1. Load-more raises it before requesting, and a failed
     * later page lowers it again.
     */
    private int page = 1;
    /**
     * Total page count from the latest response. It stays 0 until the first response arrives.
     */
    private int maxPage;
    /**
     * Data part of the latest list response. It is only assigned, in onNext.
     */
    private IntegralListBean.DataBean data;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_integral_type)
    TextView tvIntegralType;
    @BindView(R.id.tablayout)
    CommonTabLayout tablayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.tv_repo)
    TextView tvRepo;
    @BindView(R.id.tv_type)
    TextView tvType;

    private ArrayList<CustomTabEntity> mTitles;

    @Override
    protected boolean buildTitle(TitleBar titleBar) {

        titleBar.setTitle2text("积分详情");
        titleBar.setLeftImageResource(R.drawable.icon_white_back);
        titleBar.setTitleColor(R.color.color_green_theme);
        titleBar.goneBottomView();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through IntegralActivity_ViewBinding.
        ButterKnife.bind(this);

    }


    @Override
    protected void addListener() {
        // Load-more and refresh both go through loadData with the current type and uimcType, so
        // one listener serves both tabs.
        swipeRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the check. With maxPage 3 and page 3, page becomes 4,
                // which is past the end, so the spinner just stops and no request is made.
                page += 1;
                if (page > maxPage) {
                    swipeRefresh.finishLoadMore();
                } else {
                    loadData(type, uimcType);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and empties the list at once, so stale rows vanish
                // before the reply arrives.
                page = 1;
                mList.clear();
                adapter.notifyDataSetChanged();
                loadData(type, uimcType);
            }
        });
        swipeRefresh.setEnableLoadMoreWhenContentNotFull(true);
        swipeRefresh.setEnableLoadMore(true);
        // Starts the first load through onRefresh, which uses mList and adapter, so initView must
        // already have created them.
        swipeRefresh.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral;
    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    /**
     * The no-data view is looked up by id on each call, not bound.
     */
    protected void hideErrorView() {
        findViewById(R.id.noDataTvView).setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    protected void showErrorView() {
        findViewById(R.id.noDataTvView).setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Stops both the refresh and the load-more animation, whichever one is running.
     */
    protected void inishLoadRefresh() {
        swipeRefresh.finishRefresh();
        swipeRefresh.finishLoadMore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the header balance and the tab setup are refreshed whenever the
        // user comes back to this screen.
        updateUserDataHttp();
    }

    @Override
    protected void initView() {
        // Only kind "3" shows the repo button, which opens BackBuyActivity.
        if (uimcType.equals("3")) {
            tvRepo.setVisibility(View.VISIBLE);
        }
        tvRepo.setOnClickListener(v -> {
            startActivity(new Intent(this, BackBuyActivity.class));
        });


        mList = new ArrayList<>();
        //创建并设置Adapter
        adapter = new CommonAdapter<IntegralListBean.DataBean.RowsBean>(mContext, R.layout.item_integral, mList) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(ViewHolder holder, IntegralListBean.DataBean.RowsBean item, int position) {
                View convertView = holder.getConvertView();
                TextView tvOrderNum = convertView.findViewById(R.id.tv_order_num);
                TextView tvPrice = convertView.findViewById(R.id.tv_price);
                TextView tv_integral = convertView.findViewById(R.id.tv_integral);
                tvOrderNum.setText(item.getUimcExplain());
                tv_integral.setText(item.getUimcTime());
                // Uses the current tab at bind time, so the sign and colour follow the selected
                // tab, not any field of the row.
                if (type == 0) {
                    tvPrice.setText("+" + item.getUimcMoney());
                    tvPrice.setTextColor(getResources().getColor(R.color.color_green_theme));
                } else {
                    tvPrice.setText("-" + item.getUimcMoney());
                    tvPrice.setTextColor(getResources().getColor(R.color.color_price_red));
                }
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1, 0, Color.parseColor("#f5f5f5")));
        recyclerView.setAdapter(adapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Integer division gives the screen width in whole inches. For example, 1080 px at 480 dpi
        // gives 2, and the tab icon width set below is 2 / 2 = 1.
        final int screenwidth = dm.widthPixels / dm.densityDpi;
        Log.i("积分详情", "screenwidth: ");
        // Must be read before loadData or initView use it.
        uimcType = getIntent().getStringExtra("uimcType");

        mTitles = new ArrayList<>();
        // The order of these two tabs fixes the index that onTabSelect stores in type: 0 for
        // income and 1 for expense.
        mTitles.add(new MyTabEntity("收入明细"));
        mTitles.add(new MyTabEntity("支出明细"));
        tablayout.setTabData(mTitles);
        tablayout.setTextsize(16);
        tablayout.setIconWidth(screenwidth / 2);
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // Only the page is reset here. The old rows stay on screen until a page-1 response
                // clears mList in onNext.
                type = i;

                page = 1;
                loadData(type, uimcType);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });


    }


    /**
     * The type parameter shadows the field, while page is always taken from the field. A loading
     * dialog is shown, and every outcome cancels it.
     */
    private void loadData(int type, String unimcType) {
        LoadingDialog.showRoundProcessDialog(this);
        APPApi.getHttpService().myintegral(SystemParams.getInstance().getToken(), page, type + "", unimcType)
                .compose(XApi.<IntegralListBean>getApiTransformer())
                .compose(XApi.<IntegralListBean>getScheduler())
                .compose(IntegralActivity.this.<IntegralListBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<IntegralListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                        // A failed later page keeps the rows shown and is asked for again on the
                        // next pull.
                        if (page > 1) {
                            page--;
                        } else {
                            // A failed first page has no rows to keep, so the no-data view is
                            // shown instead.
                            showErrorView();
                        }
                        inishLoadRefresh();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(IntegralListBean integralList) {
                        LoadingDialog.mDialog.cancel();
                        hideErrorView();
                        inishLoadRefresh();
                        // maxPage is stored for onLoadMore to compare against on the next pull.
                        maxPage = integralList.getData().getTotalPage();
                        data = integralList.getData();
                        // Load-more is switched on again after every successful response.
                        swipeRefresh.setEnableLoadMore(true);
                        // Page 1 replaces the list. An empty first page shows the no-data view
                        // instead of a blank list.
                        if (page == 1) {
                            mList.clear();
                            adapter.notifyDataSetChanged();
                            if (integralList.getData() != null && integralList.getData().getRows() != null && integralList.getData().getRows().size() > 0) {

                                mList.addAll(integralList.getData().getRows());


                                adapter.notifyDataSetChanged();
                            } else {
                                showErrorView();

                            }
                        } else {
                            if (integralList.getData() != null && integralList.getData().getRows() != null && integralList.getData().getRows().size() > 0) {

                                mList.addAll(integralList.getData().getRows());
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty later page marks the end, so the footer stops offering
                                // more.
                                swipeRefresh.finishLoadMoreWithNoMoreData();

                            }
                        }


                    }
                });
    }

    /**
     * Fetches user info, stores it in SystemParams, then reads the balance for uimcType back out
     * of SystemParams for the header.
     */
    public void updateUserDataHttp() {
        LoadingDialog.showRoundProcessDialog(this);
        APPApi.getHttpService().userInfo(SystemParams.getInstance().getToken())
                .compose(XApi.<UserInfoBean>getApiTransformer())
                .compose(XApi.<UserInfoBean>getScheduler())
                .compose(IntegralActivity.this.<UserInfoBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<UserInfoBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        LoadingDialog.mDialog.cancel();
                        SystemParams.updateUserData(userInfoBean);
                        // Reruns initData, which reads the extra again and resets the tab titles,
                        // text size, icon width and listener.
                        initData(null);

                        // uimcType must be non-null, because a switch on a null String throws. Any
                        // value other than "0", "2" or "3" leaves the header unchanged, and only
                        // kind "0" passes through numberFormatter and gets the "积分" suffix.
                        switch (uimcType) {
                            case "0":
                                tvIntegral.setText(CommonUtils.numberFormatter(SystemParams.getInstance().getString("ui_integral")) + "积分");
                                tvType.setText("当前积分");
                                break;
                            case "2":
                                tvType.setText("当前羊毛数");
                                tvIntegral.setText(SystemParams.getInstance().getString("ui_wool"));
                                break;
                            case "3":
                                tvType.setText("当前羊肉券");
                                tvIntegral.setText(SystemParams.getInstance().getString("ui_lamb_coupon"));

                                break;
                        }
                    }
                });
    }


}
