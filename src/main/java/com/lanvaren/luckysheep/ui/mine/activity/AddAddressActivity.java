/*
 * Creates a delivery address, or edits one when an address bean arrives in the launching Intent.
 * initData fills the form in edit mode and loads the area tree from address_data.txt through
 * StreamUtil, falling back to a server request. The area row opens a picker built from that tree,
 * which writes the chosen area id and name parts into shared fields. Saving validates the form,
 * then sends an add or edit request. Each toasts the server message and closes the screen when the
 * code is "0", and an edit also posts an update event with the changed bean.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.dialog.AddressDialog;
import com.lanvaren.luckysheep.dialog.BaseDialog;
import com.lanvaren.luckysheep.event.AddressUpdateEvent;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.mine.bean.AddressListBean;
import com.lanvaren.luckysheep.ui.mine.bean.AreaSelectBean;
import com.lanvaren.luckysheep.utils.RegexUtils;
import com.lanvaren.luckysheep.utils.StreamUtil;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.suke.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增/修改地址
 */
public class AddAddressActivity extends BaseActivity {
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.mobile_et)
    EditText mobileEt;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.detail_address_et)
    EditText detailAddressEt;
    @BindView(R.id.switch_button)
    SwitchButton switchButton;
    @BindView(R.id.save_bt)
    Button save_bt;
    /**
     * Picker dialog returned by the builder in citySelect; cleared in onDestroy.
     */
    private BaseDialog show;

    /**
     * Read from the launching Intent, 0 when absent.
     */
    int size = 0;

    /**
     * Area tree used to build the picker; loaded in initData and replaced whenever loadAreaData
     * succeeds.
     */
    private AreaSelectBean areaSelectBean;
    /**
     * Address being edited; null means the screen is adding a new address, which decides the
     * title, the button text and which request save sends.
     */
    private AddressListBean.DataBean dataBean;
    String id;
    /**
     * Area id sent with either request; preset from the edited address and replaced by each picker
     * selection, and null in add mode until an area is picked.
     */
    Integer uaAreaId;
    /**
     * Name parts of the chosen area, shown joined in pname, cname, aname order in the area text
     * and copied into the bean after a successful edit.
     */
    public String cname;
    public String pname;
    public String aname;

    /**
     * Launches the screen; pass a null addressBean to add a new address. The bean travels as an
     * extra that initData reads with getSerializableExtra and casts, so it must be Serializable to
     * round-trip.
     */
    public static void start(Context context, int size, AddressListBean.DataBean addressBean) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        intent.putExtra("DataBean", addressBean);
        intent.putExtra("size", size);
        context.startActivity(intent);
    }

    @Override
    protected void addListener() {
        // Caps input at 20 characters for the detail address, 10 for the name and 11 for the
        // mobile number; setFilters replaces any filters the layout set.
        detailAddressEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        nameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        mobileEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    @Override
    protected void onDestroy() {
        // Drops references to the dialog and beans before the base class tears the screen down.
        show = null;
        areaSelectBean = null;
        dataBean = null;
        super.onDestroy();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initData(Bundle bundle) {
        // Null when started for a new address, which selects the else branch below.
        dataBean = (AddressListBean.DataBean) getIntent().getSerializableExtra("DataBean");
        if (dataBean != null) {
            mTitleBar.setTitle2text("修改地址");
            mTitleBar.setLeftImageResource(R.drawable.icon_white_back);
            mTitleBar.setTitleColor(R.color.color_green_theme);
            nameEt.setText(dataBean.ua_name + "");
            mobileEt.setText(dataBean.ua_phone + "");
            detailAddressEt.setText(dataBean.ua_address_detail + "");
            areaTv.setText(dataBean.pname + dataBean.cname + dataBean.aname);
            // The switch is on when ua_default is "0"; saving sends "0" for on and "1" for off, so
            // the mapping is the same both ways.
            switchButton.setChecked("0".equals(dataBean.ua_default));
            uaAreaId = dataBean.ua_area_id;
            aname = dataBean.aname;
            cname = dataBean.cname;
            pname = dataBean.pname;
            save_bt.setText("保存地址");
        } else {
            mTitleBar.setTitle2text("新增地址");
            mTitleBar.setLeftImageResource(R.drawable.icon_white_back);
            mTitleBar.setTitleColor(R.color.color_green_theme);
            save_bt.setText("完成");
        }
        size = getIntent().getIntExtra("size", 0);

        //地址数据
        String json = StreamUtil.load(mContext, "address_data.txt");
        // Only a non-empty file is parsed; if the file is empty or no tree results, the tree is
        // requested from the server instead.
        if (!"".equals(json) && !TextUtils.isEmpty(json)) {
            areaSelectBean = JSON.parseObject(json, AreaSelectBean.class);
        }
        if (areaSelectBean == null) {
            loadAreaData();
        }
    }


    @OnClick({R.id.area_rl, R.id.save_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.area_rl://地区
                // loadAreaData is asynchronous, so the picker opened next is built from the tree
                // already held; the response replaces it only afterwards, ready for the next
                // opening.
                loadAreaData();
                citySelect();
                break;
            case R.id.save_bt:
                // Checks run in this order, and the first failure toasts a message and stops the
                // save: name, mobile present, mobile format, area chosen, detail address. Every
                // text except the area is trimmed first, so whitespace-only input counts as empty.
                if (TextUtils.isEmpty(nameEt.getText().toString().trim())) {
                    ToastUtils.showLongToast("请输入收货人姓名");
                    return;
                }
                if (TextUtils.isEmpty(mobileEt.getText().toString().trim())) {
                    ToastUtils.showLongToast("请输入收货人手机号");
                    return;
                }
                if (!RegexUtils.isMobile(mobileEt.getText().toString().trim())) {
                    ToastUtils.showLongToast("请输入正确的手机号");
                    return;
                }
                // The area counts as chosen when its text is non-empty; in edit mode that text was
                // filled from the saved address, so no new selection is needed.
                if (TextUtils.isEmpty(areaTv.getText().toString()) || "".equals(uaAreaId)) {
                    ToastUtils.showLongToast("请选择地区");
                    return;
                }
                if (TextUtils.isEmpty(detailAddressEt.getText().toString().trim())) {
                    ToastUtils.showLongToast("请输入详细地址");
                    return;
                }
                // The edit request needs the stored address id; without an edited bean a new
                // address is added.
                if (dataBean != null) {
                    editData(dataBean.ua_id);
                } else {
                    addData();
                }
                break;
        }
    }

    /**
     * 修改地址，成功后更新当前数据并通知列表
     *
     * @param addressId 地址id
     */
    void editData(Integer addressId) {
        // Both callbacks below close this loading dialog through LoadingDialog.mDialog, whether
        // the request succeeds or fails.
        LoadingDialog.showRoundProcessDialog(mContext);
        // The area id is sent as text here, while addData passes the Integer; the default flag is
        // "0" when the switch is on.
        APPApi.getHttpService()
                .editAddress(SystemParams.getInstance().getToken(), nameEt.getText().toString().trim(),
                        mobileEt.getText().toString().trim(), uaAreaId + "", detailAddressEt.getText().toString().trim(), switchButton.isChecked() ? "0" : "1", addressId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    // On failure the dialog closes and showDError reports the error; the form and
                    // dataBean are left unchanged.
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        LoadingDialog.mDialog.cancel();
                        // The server message is shown whatever the code; only code "0" counts as
                        // success.
                        ToastUtils.showSingleToast(model.msg + "");
                        if (model.code.equals("0")) {
                            // Copies the submitted values into the bean that came with the Intent,
                            // so the posted event carries the address as saved.
                            dataBean.ua_id = addressId;
                            dataBean.ua_name = nameEt.getText().toString().trim();
                            dataBean.ua_phone = mobileEt.getText().toString().trim();
                            dataBean.ua_address_detail = detailAddressEt.getText().toString().trim();
                            dataBean.ua_default = switchButton.isChecked() ? "0" : "1";
                            dataBean.ua_area_id = uaAreaId;

                            dataBean.pname = pname;
                            dataBean.cname = cname;
                            dataBean.aname = aname;
                            // Posted before finish; subscribers receive the id, the value 1 and
                            // the updated bean.
                            EventBus.getDefault().post(new AddressUpdateEvent(addressId, 1, dataBean));
                            finish();
                        }
                    }
                });

    }

    /**
     * 新增地址
     */
    void addData() {
        LoadingDialog.showRoundProcessDialog(mContext);
        Log.i("uaAreaId", "value: " + uaAreaId);
        APPApi.getHttpService()
                .addAddress(SystemParams.getInstance().getToken(), nameEt.getText().toString().trim(),
                        mobileEt.getText().toString().trim(), uaAreaId, detailAddressEt.getText().toString().trim(), switchButton.isChecked() ? "0" : "1")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        LoadingDialog.mDialog.cancel();
                        ToastUtils.showSingleToast(model.msg + "");
                        //成功之后关闭当前页面
                        if (model.code.equals("0")) {
                            // On success the screen closes 500 ms later through a main-thread
                            // Handler; on any other code it stays open with the toast shown.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);

                        }
                    }
                });
    }


    private void citySelect() {
        // The picker receives the area tree re-serialized as a JSON string, built from whatever
        // tree has been loaded so far.
        AddressDialog.Builder builder = new AddressDialog.Builder(AddAddressActivity.this, JSON.toJSONString(areaSelectBean));
        show = builder.setListener(new AddressDialog.OnListener() {
            @Override
            public void onSelected(Dialog dialog, String p, String c, String a, Integer value) {
                // A selection overwrites the area id, the shown text and all three name parts
                // together, so they describe the same area.
                uaAreaId = value;
                areaTv.setText(p + c + a);
                aname = a;
                cname = c;
                pname = p;
            }

            @Override
            public void onCancel(Dialog dialog) {

            }
        }).show();

    }

    /**
     * 加载系统区域数据
     */
    void loadAreaData() {

        LoadingDialog.showRoundProcessDialog(mContext);

        // Requests the tree with argument 0 and, on success, replaces areaSelectBean; it does not
        // open the picker itself.
        APPApi.getHttpService().treeData(0)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<AreaSelectBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(AreaSelectBean bean) {
                        Log.i("省份", "onNext: " + bean.getData().get(0).getName());
                        areaSelectBean = bean;
                        LoadingDialog.mDialog.cancel();
                    }
                });

    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return true;
    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initView() {

    }
}
