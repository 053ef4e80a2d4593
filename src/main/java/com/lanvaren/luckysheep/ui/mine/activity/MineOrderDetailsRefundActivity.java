/*
 * Shows the details of one refund. The refund id comes from the "refund_id" intent extra.
 * getNetRefundDetail fetches the record and setNetData fills the list, the order number, the
 * price, the type and the note. The refund state code decides the state image and what
 * btnRefundCancel does. State "0" offers cancelApply, which posts a cancel request and closes the
 * screen. State "2" can reopen ApplyForRefundActivity.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.mine.adapter.RefundOrderInsideAdapter;
import com.lanvaren.luckysheep.ui.mine.bean.RefundDetailBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;

/**
 * Views are bound both by the base class flow and by the explicit ButterKnife.bind in onCreate.
 */
public class MineOrderDetailsRefundActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.img_state)
    ImageView imgState;
    @BindView(R.id.tv_refund_state)
    TextView tvRefundState;
    @BindView(R.id.top_view2)
    View topView2;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_refund_order_num)
    TextView tvRefundOrderNum;
    @BindView(R.id.tv_refund_order_price)
    TextView tvRefundOrderPrice;
    @BindView(R.id.tv_refund_type)
    TextView tvRefundType;
    @BindView(R.id.tv_refund_note)
    TextView tvRefundNote;
    @BindView(R.id.btn_refund_cancel)
    Button btnRefundCancel;
    @BindView(R.id.rl_refund_bottom)
    RelativeLayout rlRefundBottom;
    /**
     * Created in initView but attached to the RecyclerView only when data arrives, so the list
     * shows nothing until then.
     */
    private RefundOrderInsideAdapter adapter;
    /**
     * Starts as "" and is replaced by the intent extra in initData; a missing extra makes it null.
     */
    private String uoId = "";

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details_refun;
    }

    @Override
    protected void addListener() {
        // tv_back in the layout serves as the back control and simply closes the screen.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        adapter = new RefundOrderInsideAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The detail request reads uoId when it is built, so uoId must already hold the intent
        // value at that point.
        getNetRefundDetail();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        uoId = getIntent().getStringExtra("refund_id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void getNetRefundDetail() {
        // The static loading dialog opened here is cancelled by whichever callback runs.
        LoadingDialog.showRoundProcessDialog(this);
        APPApi.getHttpService().refundDetail(SystemParams.getInstance().getToken(), uoId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<RefundDetailBean>() {
                    @Override
                    public void onNext(RefundDetailBean refundDetailBean) {
                        LoadingDialog.mDialog.cancel();
                        setNetData(refundDetailBean);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // On failure only the dialog is dismissed; no message is shown, and the
                        // views keep their layout defaults.
                        LoadingDialog.mDialog.cancel();
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void setNetData(RefundDetailBean refundDetailBean) {
        // Attaching the adapter here, rather than in initView, means the list appears together
        // with the other fields.
        recyclerView.setAdapter(adapter);
        adapter.setData(refundDetailBean.getData().getShopGoodsRefundList());
        // The shown order number comes from the response, not from the uoId extra.
        tvRefundOrderNum.setText("订单编号: " + refundDetailBean.getData().getUoId());
        tvRefundOrderPrice.setText("¥" + CommonUtils.doublePrice(refundDetailBean.getData().getUoPaymoney()));
        // Only the codes "0", "1" and "2" change the state views; any other code leaves the label,
        // image and button as the layout defines them.
        switch (refundDetailBean.getData().getRefundState()) {
            case "0":
                tvRefundState.setText("正在审核");
                imgState.setBackgroundResource(R.drawable.bg_review_ing);
                btnRefundCancel.setVisibility(View.VISIBLE);
                btnRefundCancel.setText("取消退款");
                // The listener captures the response, so the afterSaleId of this load is the one
                // cancelled.
                btnRefundCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelApply(refundDetailBean.getData().getAfterSaleId());
                    }
                });
                break;
            case "1":
                tvRefundState.setText("退款成功");
                imgState.setBackgroundResource(R.drawable.bg_refund_successful);
                btnRefundCancel.setVisibility(View.GONE);
                break;
            case "2":
                tvRefundState.setText("退款失败");
                imgState.setBackgroundResource(R.drawable.bg_refund_fail);
                // After a failed refund, the reapply button is shown only when the distribution
                // type is "0". Its text and listener are set either way.
                if (refundDetailBean.getData().getIsDistributionType().equals("0")) {
                    btnRefundCancel.setVisibility(View.VISIBLE);
                } else {
                    btnRefundCancel.setVisibility(View.GONE);
                }

                btnRefundCancel.setText("重新申请");
                btnRefundCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //重新申请退款
                        startActivity(new Intent(MineOrderDetailsRefundActivity.this, ApplyForRefundActivity.class).putExtra("uoId", uoId));
                    }
                });
                break;
            default:
                break;
        }
        // Any refund type other than "0", including an unexpected one, gets the second label.
        if (refundDetailBean.getData().getRefundType().equals("0")) {
            tvRefundType.setText("退款退货");
        } else {
            tvRefundType.setText("仅退款");
        }
        tvRefundNote.setText(refundDetailBean.getData().getRefundRemark());
    }
     /**
      * Posts a cancel for the after-sale record. On success it shows the server message and closes
      * the screen without checking model.code.
      */
     private void cancelApply(String afterSaleId){
         LoadingDialog.showRoundProcessDialog(this);
         // Only the transformer and scheduler are composed here; there is no bindToLifecycle step
         // as in the detail request.
         APPApi.getHttpService().cancelRefundOrder(SystemParams.getInstance().getToken(),afterSaleId).compose(XApi.getApiTransformer())
                 .compose(XApi.getScheduler())
                 .subscribe(new ApiSubscriber<BaseModel>() {
                     @Override
                     public void onNext(BaseModel model) {
                         LoadingDialog.mDialog.cancel();
                         ToastUtils.showLongToast(model.msg);
                         finish();
                     }

                     @Override
                     protected void onFail(NetError error) {
                         LoadingDialog.mDialog.cancel();
                         // On failure the error text is shown and the screen stays open, so the
                         // cancel button can be tapped again.
                         ToastUtils.showLongToast(error.getMessage());
                     }
                 });
    }
}
