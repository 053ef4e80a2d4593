/*
 * Collects a refund request for one order and submits it to the server. initData reads the order
 * id and a "refundType" extra, which initView uses to show or hide the rb_return_diff option. The
 * radio listener keeps refundType in step with the checked button, and the apply button sends
 * uoId, refundType and the typed text through applyAfterSales. On success the server's message is
 * shown, the keyboard is hidden and the screen closes; on failure the error is shown and the form
 * stays open.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;

public class ApplyForRefundActivity extends BaseActivity implements View.OnClickListener {
    private Spinner spinner;
    private EditText edt_refund;
    private RadioButton rb_return_goods;
    private RadioButton rb_return_price;
    private RadioButton rb_return_diff;
    private RadioGroup radioGroup;
    /**
     * Screen variant from the "refundType" extra; it decides only whether rb_return_diff is shown.
     */
    private String type = "";
    /**
     * Refund choice sent to the server. "0" is the same code rb_return_goods sets, and it is the
     * value sent when no button is touched.
     */
    private String refundType = "0";
    private String uoId = "";//uo_id  订单id

    @Override
    protected boolean buildTitle(TitleBar mTitleBar) {
        mTitleBar.setTitle2text("申请退款");
        mTitleBar.setLeftImageResource(R.drawable.icon_white_back);
        mTitleBar.setTitleColor(R.color.color_green_theme);
        return true;
    }

    @Override
    protected void addListener() {
        radioGroup.setOnCheckedChangeListener(new MyRadioButtonListener());
    }

    @Override
    protected void initView() {
        spinner = findViewById(R.id.spinner);
        edt_refund = findViewById(R.id.edt_refund);
        rb_return_goods = findViewById(R.id.rb_return_goods);
        rb_return_price = findViewById(R.id.rb_return_price);
        rb_return_diff = findViewById(R.id.rb_return_diff);
        radioGroup = findViewById(R.id.radioGroup);
        btn_apply_refund = findViewById(R.id.btn_apply_refund);
        btn_apply_refund.setOnClickListener(this);
        // type is read here, so it takes effect only if initData has already set it. "0" and
        // unlisted values keep the layout's own visibility.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "0":
                    break;
                case "1":
                    rb_return_diff.setVisibility(View.GONE);
                    break;
                case "2":
                    rb_return_diff.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
         // The extra named "refundType" fills type, not the refundType field.
         type = getIntent().getStringExtra("refundType");
        uoId = getIntent().getStringExtra("uoId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getActivityBg() {
        return R.color.color_gray_all_bg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_for_refund;
    }

    private class MyRadioButtonListener implements RadioGroup.OnCheckedChangeListener {


        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each button to the code sent: rb_return_goods "0", rb_return_price "1",
                // rb_return_diff "2". Any other id leaves the value unchanged.
                switch (checkedId) {
                    case R.id.rb_return_diff:
                        refundType = "2";
                        break;
                    case R.id.rb_return_goods:
                        refundType = "0";
                        break;
                    case R.id.rb_return_price:
                        refundType = "1";
                        break;
                }


        }
    }

    private Button btn_apply_refund;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply_refund:
                if (!TextUtils.isEmpty(refundType)) {
                    getApplyAfterSales();
                }else {
                    ToastUtils.showToast("请选择退款方式");
                }
                break;
        }
    }
    private void getApplyAfterSales() {
        LoadingDialog.showRoundProcessDialog(this);
        // The text box content is sent as typed, even when empty; uoId is the order id taken from
        // the intent.
        APPApi.getHttpService().applyAfterSales(SystemParams.getInstance().getToken(), uoId,refundType,edt_refund.getText().toString())
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        LoadingDialog.mDialog.cancel();
                        ToastUtils.showLongToast(model.msg);
                        CommonUtils.hideSoftKeyboard(ApplyForRefundActivity.this);
                        // Closes the screen without setting a result.
                        finish();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        // Shows error.getMessage() as a long toast. The screen stays open with its
                        // inputs intact, so the user can press apply again.
                        ToastUtils.showLongToast(error.getMessage());
                    }
                });
    }

}
