/*
 * Invite-friends screen. It shows the app version and the user's invitation code, and renders a QR
 * image of the download address on an io thread, saving it to a file and showing it. It also
 * requests the user's referral list, shows its size, and keeps it so that tapping the count row
 * can pass it to InvitationListActivity. The title-bar share icon opens a share dialog with a
 * bundled picture.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.mine.bean.InvitationListBean;
import com.lanvaren.luckysheep.utils.DialogBuilder;
import com.lanvaren.luckysheep.utils.QrCodeUtile;
import com.lanvaren.luckysheep.utils.StreamUtil;
import com.lanvaren.luckysheep.utils.VersionUtil;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 功能  邀请好友
 */
public class InvitationActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.iv_qr)
    ImageView ivQr;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.tv_shard_num)
    TextView tvShardNum;
    @BindView(R.id.tv_invitation_code)
    TextView tv_invitation_code;

    /**
     * Referral response, or null until relationinfo succeeds. Tapping the count row before then
     * passes null as the "data" extra.
     */
    private InvitationListBean data;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation;
    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("邀请好友");
        titleBar.setRightImageResource(R.drawable.wd_tjhy_fenxiang_icon);
        titleBar.setRightImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share picture is decoded again on every tap.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shard_pic);

                DialogBuilder.invitation(mContext, bitmap, "http://app.example/download.html", getResources().getString(R.string.app_name),
                        "绵里藏珍，养羊自得。让您足不出户即可体验原汁原味的自然味道。");
            }
        });
        return true;
    }



    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        tvVersion.setText(VersionUtil.getVersionName(this));
        // The code is read from SystemParams, so it reflects the user data stored there
        // beforehand.
        tv_invitation_code.setText("邀请码：" + SystemParams.getInstance().getString("ui_invitation_code"));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The QR image is built and saved on an io thread. The file is only written when the image
        // is non-null. In RxJava 2, emitting null turns into an error, and the empty onError drops
        // it, which leaves the ImageView unset.
        Observable.<Bitmap>create(subscriber -> {
            Bitmap qrImage = QrCodeUtile.createQRImage("http://app.example/download.html");
            if (qrImage != null)
                StreamUtil.save(mContext, qrImage, "qr_invitation.jpg");
            subscriber.onNext(qrImage);
            subscriber.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // Runs on the main thread because of observeOn, so setting the view is
                        // allowed here.
                        ivQr.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Starts in parallel with the QR work. Neither waits for the other.
        relationinfo();
    }

    @Override
    protected void addListener() {
    }

    @OnClick({R.id.ll_shard_num})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.ll_shard_num) {
            // InvitationListBean is passed as an intent extra, so it must be Parcelable or
            // Serializable.
            startActivity(new Intent(this, InvitationListActivity.class).putExtra("data", data));
        }
    }

    /**
     * Fetches the referral list. A loading dialog is shown, and both outcomes cancel it.
     */
    private void relationinfo() {
        LoadingDialog.showRoundProcessDialog(this);
        APPApi.getHttpService().relationinfo(SystemParams.getInstance().getToken())
                .compose(XApi.<InvitationListBean>getApiTransformer())
                .compose(XApi.<InvitationListBean>getScheduler())
                .compose(InvitationActivity.this.<InvitationListBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<InvitationListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(InvitationListBean invitationListBean) {
                        LoadingDialog.mDialog.cancel();
                        data = invitationListBean;
                        // The count shown is the number of entries in the list returned.
                        tvShardNum.setText("已推荐好友数量：" + invitationListBean.data.size() + "人");
                    }
                });
    }


}
