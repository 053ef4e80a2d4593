/*
 * Shows one tab of the order list, filtered by the tab title given to newInstance, with
 * pull-to-refresh and paged load-more, and can restart payment for an order by WeChat or Alipay.
 * Every load goes through loadData, which maps the title to a status code and calls getAllOrder.
 * That request shares page, maxPage and list with the refresh listeners, so page must be set
 * before the call; a failed load-more rolls it back. sureOrderPay fetches a pay string from the
 * server and hands it to wxPlay or alipay; WeChat results come back as a WxPayEvent and Alipay
 * results through mHandler.
 */
package com.lanvaren.luckysheep.ui.mine.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseFragment;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.event.WxPayEvent;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.net.XLog;
import com.lanvaren.luckysheep.ui.home.bean.PayResult;
import com.lanvaren.luckysheep.ui.login.bean.DataStringBean;
import com.lanvaren.luckysheep.ui.mine.adapter.OrderNewAdapter;
import com.lanvaren.luckysheep.ui.mine.bean.OrderListNewBean;
import com.lanvaren.luckysheep.utils.IsInstallWeChatOrAliPay;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.lanvaren.luckysheep.wxapi.PayBean;
import com.lanvaren.luckysheep.wxapi.WXUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's RefreshDataListener so rows can ask for a reload; initRecycler
 * registers refreshNetData with the adapter through a method reference.
 */
public class AllOrderFragment extends BaseFragment implements OrderNewAdapter.RefreshDataListener{
    /**
     * Page number for the next request, starting at 1; shared by every load path, and each full
     * reload resets it to 1 first.
     */
    private int page = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.no_data)
    LinearLayout no_data;
    /**
     * Text view handed to showDError on a failed load; filled in by initRecycler rather than by
     * view binding.
     */
    TextView noData;
    private OrderNewAdapter orderAdapter;
    /**
     * Rows gathered from the pages loaded so far; a page-1 response replaces them and later pages
     * append to them.
     */
    private List<OrderListNewBean.DataBean.ListBean> list;
    /**
     * Total page count from the last non-empty response; it stays 0 until one arrives, so a
     * load-more before that only ends the animation.
     */
    private int maxPage;
    /**
     * Status filter used by the last loadData; a title that matches no case keeps the previous
     * value.
     */
    private String typeStr = "";
    /**
     * Set in initView; while true, the next non-empty response sends one more identical request,
     * and then it is cleared.
     */
    private boolean isFirst = false;

    /**
     * The title is stored under "type" and read back by getType each time data loads.
     */
    public static AllOrderFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("type", title);
        AllOrderFragment fragment = new AllOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_recycler;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        isFirst = true;
        initRecycler();
    }

    /**
     * The adapter check skips calls made before initView has built the list; after that, each call
     * reloads from page 1.
     */
    @Override
    protected void onLazyLoad() {
        if (orderAdapter != null) {
            page = 1;
            loadData();
        }
    }

    /**
     * Each resume reloads page 1 and replaces the rows; the adapter check skips resumes that come
     * before initView.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (orderAdapter != null) {
                page = 1;
                loadData();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void addListener() {
        swipeRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the bound check and is not undone when the check fails.
                // For example, with maxPage 3, a pull on page 3 moves page to 4 and only ends the
                // load-more animation.
                page++;
                if (page > maxPage) {
                    swipeRefresh.finishLoadMore();
                } else {
                    loadData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                swipeRefresh.setEnableRefresh(true);
                page = 1;
                loadData();
            }
        });
    }

    @Override
    protected boolean buildTitle(TitleBar mTitleBar) {
        return false;
    }


    /**
     * Must run before any load, because it creates list and orderAdapter, and the lifecycle
     * reloads test orderAdapter for null.
     */
    private void initRecycler() {
        list = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        orderAdapter = new OrderNewAdapter(mActivity);
        recyclerView.setAdapter(orderAdapter);
        orderAdapter.setRefreshDataListener(this::refreshNetData);
        // The inflated layout is not attached to the screen here; only its text view is kept, for
        // showDError.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.no_data_home, null);
        noData = view.findViewById(R.id.noDataTv);
    }

    private void loadData() {
        if (page == 1) {
            refreshFinish();
        }
        // The fragment must be created through newInstance so the "type" argument exists, since a
        // switch on a null string throws NullPointerException. Each of the four titles sets its
        // own status code.
        switch (getType()) {
            case "全部":
                typeStr = "";
                break;
            case "待付款":
                typeStr = "0";
                break;
            case "待发货":
                typeStr = "1";
                break;
            case "待收货":
                typeStr = "2";
                break;
        }
        getAllOrder(typeStr);
    }

    /**
     * Shows the round loading dialog, then requests one page with the token, the status filter and
     * the page number as a string. bindToLifecycle ties the subscription to this fragment's
     * lifecycle.
     */
    private void getAllOrder(final String typeStr) {
        LoadingDialog.showRoundProcessDialog(mActivity);
        APPApi.getHttpService().orderList(SystemParams.getInstance().getToken(), typeStr, page + "")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.<OrderListNewBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<OrderListNewBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        refreshFinish();
                        // A failed load-more keeps the rows shown and gives its page back, so the
                        // next pull asks for it again.
                        if (page > 1) {
                            page--;
                        } else {
                            showNoData(true);
                        }
                        showDError(error, noData);
                    }

                    @Override
                    public void onNext(OrderListNewBean bean) {
                        LoadingDialog.mDialog.cancel();
                        refreshFinish();
                        // bean.getData() must not be null. An empty page returns early, so the list
                        // and maxPage keep their old values; only an empty page 1 shows the
                        // placeholder.
                        if (bean == null || bean.getData().getList().size() == 0) {
                            showNoData(page == 1);
                            return;
                        } else {
                            showNoData(false);
                        }
                        if (page == 1) {
                            list.clear();
                            list.addAll(bean.getData().getList());
                        } else {
                            list.addAll(bean.getData().getList());
                        }
                        orderAdapter.setData(list);
                        orderAdapter.notifyDataSetChanged();
                        // If page is 1, the repeated request clears and refills list, so the rows
                        // are not doubled.
                        if (isFirst){
                            getAllOrder(typeStr);
                        }
                        isFirst = false;
                        // maxPage is read only from non-empty responses, after the rows have been
                        // shown.
                        maxPage = bean.getData().getTotalPage();
                        refreshFinish();
                    }
                });
    }

    private void refreshFinish() {
        swipeRefresh.finishLoadMore();
        swipeRefresh.finishRefresh();
    }

    /**
     * Switches the placeholder and the list together, so only one of them is visible at a time.
     */
    private void showNoData(boolean b) {
        no_data.setVisibility(b ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(b ? View.GONE : View.VISIBLE);
    }

    private String getType() {
        return getArguments().getString("type");
    }

    /**
     * Asks the server to continue payment for orderId, always sending 1 as the third argument, and
     * then routes the returned data by uo_pay_type.
     */
    private void sureOrderPay(String orderId, String uo_pay_type){
        LoadingDialog.showRoundProcessDialog(mActivity);
        APPApi.getHttpService().continuePay(SystemParams.getInstance().getToken(), orderId, 1)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.<DataStringBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<DataStringBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(DataStringBean bean) {
                        LoadingDialog.mDialog.cancel();
                        // Any pay type other than "1" or "2" only closes the dialog. The "" +
                        // bean.data concatenation turns a null data value into the text "null".
                        switch (uo_pay_type){
                            case "1":  //微信
                                wxPlay("" + bean.data);
                                break;
                            case "2": // 支付宝
                                alipay("" + bean.data);
                                break;
                        }
                    }
                });
    }

    /**
     * Runs on the main thread when a WxPayEvent is posted to a bus this fragment is registered
     * with; only the status "成功" leads to the success toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void palfinish(WxPayEvent resp) {
        if ("成功".equals(resp.status)) {
            paySuccessReturn();
        }
    }

    private void paySuccessReturn() {
        ToastUtils.showToast("支付成功");
    }

    /**
     * Any exception, whether from parsing or from starting the WeChat payment, is caught and
     * logged with the raw data, and no payment is started.
     */
    private void wxPlay(String data){
        try {
            PayBean payBean = JSON.parseObject(data, PayBean.class);
            WXUtils.getInstance().weChatPay(mActivity, payBean);
        }catch (Exception e){
            XLog.e("PayActivity","数据转换异常："+data);
        }
    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * If the Alipay client is not installed, only a long toast is shown. Otherwise payV2 runs on a
     * new thread, and its result map goes back to the main thread through mHandler under
     * SDK_PAY_FLAG.
     */
    public void alipay(final String orderInfo) {
        if (!IsInstallWeChatOrAliPay.checkAliPayInstalled(mActivity)) {
            Toast.makeText(mActivity, "请您先安装支付宝客户端！", Toast.LENGTH_LONG).show();
        } else {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(mActivity);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Log.i("msp", result.toString());
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }
    /**
     * Bound to the main looper, so the toasts below run on the UI thread even though the message
     * is sent from the payment thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only the status "9000" counts as success; every other value, including null,
                    // shows the failure toast. On success, the toast here and the one in
                    // paySuccessReturn are both shown.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast("支付成功");
                        paySuccessReturn();
                    } else {
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void refreshNetData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            loadData();
        }
    }
}
