/*
 * Shows a two-column grid of goods that can be bought with a balance chosen by a tab, which sets
 * `state`. Each time the screen resumes it starts a pull-to-refresh, which loads page 1 through
 * shopgoodschange, and it reloads the user profile, after which initData redraws the header. Each
 * list response also carries the current balance, kept in `wool`, and the page count, kept in
 * `maxPage`, which load-more checks. An item's button compares the price with `wool` and opens a
 * bottom popup for picking a quantity, which then starts the order-confirmation screen.
 */
package com.lanvaren.luckysheep.ui.home.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.home.bean.ExchangeAreaBean;
import com.lanvaren.luckysheep.ui.login.bean.UserInfoBean;
import com.lanvaren.luckysheep.ui.mine.bean.MyTabEntity;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.DialogBuilder;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换专区页面
 */
public class ExchangeAreaActivity extends BaseActivity {

    private static final String TAG = "ExchangeAreaActivity";
    @BindView(R.id.tv_wool)
    TextView tvWool;
    @BindView(R.id.bt_buy_back)
    Button btBuyBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.noDataTv)
    TextView noDataTv;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.tablayout)
    CommonTabLayout tabLayout;
    /**
     * Tab entries for the tab bar; built and handed to the tab layout in initView.
     */
    ArrayList<CustomTabEntity> mTitles;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.ll_exchange_bg)
    LinearLayout ll_exchange_bg;
    @BindView(R.id.tv_wool_num)
    TextView tvWoolNum;
    @BindView(R.id.tv_type_num)
    TextView tvTypeNum;

    /**
     * The last popup created by popWindow; the close icon and onPause dismiss it, and its dismiss
     * listener restores the window alpha.
     */
    private PopupWindow popWindow;
    private CommonAdapter adapter;
    /**
     * Backing list shared with the adapter: replaced on page 1, appended on later pages, so the
     * adapter must be notified after each change.
     */
    private List<ExchangeAreaBean.DataBean.ResultListBean> mList;

    /**
     * page is the 1-based page that the next request asks for; maxPage comes from each response's
     * page count and stays 0 until the first success.
     */
    private int page = 1, maxPage;
    /**
     * state is the selected tab as text ("0", "1" or "2"): it is sent to the server and picks the
     * currency label; wool holds the balance text from the latest list response and is null before
     * one arrives.
     */
    private String state = "0", ui_wool = "0", ui_lamb_coupon = "0", wool;

    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitle2text("兑换专区");
        bar.setTitleColor(R.color.color_green_theme);
        bar.setLeftImageResource(R.drawable.icon_white_back);
        bar.goneBottomView();
        return true;
    }

    @Override
    protected void addListener() {

        swipeRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is raised before the check: with maxPage 3 and page 3, page becomes 4,
                // which is over 3, so load-more just finishes with no request, and page only
                // returns to 1 on the next refresh or tab switch.
                ExchangeAreaActivity.this.page++;
                if (ExchangeAreaActivity.this.page > maxPage) {
                    swipeRefresh.finishLoadMore();
                } else {
                    shopgoodschange();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Going back to page 1 makes onNext clear the list instead of appending.
                ExchangeAreaActivity.this.page = 1;
                shopgoodschange();
            }
        });
        // Load-more stays off while the items do not fill the view.
        swipeRefresh.setEnableLoadMoreWhenContentNotFull(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh fires onRefresh, which requests page 1; both this request and the profile
        // request call showLoadDialog, which closes any open dialog first.
        swipeRefresh.autoRefresh();
        updateUserDataHttp();
    }

    /**
     * Divides by the screen density and rounds to the nearest whole dp: 1080 px at density 3.0
     * gives 360.0 + 0.5, which truncates to 360.
     */
    private int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    @Override
    protected void initView() {
        initRecycleViewData();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;//密度
        int width = dm.widthPixels;//手机屏幕宽度（像素）
        int height = dm.heightPixels;//手机屏幕高度（像素）

        // The screen width in dp also sets the tab indicator to a third of it: 360 dp gives an
        // indicator width of 120.
        Log.i(TAG, "width: px-->" + px2dp(this, width));
        //设置tabbar 指示器的宽度
        tabLayout.setIndicatorWidth(px2dp(this, width) / 3);

        mTitles = new ArrayList<>();
        mTitles.add(new MyTabEntity("羊毛"));
        mTitles.add(new MyTabEntity("羊肉券"));
        tabLayout.setTabData(mTitles);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each position sets state and the balance label; only two tab entries are added
                // above.
                switch (position) {
                    case 0:
                        state = "0";
                        tvTypeNum.setText("当前羊毛数量");

                        break;
                    case 1:
                        state = "1";
                        tvTypeNum.setText("当前羊肉券数量");

                        break;
                    case 2:
                        state = "2";
                        tvTypeNum.setText("当前水果券数量");
                        break;
                }
                // Order matters: initData redraws the header for the new state, page goes back to
                // 1, and the adapter is told to rebind so visible prices take the new label. The
                // empty view then hides the old items, which stay in mList until the new page-1
                // reply clears them and hideErrorView shows the list.
                initData(null);
                page = 1;
                adapter.notifyDataSetChanged();
                showErrorView("暂无内容");
                shopgoodschange();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initData(Bundle bundle) {
        // Concatenating with "" always gives a non-null String for the number formatter.
        ui_wool = "" + SystemParams.getInstance().getString("ui_wool");
        ui_lamb_coupon = "" + SystemParams.getInstance().getString("ui_lamb_coupon");
        // State picks the header icon and which stored balance is shown; state "2" shows the
        // ui_lamb_coupon value under the third label.
        if ("0".equals(state)) {
            iv_image.setBackgroundResource(R.drawable.dhzq_yangmao_icon);

            tvWool.setText("羊毛：" + (CommonUtils.numberFormatter(ui_wool)));
            btBuyBack.setVisibility(View.GONE);
        } else if ("1".equals(state)) {
            iv_image.setBackgroundResource(R.drawable.dhzq_quan_icon);

            tvWool.setText("羊肉券：" + (CommonUtils.numberFormatter(ui_lamb_coupon)));
            btBuyBack.setVisibility(View.GONE);
        } else {
            iv_image.setBackgroundResource(R.drawable.dhzq_quan_icon);

            tvWool.setText("水果券：" + (CommonUtils.numberFormatter(ui_lamb_coupon)));
            btBuyBack.setVisibility(View.GONE);
        }
    }


    /**
     * 隐藏错误提示
     */
    protected void hideErrorView() {
        // The empty view and the list are shown one at a time; showErrorView does the reverse.
        findViewById(R.id.noDataTvView).setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示错误提示
     *
     */
    protected void showErrorView(String description) {
        noDataTv.setText(description);
        findViewById(R.id.noDataTvView).setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * 刷新结束
     */
    protected void inishLoadRefresh() {
        // Both are finished because the same request serves refresh and load-more.
        swipeRefresh.finishRefresh();
        swipeRefresh.finishLoadMore();
    }

    protected void initRecycleViewData() {

        mList = new ArrayList<>();
        // Binds each goods item; `state` is read at bind time, so a rebind after a tab switch
        // changes the currency label.
        adapter = new CommonAdapter<ExchangeAreaBean.DataBean.ResultListBean>(mContext, R.layout.item_exchange_area, mList) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(ViewHolder holder, final ExchangeAreaBean.DataBean.ResultListBean item, int position) {
                View convertView = holder.getConvertView();
                ImageView iv_image = convertView.findViewById(R.id.iv_image);
                TextView tv_title = convertView.findViewById(R.id.tv_title);
                TextView tv_condition = convertView.findViewById(R.id.tv_condition);
                Button bt_exchange = convertView.findViewById(R.id.bt_exchange);
                TextView tv_attr = convertView.findViewById(R.id.tv_attr);

                GlideUtil.getInstance().setPicDefault(ExchangeAreaActivity.this,
                        item.getSgc_url() + "", iv_image);
                tv_title.setText(item.getSgc_name() + "");
                tv_attr.setText(item.getSgc_attribute_list() + "");

                switch (state) {
                    case "0":
                        tv_condition.setText(item.getSgc_money() + "羊毛");
                        break;
                    case "1":
                        tv_condition.setText(item.getSgc_money() + "羊肉券");
                        break;
                    case "2":
                        tv_condition.setText(item.getSgc_money() + "水果券");
                        break;
                }
                bt_exchange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ("0".equals(state)) {
                            // Price and balance are compared as doubles: price "50" against wool
                            // "120" opens the quantity popup, while "150" shows the shortage
                            // dialog. Tab "1" compares against the same `wool`, which holds the
                            // money returned for that tab's request. In state "2" a tap does
                            // nothing.
                            if (Double.parseDouble(item.getSgc_money()) <= Double.parseDouble(wool)) {
                                popWindow(item.getSgc_url(), item.getSgc_name(), item.getSgc_money(), item.getSgc_id());
                            } else {
                                showDialog("您当前羊毛不足");
                            }
                        } else if ("1".equals(state)) {
                            if (Double.parseDouble(item.getSgc_money()) <= Double.parseDouble(wool)) {
                                popWindow(item.getSgc_url(), item.getSgc_name(), item.getSgc_money(), item.getSgc_id());
                            } else {
                                showDialog("您当前羊肉券不足");
                            }
                        }
                    }
                });
            }
        };
        // Two columns, spaced by dp_8, without spacing on the outer edges.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.dp_8), false));
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.bt_buy_back)
    public void onViewClicked() {
        // initData sets this button GONE in every branch, so it is only reachable if another path
        // shows it.
        startActivity(new Intent(ExchangeAreaActivity.this, BackBuyActivity.class));
    }

    /**
     * 提示弹框
     */
    public void showDialog(String content) {
        DialogBuilder.tips(this, content, null);
    }


    /**
     * 兑换商品列表
     */
    private void shopgoodschange() {
        // Requests the current page for the current state with the user's token; bindToLifecycle
        // ties the subscription to the activity lifecycle.
        showLoadDialog();
        APPApi.getHttpService()
                .shopgoodschange(SystemParams.getInstance().getToken(), page + "", state)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<ExchangeAreaBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        hideLoadDialog();
                        showDError(error, null);
                        // A failure hides the list even on a load-more page. The failed page is
                        // given back, so the next load-more asks for it again.
                        if (page > 1) {
                            page--;
                        }
                        showErrorView(error.getMessage());
                        inishLoadRefresh();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(ExchangeAreaBean result) {
                        hideLoadDialog();
                        hideErrorView();
                        inishLoadRefresh();

                        // The balance and header come from every page's response, not only page 1.
                        // A reply without data (a refusal) leaves them as they were.
                        if (result.getData() != null) {
                            wool = result.getData().getMoney() + "";
                            tvWoolNum.setText(result.getData().getMoney() + "");
                            // The page count comes as text and is parsed with Integer.valueOf.
                            maxPage = Integer.valueOf(result.getData().getPages());
                        }
                        // Page 1 replaces the list and shows the empty view when there are no
                        // items; later pages only append when data is present.
                        if (page == 1) {
                            mList.clear();
                            if (result.getData() != null && result.getData().getResultList().size() > 0) {
                                mList.addAll(result.getData().getResultList());
                            } else {
                                showErrorView("暂无数据");
                            }

                        } else if (result.getData() != null) {
                            mList.addAll(result.getData().getResultList());
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Closing first keeps at most one dialog in the shared LoadingDialog.mDialog.
     */
    private void showLoadDialog() {
        hideLoadDialog();
        LoadingDialog.showRoundProcessDialog(this);
    }

    private void hideLoadDialog() {
        // The dialog is a static field shared with any other screen that uses LoadingDialog.
        if (LoadingDialog.mDialog != null) {
            LoadingDialog.mDialog.cancel();
        }
    }

    /**
     * 更新用户信息
     */
    public void updateUserDataHttp() {
        showLoadDialog();
        APPApi.getHttpService()
                .userInfo(SystemParams.getInstance().getToken())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<UserInfoBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        hideLoadDialog();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(UserInfoBean res) {
                        hideLoadDialog();
                        //把用户信息保存下来
                        SystemParams.updateUserData(res);
                        initData(null);
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void popWindow(String url, String title, String money, String id) {
        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_exchange_num, null);
        // The popup's views are taken from its own inflated layout, not from the activity.
        ImageView img_exchange = contentView.findViewById(R.id.img_exchange);
        ImageView img_close = contentView.findViewById(R.id.img_close);
        TextView tv_exchange_title = contentView.findViewById(R.id.tv_exchange_title);
        TextView tv_exchange_wool = contentView.findViewById(R.id.tv_exchange_wool);
        TextView tv_reduce = contentView.findViewById(R.id.tv_reduce);
        TextView tv_plus = contentView.findViewById(R.id.tv_plus);
        TextView input_number = contentView.findViewById(R.id.input_number);
        Button btn_exchange_sure = contentView.findViewById(R.id.btn_exchange_sure);

        GlideUtil.getInstance().setPicDefault(ExchangeAreaActivity.this,
                url + "", img_exchange);
        tv_exchange_title.setText(title);
        switch (state) {
            case "0":
                tv_exchange_wool.setText(money + "羊毛");
                break;
            case "1":
                tv_exchange_wool.setText(money + "羊肉券");
                break;
            case "2":
                tv_exchange_wool.setText(money + "水果券");
                break;
        }

        //增加数量
        tv_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plus caps the quantity at 99: at 99 the sum is 100, which is over 99, so 99 is
                // written back.
                int number = Integer.valueOf(input_number.getText().toString()) + 1;
                if (number > 99) {
                    input_number.setText("99");
                    return;
                }
                input_number.setText(number + "");
            }
        });
        //减少数量
        tv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int number = Integer.valueOf(input_number.getText().toString());
                // Minus stops at 1, so the quantity never drops below 1 through this button.
                if (number == 1) {
                    return;
                }
                input_number.setText((number - 1) + "");
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        btn_exchange_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the state, goods id and quantity text to the confirmation screen; the
                // popup stays open until paused or closed.
                startActivity(new Intent(ExchangeAreaActivity.this, SureExchangeOrderActivity.class)
                        .putExtra("state", ExchangeAreaActivity.this.state)
                        .putExtra("sgc_id", id)
                        .putExtra("uoe_num", input_number.getText().toString())
                );
            }
        });

        //创建并显示popWindow
        Display disp = getWindowManager().getDefaultDisplay();
        Point outP = new Point();
        disp.getSize(outP);
        // The popup spans the full screen width and wraps its content in height.
        int width = outP.x;
        Log.v("zxy", "width=" + width + ",height=" + outP.y);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        popWindow = new PopupWindow(contentView, width, height, true);
        // A background drawable with outside touch enabled lets a tap outside close the popup.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // The activity window is dimmed to half alpha while the popup shows; onDismiss sets it
        // back to 1.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        popWindow.showAtLocation(ll_exchange_bg, Gravity.BOTTOM, 0, 0);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the buy-back click handler after the base setup.
        ButterKnife.bind(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here also runs the dismiss listener, so the window alpha is restored before
        // the screen leaves.
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_area;
    }
}
