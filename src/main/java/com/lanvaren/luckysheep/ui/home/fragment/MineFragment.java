/*
 * Builds the "mine" profile screen: a header with avatar, nickname and ID, five balance counters,
 * five order-count badges, and an eight-item shortcut grid. When the fragment resumes, it fills
 * the views from the values cached in SystemParams, or resets them to zero when the stored token
 * is empty. On first lazy load, and on each pull-to-refresh, updateUserDataHttp fetches the
 * profile. On success it redraws from the cache, stores the response and then overwrites the views
 * with the response fields. Header and order clicks open the login screen first if there is no
 * token, and grid positions map to screens by index.
 */
package com.lanvaren.luckysheep.ui.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseFragment;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.net.XLog;
import com.lanvaren.luckysheep.ui.home.activity.BaseWebContentActivity;
import com.lanvaren.luckysheep.ui.home.activity.WebViewActivity;
import com.lanvaren.luckysheep.ui.home.adapter.MineBottomGridViewAdapter;
import com.lanvaren.luckysheep.ui.login.activity.LoginActivity;
import com.lanvaren.luckysheep.ui.login.bean.UserInfoBean;
import com.lanvaren.luckysheep.ui.mine.activity.AddressActivity;
import com.lanvaren.luckysheep.ui.mine.activity.AllOrderActivity;
import com.lanvaren.luckysheep.ui.mine.activity.CollectionActivity;
import com.lanvaren.luckysheep.ui.mine.activity.DistributionCenterActivity;
import com.lanvaren.luckysheep.ui.mine.activity.ExchangeListActivity;
import com.lanvaren.luckysheep.ui.mine.activity.IntegralActivity;
import com.lanvaren.luckysheep.ui.mine.activity.MineDataActivity;
import com.lanvaren.luckysheep.ui.mine.activity.RefundOrderActivity;
import com.lanvaren.luckysheep.ui.mine.activity.SettingActivity;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.NumImageView;
import com.lanvaren.luckysheep.weight.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every view field below is injected by ButterKnife from fragment_mine, so no view may be touched
 * before the base class has bound the layout.
 */
public class MineFragment extends BaseFragment {

    private static final String TAG = "MineFragment";

    @BindView(R.id.mine_nickname)
    TextView mineNickname;
    @BindView(R.id.mine_id)
    TextView mineId;
    @BindView(R.id.mine_headpic)
    CircleImageView mineHeadpic;
    @BindView(R.id.tv_mine_integral)
    TextView tvMineIntegral;
    @BindView(R.id.tv_mine_wool)
    TextView tvMineWool;
    @BindView(R.id.tv_mine_mutton)
    TextView tvMineMutton;
    @BindView(R.id.tv_mine_income)
    TextView tvMineIncome;
    @BindView(R.id.iv_order1)
    NumImageView ivOrder1;
    @BindView(R.id.iv_order2)
    NumImageView ivOrder2;
    @BindView(R.id.iv_order3)
    NumImageView ivOrder3;
    @BindView(R.id.iv_order4)
    NumImageView ivOrder4;
    @BindView(R.id.iv_order5)
    NumImageView ivOrder5;
    @BindView(R.id.all_order)
    LinearLayout allOrder;
    @BindView(R.id.mine_wool)
    LinearLayout mineWool;
    @BindView(R.id.mine_mutton)
    LinearLayout mineMutton;
    @BindView(R.id.gv_mine)
    GridView gvMine;
    @BindView(R.id.mine_not_login)
    TextView mine_not_login;
    @BindView(R.id.mine_fruit)
    LinearLayout mineFruit;
    @BindView(R.id.mine_integral)
    LinearLayout mineIntegral;
    @BindView(R.id.tv_fruit_notes)
    TextView tvFruitNotes;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv_distribution)
    TextView tvDistribution;
    @BindView(R.id.mine_refreshLayout)
    SwipeRefreshLayout mineRefreshLayout;

    /**
     * One map per grid cell, under the keys "img" (a drawable id) and "text" (a label), built in
     * initData and read by MineBottomGridViewAdapter.
     */
    private List<Map<String, Object>> dataList;
    /**
     * Parallel to name: index i of both arrays forms one grid cell, and the same index is the
     * position handled in gvClickListener. Reordering one array without the other and the click
     * switch would send taps to the wrong screen.
     */
    private int[] icon = {R.drawable.duihuanjilu, R.drawable.icon_connect, R.drawable.icon_address, R.drawable.icon_shiyong
            , R.drawable.icon_question, R.drawable.icon_kefu, R.drawable.icon_about_us, R.drawable.icon_seting};
    /**
     * Must have at least as many entries as icon, because initData loops to icon.length and reads
     * name[i]. An extra entry here is simply ignored.
     */
    private String[] name = {"兑换记录", "收藏", "地址管理", "使用指南", "常见问题", "客服", "关于我们", "设置"};
    private MineBottomGridViewAdapter adapter;

    /**
     * The arguments Bundle is empty, so nothing is passed in. The fragment reads all of its state
     * from SystemParams.
     */
    public static MineFragment newInstance() {
        Bundle bundle = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Returns false and leaves mTitleBar untouched.
     */
    @Override
    protected boolean buildTitle(TitleBar mTitleBar) {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_mine;
    }

    /**
     * Builds the grid's data once, pairing icon[i] with name[i]. The listener is attached right
     * after the adapter, so taps always see the full list.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {


        dataList = new ArrayList<>();
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("img", icon[i]);
            map.put("text", name[i]);
            dataList.add(map);
        }
        // Reads element 0, so this line throws if icon is ever empty.
        Log.i("data", "dataList: " + dataList.get(0).get("img"));
        adapter = new MineBottomGridViewAdapter(getContext(), dataList);
        gvMine.setAdapter(adapter);
        //绑定监听器
        gvClickListener();
    }

    /**
     * Set in onResume: true when a token is stored, false when it is the empty string.
     */
    boolean isLogin = false;

    /**
     * Runs on every return to the fragment, so the header follows logins and logouts made on other
     * screens without a network call. Only an exactly empty token counts as logged out.
     * "".equals(null) is false, so a null token takes the logged-in branch.
     */
    @Override
    public void onResume() {
        super.onResume();
        XLog.e(TAG, "onresume");
        if ("".equals(SystemParams.getInstance().getToken())) {
            mine_not_login.setVisibility(View.VISIBLE);
            mineNickname.setVisibility(View.GONE);
            mineId.setVisibility(View.GONE);
            // The avatar falls back to the local placeholder drawable in the logged-out state.
            GlideUtil.getInstance().setPic(mActivity, R.drawable.wd_weidenglutouxiang_icon, mineHeadpic);
            isLogin = false;
            tvMineIntegral.setText("0");
            tvMineWool.setText("0");
            tvFruitNotes.setText("0");
            tvMineMutton.setText("0");
            tvMineIncome.setText("0");
            // All five badges and their overlay texts tv1 to tv5 are reset, so no counts from a
            // previous session remain visible.
            setNum(ivOrder1, 0);
            setNum(ivOrder2, 0);
            setNum(ivOrder3, 0);
            setNum(ivOrder4, 0);
            setNum(ivOrder5, 0);
            tv1.setVisibility(View.GONE);

            tv2.setVisibility(View.GONE);

            tv3.setVisibility(View.GONE);
            tv4.setVisibility(View.GONE);
            tv5.setVisibility(View.GONE);
        } else {
            isLogin = true;
            // Only the cached values are shown here; fresh data arrives through onLazyLoad or a
            // pull-to-refresh.
            exchangeUserData();
        }
    }

    /**
     * set order num
     *
     * @param numImageView
     * @param num
     */
    private void setNum(NumImageView numImageView, int num) {
        numImageView.setNum(num);
    }


    /**
     * set user data
     *
     * @param data
     */
    @SuppressLint("SetTextI18n")
    private void setData(UserInfoBean data) {
        tvMineIntegral.setText(data.data.ui_integral);
        // incomeMoney must parse as an int. This line is outside the try below, so a non-numeric
        // value throws out of setData before the avatar and badges are set.
        tvMineIncome.setText(CommonUtils.doublePrice(Integer.valueOf(data.data.incomeMoney)));
        tvMineWool.setText(data.data.ui_wool);
        tvMineMutton.setText(data.data.ui_lamb_coupon);
        mineId.setText("ID:" + data.data.ui_id);
        mineNickname.setText(data.data.ui_nickname);
        tvFruitNotes.setText(data.data.ui_Fruit);
        // The avatar comes from SystemParams, not from data. onNext calls
        // SystemParams.updateUserData before this method, so the value here is whatever that call
        // left in the cache.
        if (SystemParams.getInstance().getString("ui_headurl").contains("http")) {
            String headUrl = SystemParams.getInstance().getString("ui_headurl").replace("\\", "");
            Log.i(TAG, "头像 Url: " + headUrl);
            Glide.with(this).load(headUrl).into(mineHeadpic);
        } else {
            GlideUtil.getInstance().setPicUserImageDefault(mActivity, SystemParams.getInstance().getString("ui_headurl"), mineHeadpic);
        }
        // A failed parseInt in any block ends the whole try and is swallowed silently, so the
        // badges after the failing one keep their earlier values.
        try {
            // Each badge is updated only when the matching cached key (dfkcnt, dfhcnt, dshcnt,
            // dpjcnt, tkcnt) is non-empty, but the count itself comes from the response field.
            if (!TextUtils.isEmpty(SystemParams.getInstance().getString("dfkcnt"))) {
                setNum(ivOrder1, Integer.parseInt(data.data.waitForPayNum));
                if (data.data.waitForPayNum.equals("0")) {
                    tv1.setVisibility(View.GONE);
                } else {
                    tv1.setVisibility(View.VISIBLE);
                    // Counts over 9 are capped for the small overlay: "12" gives "9+", "5" gives
                    // "5". The test for "0" is a string comparison, so "00" parses to 0 but still
                    // shows the overlay with the text "00".
                    tv1.setText(Integer.parseInt(data.data.waitForPayNum) > 9 ? "9+" : data.data.waitForPayNum);
                }
            }
            if (!TextUtils.isEmpty(SystemParams.getInstance().getString("dfhcnt"))) {
                setNum(ivOrder2, Integer.parseInt(data.data.waitForDeliveryNum));
                if (data.data.waitForDeliveryNum.equals("0")) {
                    tv2.setVisibility(View.GONE);
                } else {
                    tv2.setVisibility(View.VISIBLE);
                    tv2.setText(Integer.parseInt(data.data.waitForDeliveryNum) > 9 ? "9+" : data.data.waitForDeliveryNum);
                }
            }
            if (!TextUtils.isEmpty(SystemParams.getInstance().getString("dshcnt"))) {
                setNum(ivOrder3, Integer.parseInt(data.data.waitForReceivedNum));
                if (data.data.waitForReceivedNum.equals("0")) {
                    tv3.setVisibility(View.GONE);
                } else {
                    tv3.setText(Integer.parseInt(data.data.waitForReceivedNum) > 9 ? "9+" : data.data.waitForReceivedNum);
                    tv3.setVisibility(View.VISIBLE);
                }
            }
            if (!TextUtils.isEmpty(SystemParams.getInstance().getString("dpjcnt"))) {
                setNum(ivOrder4, Integer.parseInt(data.data.waitForCommendNum));
                if (data.data.waitForCommendNum.equals("0")) {
                    tv4.setVisibility(View.GONE);
                } else {
                    // Same cap as the other badges, written as an if/else instead of a ternary.
                    if (Integer.parseInt(data.data.waitForCommendNum) > 9) {
                        tv4.setText("9+");
                    } else {
                        tv4.setText(data.data.waitForCommendNum);
                    }
                    tv4.setVisibility(View.VISIBLE);
                }
            }
            if (!TextUtils.isEmpty(SystemParams.getInstance().getString("tkcnt"))) {
                setNum(ivOrder5, Integer.parseInt(data.data.refundNum));
                if (data.data.refundNum.equals("0")) {
                    tv5.setVisibility(View.GONE);
                } else {
                    tv5.setVisibility(View.VISIBLE);
                    if (Integer.parseInt(data.data.refundNum) > 9) {
                        tv5.setText("9+");
                    } else {
                        tv5.setText(data.data.refundNum);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * exchange user data
     */
    private void exchangeUserData() {
        mine_not_login.setVisibility(View.GONE);
        mineNickname.setVisibility(View.VISIBLE);
        mineId.setVisibility(View.VISIBLE);
        tvMineIntegral.setText(SystemParams.getInstance().getString("ui_integral"));
        tvMineWool.setText(SystemParams.getInstance().getString("ui_wool"));
        tvMineMutton.setText(SystemParams.getInstance().getString("ui_lamb_coupon"));
        // incomeMoney is parsed outside the try, so an empty or non-numeric cached value throws
        // here and the rest of the method does not run.
        tvMineIncome.setText(CommonUtils.doublePrice(Integer.valueOf(SystemParams.getInstance().getString("incomeMoney"))));
        mineNickname.setText(SystemParams.getInstance().getString("ui_nickname"));
        mineId.setText("ID:" + SystemParams.getInstance().getString("ui_id"));
        tvFruitNotes.setText(SystemParams.getInstance().getString("ui_fruit"));
        // Same avatar rule as in setData: an "http" value is loaded directly with backslashes
        // removed, and anything else goes through the default-image helper.
        if (SystemParams.getInstance().getString("ui_headurl").contains("http")) {
            String headUrl = SystemParams.getInstance().getString("ui_headurl").replace("\\", "");
            Log.i(TAG, "头像 Url: " + headUrl);
            Glide.with(this).load(headUrl).into(mineHeadpic);
        } else {
            GlideUtil.getInstance().setPicUserImageDefault(mActivity, SystemParams.getInstance().getString("ui_headurl"), mineHeadpic);
        }
        // The five lines below log the raw cached order counts. All of them use the same label
        // text.
        try {
            Log.i("MineData", "ui_wool: " + SystemParams.getInstance().getString("dfkcnt"));
            Log.i("MineData", "ui_wool: " + SystemParams.getInstance().getString("dfhcnt"));
            Log.i("MineData", "ui_wool: " + SystemParams.getInstance().getString("dshcnt"));
            Log.i("MineData", "ui_wool: " + SystemParams.getInstance().getString("dpjcnt"));
            Log.i("MineData", "ui_wool: " + SystemParams.getInstance().getString("tkcnt"));

            // Same gate, parse, hide-on-"0" and "9+" cap as in setData, but the count itself is
            // read from the cache instead of a response.
            if (!TextUtils.isEmpty(SystemParams.getInstance().getString("dfkcnt"))) {
                setNum(ivOrder1, Integer.parseInt(SystemParams.getInstance().getString("dfkcnt")));
                if (SystemParams.getInstance().getString("dfkcnt").equals("0")) {
                    tv1.setVisibility(View.GONE);
                } else {
                    tv1.setVisibility(View.VISIBLE);
                    tv1.setText(Integer.parseInt(SystemParams.getInstance().getString("dfkcnt")) > 9 ? "9+" : SystemParams.getInstance().getString("dfkcnt"));
                }
            }
            if (!TextUtils.isEmpty(SystemParams.getInstance().getString("dfhcnt"))) {
                setNum(ivOrder2, Integer.parseInt(SystemParams.getInstance().getString("dfhcnt")));
                if (SystemParams.getInstance().getString("dfhcnt").equals("0")) {
                    tv2.setVisibility(View.GONE);
                } else {
                    tv2.setVisibility(View.VISIBLE);
                    tv2.setText(Integer.parseInt(SystemParams.getInstance().getString("dfhcnt")) > 9 ? "9+" : SystemParams.getInstance().getString("dfhcnt"));
                }
            }
            if (!TextUtils.isEmpty(SystemParams.getInstance().getString("dshcnt"))) {
                setNum(ivOrder3, Integer.parseInt(SystemParams.getInstance().getString("dshcnt")));
                if (SystemParams.getInstance().getString("dshcnt").equals("0")) {
                    tv3.setVisibility(View.GONE);
                } else {
                    tv3.setText(Integer.parseInt(SystemParams.getInstance().getString("dshcnt")) > 9 ? "9+" : SystemParams.getInstance().getString("dshcnt"));
                    tv3.setVisibility(View.VISIBLE);
                }
            }
            if (!TextUtils.isEmpty(SystemParams.getInstance().getString("dpjcnt"))) {
                setNum(ivOrder4, Integer.parseInt(SystemParams.getInstance().getString("dpjcnt")));
                if (SystemParams.getInstance().getString("dpjcnt").equals("0")) {
                    tv4.setVisibility(View.GONE);
                } else {
                    if (Integer.parseInt(SystemParams.getInstance().getString("dpjcnt")) > 9) {
                        tv4.setText("9+");
                    } else {
                        tv4.setText(SystemParams.getInstance().getString("dpjcnt"));
                    }
                    tv4.setVisibility(View.VISIBLE);
                }
            }
            if (!TextUtils.isEmpty(SystemParams.getInstance().getString("tkcnt"))) {
                setNum(ivOrder5, Integer.parseInt(SystemParams.getInstance().getString("tkcnt")));
                if (SystemParams.getInstance().getString("tkcnt").equals("0")) {
                    tv5.setVisibility(View.GONE);
                } else {
                    tv5.setVisibility(View.VISIBLE);
                    if (Integer.parseInt(SystemParams.getInstance().getString("tkcnt")) > 9) {
                        tv5.setText("9+");
                    } else {
                        tv5.setText(SystemParams.getInstance().getString("tkcnt"));
                    }
                }
            }
        } catch (Exception e) {
            // Unlike setData, a parse failure here is logged, but the remaining badges are still
            // skipped.
            XLog.e(TAG + ":" + e.getMessage());
        }
    }


    /**
     * Pull-to-refresh issues the same request as the first lazy load. The spinner is cleared in
     * both onFail and onNext.
     */
    @Override
    protected void addListener() {
        mineRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateUserDataHttp();
            }
        });
    }

    /**
     * Triggers the first network refresh. Later refreshes come only from pull-to-refresh; onResume
     * reads the cache only.
     */
    @Override
    protected void onLazyLoad() {
        XLog.e(TAG, "onLazyLoad");
        updateUserDataHttp();
    }

    /**
     * Every id listed here reaches the token check first. With an empty token the user is sent to
     * login and nothing else happens, so the switch below can assume a signed-in user.
     */
    @OnClick({R.id.ll_oder1, R.id.ll_oder2, R.id.ll_oder3, R.id.ll_oder4, R.id.ll_oder5,
            R.id.mine_headpic, R.id.mine_nickname, R.id.mine_id, R.id.all_order, R.id.mine_not_login,
            R.id.mine_integral, R.id.tv_distribution, R.id.mine_mutton, R.id.mine_wool, R.id.mine_fruit})
    public void onViewClicked(View view) {
        if ("".equals(SystemParams.getInstance().getToken())) {
            ToastUtils.showToast("请先登录");
            LoginActivity.start(mActivity);
            return;
        }
        // The avatar, ID, nickname and not-logged-in text all open the same profile screen through
        // startInfo.
        switch (view.getId()) {
            case R.id.mine_headpic:
                startInfo();
                break;
            case R.id.mine_id:
                startInfo();
                break;
            case R.id.mine_nickname:
                startInfo();
                break;
            case R.id.mine_integral:
                // The counter rows all open IntegralActivity and differ only in the "uimcType"
                // extra: "0" here, "2" for wool, "3" for mutton and "4" for fruit.
                startActivity(new Intent(mActivity, IntegralActivity.class).putExtra("uimcType", "0"));
                break;
            case R.id.mine_wool:
                startActivity(new Intent(mActivity, IntegralActivity.class).putExtra("uimcType", "2"));
                break;
            case R.id.mine_mutton:
                startActivity(new Intent(mActivity, IntegralActivity.class).putExtra("uimcType", "3"));
                break;
            case R.id.tv_distribution:
                // Passes the cached invitation code along to the distribution screen.
                startActivity(new Intent(mActivity, DistributionCenterActivity.class).putExtra("invitation_code", SystemParams.getInstance().getString("ui_invitation_code")));
                break;
            case R.id.all_order:
                startActivity(new Intent(mActivity, AllOrderActivity.class));
                break;
            case R.id.ll_oder1:
                // The first four order shortcuts open AllOrderActivity with "select" set from 1 to
                // 4. The "all orders" row passes no extra.
                startActivity(new Intent(mActivity, AllOrderActivity.class).putExtra("select", 1));
                break;
            case R.id.ll_oder2:
                startActivity(new Intent(mActivity, AllOrderActivity.class).putExtra("select", 2));
                break;
            case R.id.ll_oder3:
                startActivity(new Intent(mActivity, AllOrderActivity.class).putExtra("select", 3));
                break;
            case R.id.ll_oder4:
                startActivity(new Intent(mActivity, AllOrderActivity.class).putExtra("select", 4));
                break;
            case R.id.ll_oder5:
                // The fifth order shortcut opens a separate refund screen rather than a tab of
                // AllOrderActivity.
                startActivity(new Intent(mActivity, RefundOrderActivity.class));
                break;
            case R.id.mine_fruit:
                startActivity(new Intent(mActivity, IntegralActivity.class).putExtra("uimcType", "4"));
                break;
            case R.id.mine_not_login:
                startInfo();
                break;
        }
    }

    /**
     * grid view listener
     */
    private void gvClickListener() {
        gvMine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 3, 4 and 6 share BaseWebContentActivity and differ only in the
                // "webType" extra: "1", "2" and "3".
                switch (position) {
                    case 0:
                        startActivity(new Intent(mActivity, ExchangeListActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(mActivity, CollectionActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(mActivity, AddressActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(mActivity, BaseWebContentActivity.class).putExtra("webType", "1"));
                        break;
                    case 4:
                        startActivity(new Intent(mActivity, BaseWebContentActivity.class).putExtra("webType", "2"));
                        break;
                    case 5:
                        // customer service chat page
                        String url = "https://tb.53kf.com/code/app/YOUR_53KF_APP_ID/1?device=android&u_cust_id=" + SystemParams.getInstance().getString("ui_id")
                                + "&u_cust_name=" + Uri.encode(SystemParams.getInstance().getString("ui_nickname"));
                        // The URL carries the cached user id as it is and the nickname
                        // percent-encoded with Uri.encode, so spaces or non-ASCII characters in
                        // the name do not break the query string.
                        WebViewActivity.startUrl(mActivity, url, "");
                        break;
                    case 6:
                        startActivity(new Intent(mActivity, BaseWebContentActivity.class).putExtra("webType", "3"));
                        break;
                    case 7:
                        // Unlike onViewClicked, this check uses TextUtils.isEmpty, so both a null
                        // and an empty token lead to the login screen here.
                        if (!TextUtils.isEmpty(SystemParams.getInstance().getToken())) {
                            startActivity(new Intent(mActivity, SettingActivity.class));
                        } else {
                            LoginActivity.start(mActivity);
                        }
                        break;
                }
            }
        });
    }

    /**
     * data start
     */
    private void startInfo() {
        startActivity(new Intent(mActivity, MineDataActivity.class));
    }

    /**
     * 获取用户信息接口
     */
    private void updateUserDataHttp() {
        APPApi.getHttpService().userInfo(SystemParams.getInstance().getToken())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<UserInfoBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Clears the refresh spinner on every failure before handling the error,
                        // so a failed pull does not leave it spinning.
                        mineRefreshLayout.setRefreshing(false);
                        Log.i(TAG, "onFail: ");
                        showDError(error, null);
                        // An AuthError wipes the stored user data and sends the user to the
                        // login screen. Other errors only go through showDError.
                        if (error.getType() == NetError.AuthError) {
                            // The stored user data is cleared before the login screen opens, so
                            // onResume on return shows the logged-out layout.
                            SystemParams.getInstance().clearUserData();
                            LoginActivity.start(mActivity);
                            ToastUtils.showLongToast(error.getMessage());
                        }
                    }

                    @Override
                    public void onNext(UserInfoBean data) {
                        // Clears the spinner first, so it stops even when the code "99" branch
                        // returns early.
                        mineRefreshLayout.setRefreshing(false);
                        Log.i(TAG, "onNext: ");
                        // Code "99" opens the login screen and stops here, so the response is not
                        // stored or shown.
                        if (data.code.equals("99")) {
                            LoginActivity.start(mActivity);
                            ToastUtils.showLongToast("请重新登录");
                            return;
                        }
                        // Stops if the fragment has been detached since the request began, so no
                        // views or resources of a detached fragment are touched.
                        if (!isAdded()) {
                            return;
                        }
                        // Order matters here. The views are first redrawn from the old cache, then
                        // the cache is replaced with the response, and setData overwrites the
                        // views with the new values. setData reads the avatar from the cache, so
                        // it must run after updateUserData.
                        exchangeUserData();
                        Log.i(TAG, "data: " + data.toString());
                        SystemParams.updateUserData(data);
                        setData(data);
                    }
                });
    }


}
