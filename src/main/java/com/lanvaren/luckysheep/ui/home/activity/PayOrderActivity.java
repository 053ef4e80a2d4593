/*
 * Checkout screen that pays for an order through WeChat Pay or Alipay. initData reads the order
 * from the intent, shows the amount and preselects WeChat, and the channel rows switch the choice
 * through clickType, which keeps two channel codes in step. Submitting sends a continue-payment
 * request for an existing order or, when a payType extra is present, a game exchange payment. The
 * server's data string becomes the payment payload. WeChat payloads are parsed and handed to
 * WXUtils, after which the screen closes. Alipay payloads run through PayTask on a worker thread,
 * and the result returns to the main thread through mHandler.
 */
package com.lanvaren.luckysheep.ui.home.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.net.XLog;
import com.lanvaren.luckysheep.ui.home.bean.PayResult;
import com.lanvaren.luckysheep.ui.login.bean.DataStringBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.IsInstallWeChatOrAliPay;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.lanvaren.luckysheep.wxapi.PayBean;
import com.lanvaren.luckysheep.wxapi.WXUtils;

import java.util.Map;

public class PayOrderActivity extends BaseActivity {

    @BindView(R.id.tv_playPrice)
    TextView tvPlayPrice;
    @BindView(R.id.select_alipay)
    ImageView selectAlipay;
    @BindView(R.id.select_wx)
    ImageView selectWx;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Display amount taken from the intent; when it is empty, orderPrice is formatted instead.
     */
    private String price = "0.0";
    /**
     * Integer amount used only for display, and only when price is empty.
     */
    private int orderPrice;

    /**
     * 支付渠道(1:微信 2:支付宝)
     */
    private int isPayType = 1;
    /**
     * Order id sent to continuePay.
     */
    private String uo_id = "";

    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitle2text("收银台");
        titleBar.setTitleColor(R.color.color_green_theme);
        titleBar.setLeftImageResource(R.drawable.icon_white_back);
        return true;
    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_order;
    }

    @Override
    protected void initView() {
        // Chooses the request from the payType extra. Empty or absent means continuing an existing
        // order; any other value means a game exchange payment.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(payType)) {
                    sureOrderPay();
                } else {
                    Log.i("游戏兑换支付", "onClick: ");
                    exchangePay();
                }
            }
        });


    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Missing string extras come back as null. A null price falls back to orderPrice, and a
        // null payType routes submit to sureOrderPay.
        orderPrice = getIntent().getIntExtra("orderPrice", 0);
        price = getIntent().getStringExtra("price");
        uo_id = getIntent().getStringExtra("uo_id");
        payType = getIntent().getStringExtra("payType");
        uoeAddressId = getIntent().getStringExtra("uoeAddressId");

        sgcId = getIntent().getStringExtra("sgcId");
        uoeCount = getIntent().getStringExtra("uoeCount");
        uoeId = getIntent().getStringExtra("uoeId");
        if (!TextUtils.isEmpty(price)) {
            tvPlayPrice.setText(price);
        } else {
            tvPlayPrice.setText(CommonUtils.doublePrice(orderPrice));
        }
        // The default channel is WeChat: isPayType 1 and isExchangePayType 0.
        clickType(1, selectWx, selectAlipay);
    }

    /**
     * Keeps the two channel codes in step. Type 1 gives isPayType 1 and isExchangePayType 0
     * (WeChat); type 2 gives 2 and 1 (Alipay). ima1 gets the selected icon and ima2 the unselected
     * one.
     */
    private void clickType(int type, ImageView ima1, ImageView ima2) {
        isPayType = type;
        isExchangePayType = type - 1;
        ima1.setBackgroundResource(R.drawable.zfdd_xuanze_icon);
        ima2.setBackgroundResource(R.drawable.zfdd_weixuan_icon);
    }

    @OnClick({R.id.tv_submit, R.id.ll_select_alipay, R.id.ll_select_wx})
    public void onViewClicked(View view) {
        // No case handles tv_submit here, so a submit click that reaches this method does nothing.
        switch (view.getId()) {
            case R.id.ll_select_alipay:
                clickType(2, selectAlipay, selectWx);
                break;
            case R.id.ll_select_wx:
                clickType(1, selectWx, selectAlipay);
                break;
        }
    }

    /**
     * 继续支付订单
     */
    private void sureOrderPay() {
        // The dialog is cancelled in both onFail and onNext, so it closes whether the request
        // succeeds or fails.
        LoadingDialog.showRoundProcessDialog(this);
        // isPayType is sent as is (1 WeChat, 2 Alipay). It is read again in onNext when the
        // response arrives, and that later value picks the SDK.
        APPApi.getHttpService().continuePay(SystemParams.getInstance().getToken(), uo_id, isPayType)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<DataStringBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(DataStringBean baseBean) {
                        LoadingDialog.mDialog.cancel();
                        Log.i("支付接口  回调 ：", "onNext: " + baseBean.data);
                        // A literal OK in data means no payment payload came back: the user is
                        // told to reorder and no SDK is started.
                        if (baseBean.data.equals("OK")) {
                            ToastUtils.showToast("订单错误，请重新下单");
                            return;
                        }

                        // Any value other than 1 or 2 starts no payment.
                        switch (isPayType) {
                            case 1: //微信支付
                                wxPlay("" + baseBean.data);
                                break;
                            case 2://支付宝支付
                                alipay("" + baseBean.data);
                                break;

                        }
                    }
                });
    }

    //    游戏兑换 兑换订单支付 **********************************************************
    //游戏兑换 支付类型  (当前值 0:微信支付 1：支付宝)
    private int isExchangePayType = 0;
    /**
     * These exchange values are all read from intent extras in initData and passed unchanged to
     * gameExchangePay; a non-empty payType selects this path.
     */
    private String payType = "";
    private String uoeAddressId = "";
    private String sgcId = "";
    private String uoeCount = "";
    private String uoeId = "";

    private void exchangePay() {
        LoadingDialog.showRoundProcessDialog(this);
        // The channel is sent as text, 0 for WeChat and 1 for Alipay, which is the code clickType
        // derives from isPayType.
        APPApi.getHttpService().gameExchangePay(SystemParams.getInstance().getToken(),
                uoeAddressId,//地址ID
                sgcId,//商品规格ID
                isExchangePayType + "",//付款方式
                uoeCount,//兑换数量
                uoeId  //玩法ID
                )
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<DataStringBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(DataStringBean baseBean) {
                        LoadingDialog.mDialog.cancel();
                        Log.i("支付接口  回调 ：", "onNext: " + baseBean.data);
                        // The SDK is picked by the same 0/1 code that was sent, read when the
                        // response arrives.
                        switch (isExchangePayType) {
                            case 0: //微信支付
                                wxPlay("" + baseBean.data);
                                break;
                            case 1: //支付宝支付
                                alipay("" + baseBean.data);
                                break;
                        }
                    }
                });
    }


    /*
     * 调用微信支付
     * */
    private void wxPlay(String result) {
        try {
            // Any exception from parsing or from starting WeChat Pay is caught and logged, and the
            // screen then stays open because paySuccessReturn is skipped.
            PayBean juxingPayInner = JSON.parseObject(result, PayBean.class);
            WXUtils.getInstance().weChatPay(this, juxingPayInner);
            //调起支付页面后关闭当前页面
            paySuccessReturn();
        } catch (Exception e) {
            XLog.e("PayActivity", "数据转换异常：" + result);
        }
    }

    //支付成功后关闭当前页面
    private void paySuccessReturn() {
        finish();
    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Bound to the main looper, so the Alipay result produced on the worker thread in alipay is
     * handled on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only resultStatus decides what happens here; resultInfo is read but not used
                    // further.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showToast("支付成功");

                        // Only status 9000 closes the screen. On any other status the screen stays
                        // open, so the user can change the channel and submit again.
                        paySuccessReturn();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

            }
        }
    };

    /**
     * 点击调用支付宝支付
     *
     * @param p 订单信息
     */
    public void alipay(final String p) {
        // Without the Alipay app installed, no payment is attempted and only a toast is shown.
        if (!IsInstallWeChatOrAliPay.checkAliPayInstalled(mContext)) {
            Toast.makeText(mContext, "请您先安装支付宝客户端！", Toast.LENGTH_LONG).show();
            return;
        }
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread
                // rather than the UI thread.
                PayTask alipay = new PayTask(mContext);
                Map<String, String> result = alipay.payV2(p, true);
                Log.i("msp", result.toString());
                // The result map is posted with SDK_PAY_FLAG, the only what value that mHandler
                // acts on.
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
