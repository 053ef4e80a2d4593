/*
 * Lets the user request a refund for one order item. The screen fills a list of refund reasons
 * first from a locally saved JSON copy and then from the server. The user picks a reason in a
 * dialog and types up to 300 characters of explanation, and the apply button submits both. The
 * flags isSelectContent and isContentInput are each set by their own event and both feed
 * setInputStatus, which enables the button only when both are true. A successful submission posts
 * a RefundEvent on EventBus and closes the screen.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.event.RefundEvent;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.mine.bean.RefundInfoBean;
import com.lanvaren.luckysheep.utils.DialogBuilder;
import com.lanvaren.luckysheep.utils.StreamUtil;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApplyRefundActivity extends BaseActivity {

    @BindView(R.id.tv_select_content)
    TextView tvSelectContent;
    @BindView(R.id.ll_select_content)
    LinearLayout llSelectContent;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.bt_apply)
    Button btApply;
    /**
     * Refund reasons shown in the picker. It is filled from the saved file in initData and
     * replaced by the server list in loadBackReason, so the dialog can show the cached set until
     * the request returns.
     */
    private List<RefundInfoBean.DataBean> list;

    /**
     * Position of the chosen reason in list, or -1 while none is chosen. The picker callback
     * writes it and the apply click sends it.
     */
    int index = -1;
    private String uo_id = "";
    private String uog_id = "";
    private boolean isSelectContent;
    private boolean isContentInput;

    /**
     * Opens the screen with the two order ids it later submits. initData reads them back under the
     * same extra keys, so the key strings here and there must stay in step.
     */
    public static void start(Context context, String uo_id, String uog_id) {
        Intent intent = new Intent(context, ApplyRefundActivity.class);
        intent.putExtra("uo_id", uo_id);
        intent.putExtra("uog_id", uog_id);
        context.startActivity(intent);
    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitleText("申请退款");
        return true;
    }

    @Override
    protected void addListener() {
        // Caps the text at 300 characters, which matches the 300 shown by the counter in
        // textWatcher.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        etContent.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initView() {
        loadBackReason();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_refund;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra leaves the field null here, replacing the empty-string default.
        uo_id = getIntent().getStringExtra("uo_id");
        uog_id = getIntent().getStringExtra("uog_id");
        list = new ArrayList<>();

        // Cached copy written by loadBackReason after a successful fetch. It lets the picker offer
        // reasons before the network reply arrives, or when the request fails.
        String refundInfoBeanStrig = StreamUtil.load(this, "refundInfoBean.txt");
        if (!"".equals(refundInfoBeanStrig) && !TextUtils.isEmpty(refundInfoBeanStrig)) {
            list.clear();
            RefundInfoBean refundInfoBean = JSON.parseObject(refundInfoBeanStrig, RefundInfoBean.class);
            list.addAll(refundInfoBean.data);
        }
    }

    @OnClick({R.id.ll_select_content, R.id.bt_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_select_content:
                // The dialog receives the current index so it can show the earlier choice. A
                // reported -1 means no selection: it clears the label and, through selectContent,
                // disables the button.
                DialogBuilder.selectRefundInfo(ApplyRefundActivity.this, list, new DialogBuilder.OnSelectPosition() {
                    @Override
                    public void returnPosition(int position) {
                        index = position;
                        selectContent(index != -1);
                        tvSelectContent.setText(index != -1 ? "" + list.get(position).br_content : "");
                    }
                }, index);
                break;
            case R.id.bt_apply:
                // The reason is sent as the chosen list position converted to text; for example,
                // the third row gives "2". The explanation is trimmed before sending.
                wantdrawback(uo_id, uog_id, "" + (index), etContent.getText().toString().trim());
                break;
        }
    }


    private void wantdrawback(String u_id, String uog_id, String bcId, String contentString) {
        LoadingDialog.showRoundProcessDialog(this);
        APPApi.getHttpService().wantdrawback(SystemParams.getInstance().getToken(), u_id, uog_id, bcId, contentString)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(ApplyRefundActivity.this.<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The loading dialog shown at the start of the request is dismissed on
                        // both the failure and the success path.
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        LoadingDialog.mDialog.cancel();
                        ToastUtils.showToast(baseModel.msg);
                        // Lets other screens listening for RefundEvent react before this one
                        // finishes.
                        EventBus.getDefault().post(new RefundEvent());
                        finish();
                    }
                });
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any non-empty text counts as input here, including text made only of spaces.
            contentInput(!"".equals(s.toString()));

            if (s.toString().isEmpty()) {
                tvCount.setText("0/300");
            } else {
                // Example: after typing 12 characters the counter reads 12/300.
                tvCount.setText(s.length() + "/300");
            }
        }
    };

    private void contentInput(boolean isContentInput) {
        this.isContentInput = isContentInput;
        setInputStatus();
    }

    private void selectContent(boolean isSelectContent) {
        this.isSelectContent = isSelectContent;
        setInputStatus();
    }

    /**
     * Both setters call this, so the button reflects the latest value of both flags whichever one
     * changed last. For example, choosing a reason while the text box is empty leaves the button
     * disabled.
     */
    private void setInputStatus() {
        if (isContentInput && isSelectContent) {
            btApply.setEnabled(true);
        } else {
            btApply.setEnabled(false);
        }
    }

    /**
     * 获取退款原因列表
     */
    private void loadBackReason() {
        LoadingDialog.showRoundProcessDialog(this);
        APPApi.getHttpService().getBackReason()
                .compose(XApi.<RefundInfoBean>getApiTransformer())
                .compose(XApi.<RefundInfoBean>getScheduler())
                .compose(this.<RefundInfoBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<RefundInfoBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(RefundInfoBean refundInfoBean) {
                        LoadingDialog.mDialog.cancel();
                        list.clear();
                        list.addAll(refundInfoBean.data);

                        // Saves the whole response as JSON under the same file name that initData
                        // reads, so the next launch starts with this list.
                        StreamUtil.save(mContext, "" + JSON.toJSONString(refundInfoBean), "refundInfoBean.txt");
                    }
                });
    }
}
