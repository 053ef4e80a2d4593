/*
 * Shows two qualification pictures loaded from the server. initView calls loadData, which requests
 * the photo data through APPApi, applies the shared response, scheduler and lifecycle
 * transformers, and hands the two returned picture addresses to GlideUtil for image1 and image2.
 * The loading dialog is cancelled on both success and failure.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.mine.bean.GetQualification;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.ResizableImageView;
import com.lanvaren.luckysheep.weight.TitleBar;

public class EnterpriseQualificationActivity extends BaseActivity{
    @BindView(R.id.image1)
    ResizableImageView image1;
    @BindView(R.id.image2)
    ResizableImageView image2;

    @Override
    protected int getLayoutId() {
        return R.layout.enterprise_qualification;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("企业资质");
        return true;
    }

    @Override
    protected void initView() {
        loadData();
    }

    @Override
    protected void addListener() {

    }
    private void loadData() {
        LoadingDialog.showRoundProcessDialog(this);
        APPApi.getHttpService()
                .getPhoto()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<GetQualification>() {
                    @Override
                    protected void onFail(NetError e) {
                        LoadingDialog.mDialog.cancel();
                    }

                    @Override
                    public void onNext(GetQualification getQualification) {
                        LoadingDialog.mDialog.cancel();


                        // Appending "" turns a null address into the text "null" rather than
                        // passing null to the image loader.
                        GlideUtil.getInstance().setPicDefault(EnterpriseQualificationActivity.this,getQualification.data.pBusinessLicense+"",image1);
                        GlideUtil.getInstance().setPicDefault(EnterpriseQualificationActivity.this,getQualification.data.pLicense+"",image2);



                    }
                });
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }
}
