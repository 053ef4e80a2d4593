/*
 * Shows one order's details and acts on it, loading from the server in onResume along one of two
 * paths chosen by the launching Intent. When uo_pre_id is set, getCarSettle fetches a merged
 * pending-payment settlement, and setWaitPayData renders it and starts a one-second expiry
 * countdown. Otherwise, when isOrderId is set, getOrderState fetches a single order and passes its
 * data to the goods list, address, price and status setters. setStatus writes button labels per
 * status, and showUIButton maps that label text back to an action such as paying, cancelling,
 * confirming receipt, reminding or opening a refund screen. Shipped orders also fetch tracking
 * rows into expressList for a popup, and payment and refund results arrive through EventBus events
 * and an Alipay result Handler, which can finish the activity.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.event.PayFinishEvent;
import com.lanvaren.luckysheep.event.RefundEvent;
import com.lanvaren.luckysheep.event.WxPayEvent;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.net.XLog;
import com.lanvaren.luckysheep.ui.home.activity.MainActivity;
import com.lanvaren.luckysheep.ui.home.activity.PayOrderActivity;
import com.lanvaren.luckysheep.ui.home.bean.PayResult;
import com.lanvaren.luckysheep.ui.login.bean.DataStringBean;
import com.lanvaren.luckysheep.ui.mine.adapter.OrderOutsideAdapter;
import com.lanvaren.luckysheep.ui.mine.bean.CarSettleDetailBean;
import com.lanvaren.luckysheep.ui.mine.bean.ExpressInfoBean;
import com.lanvaren.luckysheep.ui.mine.bean.OrderDetailBean;
import com.lanvaren.luckysheep.ui.mine.bean.OrderListBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.DialogBuilder;
import com.lanvaren.luckysheep.utils.DividerItemDecoration;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.lanvaren.luckysheep.utils.IsInstallWeChatOrAliPay;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.MyDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.lanvaren.luckysheep.wxapi.PayBean;
import com.lanvaren.luckysheep.wxapi.WXUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//订单详情
public class MineOrderDetailsActivity extends BaseActivity {
    /**
     * Only setWaitPayData gives this image a background; the single-order path leaves it as the
     * layout defines it.
     */
    @BindView(R.id.img_order_state)
    ImageView img_order_state;
    @BindView(R.id.tv_order_top_num)
    TextView tvOrderTopNum;//顶部订单号
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;//订单状态   等待付款
    @BindView(R.id.tv_final_time)
    TextView tvFinalTime;//完成时间

    @BindView(R.id.tv_address_name)
    TextView tvAddressName;//收货人姓名
    @BindView(R.id.tv_address_phone)
    TextView tvAddressPhone;//收货人电话
    @BindView(R.id.tv_address)
    TextView tvAddress;//收货人地址
    @BindView(R.id.tv_order_start_time)
    TextView tvOrderStartTime;//下单时间
    @BindView(R.id.tv_express_price)
    TextView tvExpressPrice;//运费
    @BindView(R.id.tv_payment_price)
    TextView tvPaymentPrice;//实付款
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;//商品总价

    /**
     * One status line reused for every state: the amount and minutes left to pay, the auto-receipt
     * time, the refund method, or the expiry reason written by runnableTime.
     */
    @BindView(R.id.type_tv)
    TextView typeTv;
    /**
     * Declared as a TextView while two_bt is a Button. showUIButton takes the text for twoBt before
     * the text for oneBt.
     */
    @BindView(R.id.one_bt)
    TextView oneBt;//按钮
    @BindView(R.id.two_bt)
    Button twoBt;
    @BindView(R.id.ll_payment)
    LinearLayout llPayment;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_express_time)
    TextView tvExpressTime;//快递时间
    @BindView(R.id.tv_express_detail)
    TextView tvExpressDetail;//物流详情

    @BindView(R.id.ll_final_time)
    LinearLayout llFinalTime;
    @BindView(R.id.ly_express)
    LinearLayout lyExpress;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this call binds them to the inflated layout, so
        // nothing here may touch them earlier.
        ButterKnife.bind(this);
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void addListener() {
    }

    //0=待付款,1=待发货,2=配送中,3=已签收,4=已取消,5=已退单
    OrderListBean.DataBean data;
    /**
     * Rebuilt by setOrderDetailData on every single-order load, over listShop.
     */
    private CommonAdapter adapter;
    /**
     * Rebuilt by getExpressInfo each time showPopwindow opens, always over the same expressList
     * instance.
     */
    private CommonAdapter expressAdapter;  //物流详情布局
    private MyDialog deleteDialog;
    /**
     * Kept in a field so the confirm click inside the dialog can close that same dialog before
     * calling deleteOrder; both cancel paths assign it.
     */
    private MyDialog cancelDialog;

    /**
     * Backing list of the single-order goods adapter; created empty in initData and refilled on
     * each load.
     */
    private List<OrderDetailBean.DataBean.OrderGoodsListBean> listShop;
    /**
     * Adapter for the merged-settlement path; setWaitPayData puts it on the same recyclerView that
     * setOrderDetailData also uses, so the last load to answer decides what the list shows.
     */
    private OrderOutsideAdapter outsideAdapter;

    private List<CarSettleDetailBean.DataBean.OrderListBean> orderListBeanList;
    private List<ExpressInfoBean.DataBeanX.DataBean> expressList;
    /**
     * Message code that the Alipay worker thread puts on its result message and mHandler matches.
     */
    private static final int SDK_PAY_FLAG = 1;
    private Handler handler = new Handler(Looper.getMainLooper());
    private String ucdIds = "";//勾选的id
    private String uo_memo = "";//备注

    private String payMoney = "";//支付价格
    private String uo_id = "";  //合并待付款id
    private String express_uo_id = "";  //物流id
    private String orderState = "";  //支付状态
    private String isOrderId = "";  //订单id
    private long dueTime = 0;  //到期时间
    /**
     * Seconds left: it is set from a seconds difference, and the text divides it by
     * 60. runnableTime subtracts one per tick.
     */
    private int secondsLeft = 0;  //合并支付倒计时
    /**
     * Starts as an empty bean and is replaced by each getNetExpress response; showPopwindow reads
     * the courier name, tracking number and logo from it.
     */
    private ExpressInfoBean infoBean = new ExpressInfoBean(); //物流信息

    /**
     * Sizes the top_view2 spacer to statusBarHeight1 at full width and prepares the lists,
     * outsideAdapter and the recyclerView layout; no adapter is attached here, that happens when a
     * load answers.
     */
    @Override
    protected void initView() {
        View choiceBg = findViewById(R.id.top_view2);
        ViewGroup.LayoutParams tops = choiceBg.getLayoutParams();
        tops.height = statusBarHeight1;
        tops.width = ViewGroup.LayoutParams.MATCH_PARENT;
        choiceBg.setLayoutParams(tops);
        orderListBeanList = new ArrayList<>();
        expressList = new ArrayList<>();
        outsideAdapter = new OrderOutsideAdapter(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1f, 0, Color.parseColor("#f5f5f5")));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * getIntExtra yields 0 when the Intent has no ua_id.
     */
    private int ua_id;
    /**
     * A non-empty value selects merged-payment mode; onResume checks it before isOrderId.
     */
    private String uo_pre_id;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        data = (OrderListBean.DataBean) getIntent().getSerializableExtra("data");
        ua_id = getIntent().getIntExtra("ua_id", 0);
        uo_pre_id = getIntent().getStringExtra("uo_pre_id");
        // getStringExtra returns null for a missing key, so these fields then hold null instead of
        // their empty-string initial values.
        ucdIds = getIntent().getStringExtra("ucdIds");
        uo_memo = getIntent().getStringExtra("uo_memo");
        isOrderId = getIntent().getStringExtra("isOrderId");
        listShop = new ArrayList<>();
        Log.i("快速进入", "uo_pre_id: " + uo_pre_id);
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a screen this activity opened reloads the
        // data. The merged path wins when both ids are present, and nothing loads when neither is.
        if (!TextUtils.isEmpty(uo_pre_id)) {
            getCarSettle();
        } else if (!TextUtils.isEmpty(isOrderId)) {
            getOrderState(isOrderId);   //更新当前订单的状态
        }
    }

    /**
     * Fetches one order and, on success, fills every section of the screen from the same response;
     * on failure only the loading dialog closes and the views keep their previous content.
     */
    private void getOrderState(String uo_id) {
        LoadingDialog.showRoundProcessDialog(MineOrderDetailsActivity.this);
        APPApi.getHttpService()
                .getOrderDetail(SystemParams.getInstance().getToken(), uo_id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.bindToLifecycle())
                .subscribe(new ApiSubscriber<OrderDetailBean>() {
                    @Override
                    public void onNext(OrderDetailBean bean) {
                        LoadingDialog.mDialog.cancel();
                        // orderState, dueTime and express_uo_id are stored from the response,
                        // while the setters below read the bean directly.
                        orderState = bean.getData().getUo_status();
                        dueTime = bean.getData().getLast_time();
                        express_uo_id = bean.getData().getUo_id();
                        setOrderDetailData(bean.getData().getOrderGoodsList());   //设置普通商品列表布局
                        setAddressShow(bean.getData());   //设置地址信息
                        setAttrShow(bean.getData());   //设置价格订单等信息
                        setStatus(bean.getData());   //设置订单状态等信息
                        // Tracking data is fetched only for status 2, the one state whose panel
                        // opens the popup that reads infoBean and expressList. The request runs on
                        // its own after this response, so the popup sees the rows only once it
                        // answers.
                        if (bean.getData().getUo_status().equals("2")) {
                            getNetExpress(bean.getData().getUo_id());
                        }
                    }

                    @Override
                    protected void onFail(NetError e) {
                        LoadingDialog.mDialog.cancel();
                    }
                });
    }

    /**
     * Expects a non-null list, since addAll throws on null. A new adapter is built and set on
     * every call, replacing whatever the recyclerView showed before, outsideAdapter included.
     */
    private void setOrderDetailData(List<OrderDetailBean.DataBean.OrderGoodsListBean> bean) {
        if (null != listShop && listShop.size() > 0) {
            listShop.clear();
        }
        listShop.addAll(bean);
        adapter = new CommonAdapter<OrderDetailBean.DataBean.OrderGoodsListBean>(MineOrderDetailsActivity.this, R.layout.item_shop_car, listShop) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailBean.DataBean.OrderGoodsListBean bean, int position) {
                View convertView = holder.getConvertView();
                ImageView pic = convertView.findViewById(R.id.iv_select_image);
                TextView name = convertView.findViewById(R.id.tv_select_title);
                TextView rule = convertView.findViewById(R.id.tv_select_attr);
                TextView num = convertView.findViewById(R.id.tv_select_num);
                TextView price = convertView.findViewById(R.id.tv_select_price);
                GlideUtil.getInstance().setPicDefault(mContext, bean.getSg_url(), pic);
                name.setText(bean.getUog_name() + "");
                num.setText("x" + bean.getUog_count());
                rule.setText(bean.getSgs_assemble());
                // Item prices go through the same doublePrice formatter as the order totals in
                // setAttrShow.
                price.setText(CommonUtils.doublePrice(bean.getUog_price()));
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * First maps the status string to 0 through 5. An empty string or null skips everything, and
     * any other value leaves type at -1, which matches no case, so the screen keeps its previous
     * labels and listeners.
     */
    @SuppressLint("SetTextI18n")
    private void setStatus(OrderDetailBean.DataBean data) {
        if (!TextUtils.isEmpty(data.getUo_status())) {
            int type = -1;
            switch (data.getUo_status()) {
                case "0":
                    type = 0;
                    break;
                case "1":
                    type = 1;
                    break;
                case "2":
                    type = 2;
                    break;
                case "3":
                    type = 3;
                    break;
                case "4":
                    type = 4;
                    break;
                case "5":
                    type = 5;
                    break;
            }
            switch (type) {
                case 0://等待付款
                    // The second and third labels are matched by exact text in showUIButton to
                    // choose the button actions, so changing a label here without changing the
                    // matching case there leaves that button without an action.
                    showUIButton("等待付款", "支付", "取消订单", data);
                    llFinalTime.setVisibility(View.GONE);
                    lyExpress.setVisibility(View.GONE);
                    // last_time is compared in seconds with the current time divided down from
                    // milliseconds. Example: a last_time 1000 seconds ahead gives secondsLeft
                    // 1000, shown as 16 minutes because integer division drops the remaining 40
                    // seconds. This path writes the text once and starts no countdown.
                    secondsLeft = (int) ((data.getLast_time()) - (System.currentTimeMillis() / 1000));
                    typeTv.setText("需付款: ¥" + CommonUtils.doublePrice(data.getUo_total_pay()) + "  剩余: " + secondsLeft / 60 + "分钟");
                    break;
                case 1://等待发货
                    showUIButton("等待发货", "提醒发货", "申请退款", data);
                    // INVISIBLE keeps the line's space in the layout, unlike GONE.
                    typeTv.setVisibility(View.INVISIBLE);
                    llFinalTime.setVisibility(View.GONE);
                    lyExpress.setVisibility(View.GONE);
                    break;
                case 2://配送中(已发货)
                    showUIButton("已发货", "确认收货", "申请退款", data);
                    typeTv.setText("自动收货确认");
                    llFinalTime.setVisibility(View.GONE);
                    lyExpress.setVisibility(View.VISIBLE);
                    // The panel listener is set on each load and captures this response's data, so
                    // the popup always uses the most recent order id.
                    lyExpress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPopwindow(data.getUo_id());
                        }
                    });
                    tvExpressDetail.setText(data.getExpressInfo());
                    tvExpressTime.setText(data.getExpressTime());
                    // Built from CommonUtils.getLastTime applied to last_time, and replaces the
                    // text set a few lines above.
                    typeTv.setText(CommonUtils.getLastTime(data.getLast_time()) + "后自动确认收货");
                    break;
                case 3://已签收(已完成)
                    showUIButton("已完成", "再次购买", "申请售后", data);
                    lyExpress.setVisibility(View.GONE);
                    typeTv.setVisibility(View.INVISIBLE);
                    llFinalTime.setVisibility(View.VISIBLE);
                    tvFinalTime.setText(data.getFinal_time());
                    break;
                case 4://已取消,已过期(再次购买)
                    // An empty third label matches no case in showUIButton, so tapping oneBt does
                    // nothing in this state.
                    showUIButton("已取消", "再次购买", "", data);
                    llFinalTime.setVisibility(View.VISIBLE);
                    lyExpress.setVisibility(View.GONE);
                    tvFinalTime.setText(data.getFinal_time());
                    break;
                case 5://已退单(再次购买)
                    // Only refund types 0, 1 and 2 write typeTv; an empty or other type leaves the
                    // line with whatever it held before.
                    if (!TextUtils.isEmpty(data.getRefundType())) {
                        int type2 = -1;
                        switch (data.getRefundType()) {
                            case "0":
                                type2 = 0;
                                break;
                            case "1":
                                type2 = 1;
                                break;
                            case "2":
                                type2 = 2;
                                break;
                        }
                        switch (type2) {
                            case 0:
                                typeTv.setText("退款方式: 退货退款");
                                break;
                            case 1:
                                typeTv.setText("退款方式: 仅退款");
                                break;
                            case 2:
                                typeTv.setText("退款方式: 退差价");
                                break;
                        }
                    }
                    showUIButton("已退款", "再次购买", "", data);
                    llFinalTime.setVisibility(View.VISIBLE);
                    tvFinalTime.setText(data.getFinal_time());

                    lyExpress.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Writes the state text and both button labels, then installs listeners that switch on those
     * same label strings, replacing any listener set earlier on the buttons. data is captured, so
     * clicks act on the order from the most recent call.
     */
    private void showUIButton(String tvOrderStatus, String twoBtStatus, String oneBtStatus, OrderDetailBean.DataBean data) {
        tvOrderState.setText(tvOrderStatus);
        twoBt.setText(twoBtStatus);
        oneBt.setText(oneBtStatus);
        twoBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (twoBtStatus) {
                    case "再次购买":
                        buyAgain(data.getUo_id());
                        break;
                    case "支付":
                        // The single-order path passes the raw total under orderPrice, while
                        // setWaitPayData passes a formatted string under price. This screen then
                        // closes, so it does not reload behind the payment screen.
                        startActivity(new Intent(MineOrderDetailsActivity.this, PayOrderActivity.class)
                                .putExtra("orderPrice", data.getUo_total_pay())
                                .putExtra("uo_id",data.getUo_id()));
                        finish();
                        break;
                    case "提醒发货":
                        getRemindDelivery(data.getUo_id());
                        break;
                    case "确认收货":
                        getConfirmOrder(data.getUo_id());
                        break;
                }
            }
        });
        oneBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (oneBtStatus) {
                    case "申请售后":
                        // An is_refund value of 0 opens ApplyForRefundActivity with refundType 2
                        // here and 1 for the refund button below. Any other value opens
                        // MineOrderDetailsRefundActivity for the same order id.
                        if (data.getIs_refund().equals("0")) {
                            startActivity(new Intent(MineOrderDetailsActivity.this, ApplyForRefundActivity.class)
                                    .putExtra("refundType", "2")
                                    .putExtra("uoId", data.getUo_id()));
                        } else {
                            startActivity(new Intent(MineOrderDetailsActivity.this, MineOrderDetailsRefundActivity.class)
                                    .putExtra("refund_id", data.getUo_id()));
                        }
                        break;
                    case "申请退款":
                        if (data.getIs_refund().equals("0")) {
                            startActivity(new Intent(MineOrderDetailsActivity.this, ApplyForRefundActivity.class)
                                    .putExtra("refundType", "1")
                                    .putExtra("uoId", data.getUo_id()));
                        } else {
                            startActivity(new Intent(MineOrderDetailsActivity.this, MineOrderDetailsRefundActivity.class)
                                    .putExtra("refund_id", data.getUo_id()));
                        }
                        break;
                    case "取消订单":
                        // deleteOrder runs only after the user confirms in the dialog. The dialog
                        // must already be stored in cancelDialog when the click arrives, so that
                        // the callback can close it.
                        cancelDialog = DialogBuilder.select(MineOrderDetailsActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cancelDialog.cancel();
                                deleteOrder(data.getUo_id());
                            }
                        }, "你确定要取消订单吗？");
                        break;
                }
            }
        });
    }

    //再次购买
    private void buyAgain(String uo_id) {
        // Asks the server to re-add this order's goods. On success it shows the message and jumps
        // to MainActivity; on failure it shows the error and stays.
        LoadingDialog.showRoundProcessDialog(MineOrderDetailsActivity.this);
        APPApi.getHttpService()
                .buyAgain(SystemParams.getInstance().getToken(), uo_id)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(this.bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        LoadingDialog.mDialog.cancel();
                        ToastUtils.showToast(baseModel.msg);
                        // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing
                        // MainActivity in the task, this one included, and delivers the Intent to
                        // that instance. The shopCar extra is there for MainActivity to read.
                        Intent intent = new Intent(MineOrderDetailsActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("shopCar", "yes");
                        startActivity(intent);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        LoadingDialog.mDialog.cancel();
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }


    @SuppressLint("SetTextI18n")
    private void setAddressShow(OrderDetailBean.DataBean data) {
        tvAddressName.setText(data.getUa_name());
        // The TextUtils check also covers null. A null phone then shows as the text null, because
        // concatenating null with an empty string produces that word.
        if ("".equals(data.getUa_phone()) || TextUtils.isEmpty(data.getUa_phone())) {
            tvAddressPhone.setText(data.getUa_phone() + "");
        } else {
            // Only an 11-character number is masked through returnMaskPhone; any other length is
            // shown unchanged.
            if (11 == data.getUa_phone().length()) {
                String prefix = data.getUa_phone().substring(0, 3);
                String phoneSuffix = data.getUa_phone().substring(7, data.getUa_phone().length());
                tvAddressPhone.setText(CommonUtils.returnMaskPhone(data.getUa_phone()));
            } else {
                tvAddressPhone.setText(data.getUa_phone() + "");
            }
        }
        tvAddress.setText(data.getUa_address() + "");
    }

    /**
     * Fills the order number, order time and the three amounts for the single-order path. Every
     * amount is formatted by CommonUtils.doublePrice except a zero freight.
     */
    @SuppressLint("SetTextI18n")
    private void setAttrShow(OrderDetailBean.DataBean data) {
        tvOrderTopNum.setVisibility(View.VISIBLE);
        tvOrderTopNum.setText("订单编号: " + data.getUo_id());
        tvOrderStartTime.setText(data.getUo_addtime());
        // Zero freight shows as "￥0.0"; other freight is in fen and goes through doublePrice.
        if (data.getUo_freight() == 0) {
            tvExpressPrice.setText("￥0.0");
        } else {
            tvExpressPrice.setText("￥" + CommonUtils.doublePrice(data.getUo_freight()));
        }
        // The paid total and the goods total go through doublePrice the same way as a non-zero
        // freight.
        tvPaymentPrice.setText("￥" + CommonUtils.doublePrice(data.getUo_total_pay()));
        tvAllPrice.setText("￥" + CommonUtils.doublePrice(data.getUo_pay_goods()));
    }

    /**
     * ButterKnife wires these ids at bind time. tv_back closes the screen and ly_express has no
     * action in this switch.
     */
    @OnClick({R.id.tv_back, R.id.ly_express, R.id.one_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.one_bt:
                // Reads the order passed in the launching Intent's data extra.
                LogisticsActivity.start(this, data.uo_waybill, data.uo_id);
                break;
            case R.id.ly_express:
                break;
        }
    }

    /**
     * Builds a modal tracking popup from infoBean and expressList, both filled by getNetExpress.
     * Opening it before that response arrives shows whatever infoBean and expressList held at that
     * moment.
     */
    private void showPopwindow(String infoId) {

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.pop_express_detail, null);

        CircleImageView iconIv = view.findViewById(R.id.icon_iv);
        TextView tvInvitedName = view.findViewById(R.id.tv_invited_name);
        TextView tvInvitedTime = view.findViewById(R.id.tv_invited_time);
        ImageView imgCopy = view.findViewById(R.id.img_copy);
        ImageView imgClose = view.findViewById(R.id.img_close);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        tvInvitedName.setText(infoBean.getData().getCom());
        tvInvitedTime.setText("订单号：" + infoBean.getData().getNu());
        GlideUtil.getInstance().setPic(this, infoBean.getData().getExpressPic(), iconIv);

        imgCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the tracking number from getNu as plain text.
                ClipData mClipData = ClipData.newPlainText("Label", infoBean.getData().getNu());
                cmb.setPrimaryClip(mClipData);
                ToastUtils.showToast("订单号复制到剪切板");
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(MineOrderDetailsActivity.this));
        // getExpressInfo builds a fresh adapter over the shared expressList, so the popup lists
        // the rows from the last getNetExpress response.
        getExpressInfo();
        recyclerView.setAdapter(expressAdapter);

        // 980 by 1500 are fixed pixel sizes, independent of the screen. The true flag makes the
        // popup focusable, so it takes key and touch input.
        PopupWindow pw = new PopupWindow(view, 980, 1500, true);
        // A background drawable is set so outside touches and the back key dismiss the popup; on
        // older Android releases setOutsideTouchable alone does not do this.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);

        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window while the popup is shown. The dismiss listener restores full
        // opacity, whether the popup closes from imgClose, an outside touch or back.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                final WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });
        // A freshly inflated view is passed as the anchor; with Gravity.CENTER and zero offsets
        // the popup is centered on screen.
        View parent = inflater.inflate(R.layout.activity_main, null);
        pw.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }


    private void getNetExpress(String uo_id) {
        LoadingDialog.showRoundProcessDialog(MineOrderDetailsActivity.this);
        APPApi.getHttpService()
                .getExpressInfo(SystemParams.getInstance().getToken(), uo_id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.bindToLifecycle())
                .subscribe(new ApiSubscriber<ExpressInfoBean>() {
                    @Override
                    public void onNext(ExpressInfoBean bean) {
                        LoadingDialog.mDialog.cancel();
                        // The whole response is kept for the popup header, and only its rows go
                        // into expressList.
                        infoBean = bean;
                        // Refills the list that the popup adapter reads, so a reload on resume
                        // replaces the rows instead of appending them.
                        expressList.clear();
                        expressList.addAll(bean.getData().getData());
                        Log.i("物流信息", "onNext: " + bean.getData().getCom() + "/" + bean.getData().getNu());
                    }

                    @Override
                    protected void onFail(NetError e) {
                        LoadingDialog.mDialog.cancel();
                    }
                });
    }

    /**
     * Only creates the popup list adapter and makes no network call. The adapter shares
     * expressList, so later refills show up on the next bind.
     */
    private void getExpressInfo() {
        expressAdapter = new CommonAdapter<ExpressInfoBean.DataBeanX.DataBean>(this, R.layout.item_logistics, expressList) {
            @Override
            protected void convert(ViewHolder viewHolder, ExpressInfoBean.DataBeanX.DataBean bean, int position) {
                View convertView = viewHolder.getConvertView();
                TextView riqi = convertView.findViewById(R.id.tv_date);
                TextView shijian = convertView.findViewById(R.id.tv_time);
                ImageView ivStatus = convertView.findViewById(R.id.iv_status);
                ImageView ivLine = convertView.findViewById(R.id.iv_line);
                ImageView ivLine2 = convertView.findViewById(R.id.iv_line2);
                TextView tvStatus = convertView.findViewById(R.id.tv_status);

                tvStatus.setText(bean.getContext());
                riqi.setText(bean.getFtime());
                shijian.setText(bean.getTime());
                // Row 0 is drawn green with ivLine2 shown and ivLine hidden. The last row is gray
                // with ivLine2 hidden, and rows in between are gray with ivLine2 shown. A one-row
                // list takes the first branch.
                if (position == 0) {
                    ivStatus.setImageResource(R.drawable.icon_express_green);
                    shijian.setTextColor(getResources().getColor(R.color.color_green_theme));
                    riqi.setTextColor(getResources().getColor(R.color.color_green_theme));
                    tvStatus.setTextColor(getResources().getColor(R.color.color_green_theme));
                    ivLine2.setVisibility(View.VISIBLE);
                    ivLine.setVisibility(View.GONE);

                } else if (position == expressList.size() - 1) {
                    ivStatus.setImageResource(R.drawable.logistics_shape_circle_gray);
                    shijian.setTextColor(Color.parseColor("#FF9B9B9B"));
                    tvStatus.setTextColor(Color.parseColor("#FF9B9B9B"));
                    ivLine2.setVisibility(View.GONE);
                } else {
                    ivStatus.setImageResource(R.drawable.logistics_shape_circle_gray);
                    shijian.setTextColor(Color.parseColor("#FF9B9B9B"));
                    tvStatus.setTextColor(Color.parseColor("#FF9B9B9B"));
                    ivLine2.setVisibility(View.VISIBLE);
                }
            }
        };
    }


    //合单付款新加拉取
    //确认合单
    private void getCarSettle() {
        // Sends the address id, the pre-order id, the selected cart ids and the memo taken from
        // the Intent. A failure is only logged, leaving the screen as the layout drew it.
        LoadingDialog.showRoundProcessDialog(MineOrderDetailsActivity.this);
        APPApi.getHttpService()
                .getCarSettleDetail(SystemParams.getInstance().getToken(), ua_id, uo_pre_id, ucdIds, uo_memo)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(MineOrderDetailsActivity.this.bindToLifecycle())
                .subscribe(new ApiSubscriber<CarSettleDetailBean>() {
                    @Override
                    public void onNext(CarSettleDetailBean carSettleDetailBean) {
                        LoadingDialog.mDialog.cancel();
                        setWaitPayData(carSettleDetailBean);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        LoadingDialog.mDialog.cancel();
                        Log.i("结算页", "NetError: " + e.getMessage());
                    }
                });
    }

    //设置待付款数据
    @SuppressLint("SetTextI18n")
    private void setWaitPayData(CarSettleDetailBean carSettleDetailBean) {
        // Renders the merged settlement and rewires both buttons for paying or cancelling it.
        // Clearing first means a reload on resume replaces the rows instead of appending
        // duplicates.
        orderListBeanList.clear();
        orderListBeanList.addAll(carSettleDetailBean.getData().getOrderList());
        tvAddress.setText(carSettleDetailBean.getData().getUa_address());
        tvAddressName.setText(carSettleDetailBean.getData().getUa_name());
        tvAddressPhone.setText(carSettleDetailBean.getData().getUa_phone());
        tvExpressPrice.setText(CommonUtils.doublePrice(carSettleDetailBean.getData().getUo_total_pay()));
        // Zero express cost shows as "包邮". Otherwise the express cost in fen, through doublePrice,
        // replaces the total written just above.
        if (carSettleDetailBean.getData().getUo_express() == 0) {
            tvExpressPrice.setText("包邮");
        } else {
            tvExpressPrice.setText("¥" + CommonUtils.doublePrice(carSettleDetailBean.getData().getUo_express()));
        }
        tvAllPrice.setText("¥" + CommonUtils.doublePrice(carSettleDetailBean.getData().getUo_goods_pay()));
        tvPaymentPrice.setText("¥" + CommonUtils.doublePrice(carSettleDetailBean.getData().getUo_total_pay()));
        // payMoney keeps the formatted total string that the pay button passes on.
        payMoney = CommonUtils.doublePrice(carSettleDetailBean.getData().getUo_total_pay());
        tvOrderStartTime.setText(carSettleDetailBean.getData().getUo_addtime());
        // uo_id takes the pre-order id from the response, while the pay button below sends the
        // uo_pre_id from the Intent.
        uo_id = carSettleDetailBean.getData().getUo_pre_id();

        // Puts outsideAdapter back on the list before giving it the rows, since setOrderDetailData
        // may have replaced it.
        recyclerView.setAdapter(outsideAdapter);
        outsideAdapter.setData(orderListBeanList);

        img_order_state.setBackgroundResource(R.drawable.icon_order_state_wait_pay);

        // Same seconds arithmetic as in setStatus. Example: a deadline 900 seconds ahead gives
        // 900, shown as 15 minutes, and runnableTime then takes one off per second.
        secondsLeft = (int) ((carSettleDetailBean.getData().getUo_total_last_time()) - (System.currentTimeMillis() / 1000));
        Log.i("结算页", "时间: " + secondsLeft + "/系统时间" + (System.currentTimeMillis() / 1000));
        typeTv.setText("需付款: ¥" + CommonUtils.doublePrice(carSettleDetailBean.getData().getUo_total_pay()) + "  剩余: " + secondsLeft / 60 + "分钟");
        // Starts the one-second countdown that flips the screen to the expired state when it
        // reaches zero. A tick left from an earlier load is removed first, so a reload on resume
        // keeps a single countdown.
        handlerTime.removeCallbacks(runnableTime);
        handlerTime.postDelayed(runnableTime, 1000);

        twoBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the payment screen with the formatted total and the Intent's pre-order id,
                // and this screen closes as it opens.
                startActivity(new Intent(MineOrderDetailsActivity.this, PayOrderActivity.class)
                        .putExtra("price", payMoney)
                        .putExtra("uo_id", uo_pre_id));
                finish();
            }
        });

        oneBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelDialog = DialogBuilder.select(MineOrderDetailsActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelDialog.cancel();
                        // Cancels by the merged total id, not by the pre-order id used for
                        // payment.
                        deleteOrder(carSettleDetailBean.getData().getUo_total_id());
                    }
                }, "你确定要取消订单吗？");
            }
        });
    }

    //用于判断是否过期
    Handler handlerTime = new Handler();
    /**
     * Every second this subtracts one from secondsLeft. At zero or below, the screen switches to the
     * cancelled and expired state locally without any server call. The null checks cover views
     * that ButterKnife may already have released.
     */
    Runnable runnableTime = new Runnable() {
        @Override
        public void run() {
            // Example: secondsLeft 2 becomes 1 on the first tick and 0 on the second, which
            // triggers the expired state. A value already at or below zero switches on the first
            // tick.
            secondsLeft = secondsLeft - 1;
            Log.i("倒计时：", secondsLeft + "");
            // The expired state only rewrites the texts and hides oneBt; the server is not told.
            if (secondsLeft <= 0) {
                handlerTime.removeCallbacks(runnableTime);
                if (tvOrderState != null && typeTv != null) {
                    if (twoBt != null && oneBt != null) {
                        tvOrderState.setText("已取消");
                        typeTv.setText("取消原因: " + "订单已过期");
                        twoBt.setText("再次购买");
                        oneBt.setVisibility(View.GONE);
                    }
                }
            }
            // handlerTime is created while the activity's fields initialize on the main thread, so
            // this repost runs on the UI thread, where touching views is allowed.
            handlerTime.postDelayed(runnableTime, 1000);
        }
    };

    /**
     * Closes the screen only when the reply code is 0, and toasts the server message in either
     * case. A failure shows the error and keeps the screen.
     */
    private void getConfirmOrder(String uo_id) {
        LoadingDialog.showRoundProcessDialog(MineOrderDetailsActivity.this);
        APPApi.getHttpService()
                .confirmOrder(SystemParams.getInstance().getToken(), uo_id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        LoadingDialog.mDialog.cancel();
                        if (baseModel.code.equals("0")) {
                            finish();
                        }
                        ToastUtils.showLongToast(baseModel.msg);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        LoadingDialog.mDialog.cancel();
                        ToastUtils.showLongToast(e.getMessage());
                    }
                });
    }

    /**
     * Used by both cancel dialogs. Any reply that reaches onNext closes the screen without
     * checking the code, after toasting the message.
     */
    private void deleteOrder(String uo_id) {
        LoadingDialog.showRoundProcessDialog(MineOrderDetailsActivity.this);
        APPApi.getHttpService()
                .deleteOrder(SystemParams.getInstance().getToken(), uo_id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(MineOrderDetailsActivity.this.bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        LoadingDialog.mDialog.cancel();
                        ToastUtils.showLongToast(baseModel.msg);
                        finish();
                    }

                    @Override
                    protected void onFail(NetError e) {
                        LoadingDialog.mDialog.cancel();
                        ToastUtils.showLongToast(e.getMessage());
                    }
                });
    }

    /**
     * Only shows the server message or the error; the screen and its state stay as they are.
     */
    private void getRemindDelivery(String uo_id) {
        LoadingDialog.showRoundProcessDialog(MineOrderDetailsActivity.this);
        APPApi.getHttpService()
                .remindOrder(SystemParams.getInstance().getToken(), uo_id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        LoadingDialog.mDialog.cancel();
                        ToastUtils.showLongToast(baseModel.msg);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        LoadingDialog.mDialog.cancel();
                        ToastUtils.showLongToast(e.getMessage());
                    }
                });
    }

    /**
     * Requests a payment string for data.uo_id through continuePay and passes bean.data to wxPlay
     * for pay type 1 or to alipay for pay type 2.
     */
    private void sureOrderPay() {
        LoadingDialog.showRoundProcessDialog(this);
        APPApi.getHttpService()
                .continuePay(SystemParams.getInstance().getToken(), data.uo_id, 1)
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
                    public void onNext(DataStringBean bean) {
                        LoadingDialog.mDialog.cancel();
                        // Any other pay type does nothing once the dialog has closed.
                        switch (data.uo_pay_type) {
                            case "1":
                                wxPlay(bean.data + "");
                                break;
                            case "2":
                                alipay(bean.data + "");
                                break;
                        }
                    }
                });
    }

    /**
     * Any RefundEvent posted while this activity is registered closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refundfinish(RefundEvent event) {
        finish();
    }

    /**
     * Overloads finish with an event parameter. The inner call is the no-argument Activity.finish,
     * so there is no recursion.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(PayFinishEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void palfinish(WxPayEvent event) {
        // Only a status equal to this literal finishes the screen; every other WeChat result
        // leaves it open.
        if ("成功".equals(event.status)) {
            paySuccessReturn();
        }
    }

    /**
     * 支付结束回退
     */
    private void paySuccessReturn() {
        // Shared exit for the WeChat and Alipay success paths.
        finish();
    }

    private void wxPlay(String msg) {
        try {
            // Parses the server payload into PayBean with fastjson. The catch covers both the
            // parse and the weChatPay call, and it only logs, so the user gets no message.
            PayBean bean = JSON.parseObject(msg, PayBean.class);
            WXUtils.getInstance().weChatPay(this, bean);
        } catch (Exception e) {
            XLog.e("PayActivity", "数据转换异常：" + msg);
        }
    }

    //支付宝支付
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Bound to the main looper, so the Alipay result posted from the worker thread is handled
        // where toasts and finish may run.
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map that payV2 returned, which is why this cast is unchecked.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast("支付成功");
                        paySuccessReturn();
                    } else {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付业务
     */
    public void alipay(final String orderInfo) {
        // Returns before starting any thread when the Alipay client is not installed.
        if (!IsInstallWeChatOrAliPay.checkAliPayInstalled(mContext)) {
            Toast.makeText(mContext, "请您先安装支付宝客户端！", Toast.LENGTH_LONG).show();
            return;
        }
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                // payV2 blocks until the Alipay flow ends, so it runs on its own thread and hands
                // the result map back through mHandler.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用    开始执行支付业务
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Finishes the activity when run; onDestroy removes it from handler.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
           finish();
        }
    };

    /**
     * Removes pending posts so the countdown, which posts itself again every second, stops with
     * the activity instead of ticking against released views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        handlerTime.removeCallbacks(runnableTime);
    }
}
