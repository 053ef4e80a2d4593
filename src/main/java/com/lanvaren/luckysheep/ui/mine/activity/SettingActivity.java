/*
 * Runs the settings screen: most rows open other account or web-content screens, three rows fetch
 * a text entry from the server by type and show it in a web view, logout calls the server and then
 * unbinds the push alias and clears stored user data, and the update check compares the server's
 * version number with the installed version code. ButterKnife.bind in onCreate fills the row
 * fields and routes every listed click id into onViewClicked. initData hides the cache, host and
 * update rows and fills the cache-size label. Dialogs are kept in fields so their click handlers
 * can cancel them.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;
import com.igexin.sdk.PushManager;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.dialog.AlertDialogProgress;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.account.AccountSafeActivity;
import com.lanvaren.luckysheep.ui.account.ExchangePasswordActivity;
import com.lanvaren.luckysheep.ui.account.ExchangePhoneActivity;
import com.lanvaren.luckysheep.ui.account.ExchangeWithdrawalActivity;
import com.lanvaren.luckysheep.ui.account.SelectWayActivity;
import com.lanvaren.luckysheep.ui.home.activity.BaseWebContentActivity;
import com.lanvaren.luckysheep.ui.home.activity.WebViewActivity;
import com.lanvaren.luckysheep.ui.home.bean.ApkUploadBean;
import com.lanvaren.luckysheep.ui.login.activity.LoginActivity;
import com.lanvaren.luckysheep.ui.mine.bean.BasicInfoBean;
import com.lanvaren.luckysheep.utils.CacheUtil;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.DialogBuilder;
import com.lanvaren.luckysheep.utils.ThirdAppMarket;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.utils.VersionUtil;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.MyDialog;
import com.lanvaren.luckysheep.weight.TitleBar;

/**
 * Screen behaviour comes from BaseActivity hooks (background, title, layout id, initView,
 * initData, addListener) plus ButterKnife click routing.
 */
public class SettingActivity extends BaseActivity {

    /**
     * These RelativeLayout fields are set by SettingActivity_ViewBinding during ButterKnife.bind
     * and set back to null by its unbind.
     */
    @BindView(R.id.rl_update_login_password)
    RelativeLayout rlUpdateLoginPassword;
    @BindView(R.id.rl_update_phone)
    RelativeLayout rlUpdatePhone;
    @BindView(R.id.rl_money_password)
    RelativeLayout rlMoneyPassword;
    @BindView(R.id.rl_privacy_policy)
    RelativeLayout rlPrivacyPolicy;
    @BindView(R.id.rl_unsubscribe)
    RelativeLayout rlUnsubscribe;
    @BindView(R.id.rl_user_agreement)
    RelativeLayout rlUserAgreement;
    @BindView(R.id.rl_withdraw)
    RelativeLayout rlWithdraw;
    Button btn_get_code;
    /**
     * Holds the logout confirmation dialog; the click lambda reads this field when tapped, which
     * is after DialogBuilder.select has returned and the field has been assigned.
     */
    MyDialog myDialog;
    boolean isTimerStart = false;


    private PopupWindow popWindow;
    private TextView tv_cache;
    /**
     * Cache-clearing confirmation dialog, kept in a field for the same reason as myDialog so its
     * confirm handler can cancel it.
     */
    private MyDialog selectCache;

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected boolean buildTitle(TitleBar mTitle) {
        mTitle.goneBottomView();
        mTitle.setTitle2text("设置");
        mTitle.setTitleColor(R.color.color_green_theme);
        mTitle.setLeftImageResource(R.drawable.icon_white_back);
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches onViewClicked to each id in the @OnClick list;
        // ButterKnife throws if any of those ids is absent from the window's view tree.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tv_cache = findViewById(R.id.tv_cache);
        tv_check_update = findViewById(R.id.tv_check_update);
        // These three rows are hidden, so while GONE their cases in onViewClicked cannot be
        // reached by a tap.
        findViewById(R.id.setting_clear_cache).setVisibility(View.GONE);
        findViewById(R.id.setting_set_host).setVisibility(View.GONE);
        findViewById(R.id.ll_check_update).setVisibility(View.GONE);


        // CacheUtil can throw while measuring, so the label falls back to "0K"; the same code
        // refreshes the label when initData(null) runs after the cache is cleared.
        try {
            String cacheSize = CacheUtil.getTotalCacheSize(this);
            tv_cache.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
            tv_cache.setText("0K");
        }
    }

    @Override
    protected void addListener() {

    }

    /**
     * Every id in this list must also be wired in SettingActivity_ViewBinding; each tap arrives
     * here and is dispatched on the view id.
     */
    @OnClick({R.id.setting_account_safe,//账号安全
            R.id.rl_update_login_password,//修改登录密码
            R.id.rl_update_phone,//修改手机
            R.id.rl_money_password,//提现密码修改
            R.id.rl_privacy_policy,//隐私政策
            R.id.rl_unsubscribe,
            R.id.rl_user_agreement,
            R.id.rl_withdraw,//解绑提现账号
            R.id.setting_about,//关于我们
            R.id.setting_clear_cache,//清除缓存
            R.id.setting_set_host,//切换服务器
            R.id.setting_common_problem,//常见问题
            R.id.setting_instruction,//使用指南
            R.id.ll_check_update,//检查更新
            R.id.setting_logout})//退出登录

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_money_password:
                startActivity(new Intent(this, ExchangeWithdrawalActivity.class));//修改提现密码
                break;
            case R.id.rl_privacy_policy:
                // The web-content screen chooses what to show from the string extra "webType": "5"
                // here for the privacy policy, "0" below for the user agreement.
                startActivity(new Intent(this, BaseWebContentActivity.class).putExtra("webType", "5"));//隐私政策
                break;
            case R.id.rl_withdraw:
                // The "update" extra is passed to SelectWayActivity for unbinding the withdrawal
                // account.
                startActivity(new Intent(this, SelectWayActivity.class).putExtra("update", "update"));//解绑提现账号
                break;

            case R.id.ll_check_update:
                checkUpdate();//拉取更新接口
                break;
            case R.id.rl_unsubscribe:
                // Request code 1005 is matched in onActivityResult, which closes this screen when
                // ExitUserAvtivity returns.
                startActivityForResult(new Intent(this, ExitUserAvtivity.class), 1005);
                break;
            case R.id.rl_update_login_password:
                startActivity(new Intent(this, ExchangePasswordActivity.class));//修改登陆密码
                break;
            case R.id.rl_update_phone:
                startActivity(new Intent(this, ExchangePhoneActivity.class));//修改手机
                break;
            case R.id.rl_user_agreement:
                startActivity(new Intent(this, BaseWebContentActivity.class).putExtra("webType", "0"));//用户协议
                break;
            case R.id.setting_about:
                loadBasicInfoData(3);//关于我们
                break;
            case R.id.setting_account_safe:
                startActivity(new Intent(this, AccountSafeActivity.class));
                break;
            case R.id.setting_clear_cache:
                // After confirmation the dialog is cancelled, the cache is cleared, and
                // initData(null) re-reads the size so the label updates.
                selectCache = DialogBuilder.select(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectCache.cancel();
                        CacheUtil.clearAllCache(SettingActivity.this);//清除缓存
                        initData(null);
                    }
                }, "你确定要清除缓存？");
                break;
            case R.id.setting_common_problem:
                loadBasicInfoData(2);//常见问题
                break;
            case R.id.setting_instruction:
                loadBasicInfoData(1);//使用指南
                break;
            case R.id.setting_logout:
                // Logout asks for confirmation first; only the confirm button runs out().
                myDialog = DialogBuilder.select(mContext, v -> {//退出登录
                    myDialog.cancel();
                    out();
                }, "您确定要退出当前账号吗？");
                break;
            case R.id.setting_set_host:
                APPApi.getHttpServiceLOCAHOST();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code closes the screen, including a cancelled return, as long as the request
        // was 1005.
        if (requestCode == 1005) {
            finish();
        }
    }

    /**
     * Shows the shared loading dialog, requests typeinfo(type), and opens the first returned
     * item's bi_content in WebViewActivity with a title chosen by type: 1 guide, 2 common
     * problems, 3 about us. An empty list or any other type just closes the dialog and opens
     * nothing.
     */
    private void loadBasicInfoData(int type) {
        LoadingDialog.showRoundProcessDialog(mContext);
        APPApi.getHttpService().typeinfo(type).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<BasicInfoBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // LoadingDialog.mDialog is the static dialog opened by
                        // showRoundProcessDialog, so each path has to cancel it itself.
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BasicInfoBean response) {
                        LoadingDialog.mDialog.cancel();
                        if (response.data.size() > 0) {
                            switch (type) {
                                case 1:
                                    // String concatenation turns a null bi_content into the text
                                    // "null" instead of passing null.
                                    WebViewActivity.startContent(SettingActivity.this, "" + response.data.get(0).bi_content, "使用指南");
                                    break;
                                case 2:
                                    WebViewActivity.startContent(SettingActivity.this, "" + response.data.get(0).bi_content, "常见问题");
                                    break;
                                case 3:
                                    WebViewActivity.startContent(SettingActivity.this, "" + response.data.get(0).bi_content, "关于我们");
                                    break;
                            }
                        }

                    }
                });
    }

    /**
     * Sends the logout request behind a loading dialog; on success it opens login, releases the
     * push alias, clears the session and finishes this screen.
     */
    private void out() {
        LoadingDialog.showRoundProcessDialog(mContext);
        APPApi.getHttpService().out().compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        // Failure only shows the error message; the user stays logged in and on
                        // this screen.
                        ToastUtils.showSingleToast("" + error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel response) {
                        LoadingDialog.mDialog.cancel();
                        // Only code "0" counts as success; any other code closes the spinner and
                        // changes nothing.
                        if (response.code.equals("0")) {
                            LoginActivity.start(mContext);
                            // When push is off it is switched on first, so the alias is unbound on
                            // both branches; this runs before clearUserData, so getUi_id is read
                            // before the user data is cleared.
                            if (PushManager.getInstance().isPushTurnedOn(SettingActivity.this.getApplicationContext())) {
                                PushManager.getInstance().unBindAlias(SettingActivity.this.getApplicationContext(), SystemParams.getInstance().getUi_id(), true);
                            } else {
                                PushManager.getInstance().turnOnPush(SettingActivity.this.getApplicationContext());
                                PushManager.getInstance().unBindAlias(SettingActivity.this.getApplicationContext(), SystemParams.getInstance().getUi_id(), true);
                            }
                            SystemParams.getInstance().clearUserData();
                            // The stored SessionId is overwritten with an empty string.
                            SystemParams.getInstance().setString("SessionId", "");
                            finish();
                        }
                    }
                });
    }


    /**
     * Holds androidLink from the most recent version response; stays "" until checkUpdate gets
     * one.
     */
    private String apkUrl = "";

    /**
     * Fetches the latest version and either offers the update dialog or shows a "latest version"
     * toast; a network failure is ignored with no message.
     */
    private void checkUpdate() {
        APPApi.getHttpService().getVersion().compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<ApkUploadBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(ApkUploadBean response) {
                        apkUrl = response.data.androidLink;
                        // If androidVersion is not a number it stays 0, so installed < 0 is false
                        // and the user sees the "latest version" toast. Example: server "12",
                        // installed code 10 gives 10 < 12, so the dialog opens.
                        int androidVersion = 0;
                        try {
                            androidVersion = Integer.parseInt(response.data.androidVersion);
                        } catch (Exception e) {

                        }
                        String tip = response.data.tip + "";
                        if (VersionUtil.getVersionCode(SettingActivity.this) < androidVersion) {
                            showAlertUpdate(true);
                        } else {
                            showAlertUpdate(false);
                        }
                    }
                });
    }

    private TextView tv_check_update;

    private void checkUpdate(boolean isNewVersion) {
        if (isNewVersion && VersionUtil.getVersionCode(this) == 1) {
            showAlertUpdate(true);
        } else if (!isNewVersion && VersionUtil.getVersionCode(this) == 1) {
            tv_check_update.setText("已是最新版本");
        } else if (isNewVersion && VersionUtil.getVersionCode(this) != 1) {
            tv_check_update.setText("有新版本可用,可到应用商店下载更新");
            gotoUpdate();
        } else if (!isNewVersion && VersionUtil.getVersionCode(this) != 1) {
            gotoUpdate();
            tv_check_update.setText("有新版本可用,可到应用商店下载更新");
        }
    }

    /**
     * Opens this app's store page in the first-choice market if that package is installed;
     * otherwise the market is chosen by matching the device brand string exactly, and an unmatched
     * brand opens nothing.
     */
    private void gotoUpdate() {
        if (ThirdAppMarket.isAvilible(this, "com.tencent.android.qqdownloader")) {
            ThirdAppMarket.launchAppDetail(this, "com.lanvaren.luckysheep", "com.tencent.android.qqdownloader");
        } else {
            String mobile_brand = CommonUtils.getMobileBrand();
            switch (mobile_brand) {
                case "huawei":
                    ThirdAppMarket.launchAppDetail(this, "com.lanvaren.luckysheep", "com.huawei.appmarket");
                    break;
                case "xiaomi":
                    ThirdAppMarket.launchAppDetail(this, "com.lanvaren.luckysheep", "com.xiaomi.market");
                    break;
                case "vivo":
                    ThirdAppMarket.launchAppDetail(this, "com.lanvaren.luckysheep", "com.bbk.appstore");
                    break;
                case "oppo":
                    ThirdAppMarket.launchAppDetail(this, "com.lanvaren.luckysheep", "com.oppo.market");
                    break;
                case "meizu":
                    ThirdAppMarket.launchAppDetail(this, "com.lanvaren.luckysheep", "com.meizu.mstore");
                    break;
            }
        }
    }

    /**
     * Update dialog, kept in a field so its confirm handler can cancel it before opening the
     * market.
     */
    private MyDialog select;

    /**
     * false only shows a toast; true shows a dialog whose confirm button cancels it and calls
     * gotoUpdate.
     */
    private void showAlertUpdate(boolean status) {//是否更新
        if (!status) {
            ToastUtils.showToast("当前已是最新版本");
        } else {
            select = DialogBuilder.uploadDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select.cancel();
                    gotoUpdate();
                }
            }, "更新提示", "当前不是最新版本，要下载最新版本吗？", false);
        }
    }

    private void showDownLoadDialog() {
        AlertDialogProgress alertDialogProgress = new AlertDialogProgress(this);
        alertDialogProgress.show();
        DownloadRequest request = PRDownloader.download(apkUrl, CommonUtils.getSaveFilePath(), VersionUtil.getPackageName(this) + ".apk")
                .build();
        request.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                long progress1 = progress.currentBytes;
                long total =
                        progress.totalBytes;
                int per =
                        (int) (progress1 * 100 / total);
                alertDialogProgress.setProgress(per);
            }
        });

        request.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                alertDialogProgress.dismiss();
                try {
                    CommonUtils.installApk(CommonUtils.getSaveFilePath() + "/" + VersionUtil.getPackageName(SettingActivity.this) + ".apk", SettingActivity.this);
                } catch (Exception e) {
                    ToastUtils.showToast("安装失败");
                }

            }

            @Override
            public void onError(com.downloader.Error error) {
                alertDialogProgress.dismiss();
                ToastUtils.showToast("下载失败");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
