/*
 * Profile screen that shows the WX-bound flag, head image, id, masked mobile and nickname from
 * SystemParams, and redraws them in onResume and after successful updates. To change the avatar, a
 * picker result (request code 188) is shown in iconIv, uploaded as a file, and its returned file
 * name is sent to updateUserInfo before being stored locally. For WX binding, a click starts the
 * WX login, the code comes back as a WXLoginEvent over EventBus, wxIsRepeat checks it with the
 * server, and wxBind finishes the binding. EventBus registration spans initData to onDestroy, and
 * every network step shares the static LoadingDialog.mDialog.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.event.WXLoginEvent;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.net.XLog;
import com.lanvaren.luckysheep.ui.mine.bean.UploadBean;
import com.lanvaren.luckysheep.ui.mine.bean.WXBindBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.DialogBuilder;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.lanvaren.luckysheep.utils.TackImgUtil;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.MyDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.lanvaren.luckysheep.wxapi.WXUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineDataActivity extends BaseActivity {
    private static final String TAG = "MineDataActivity";
    /**
     * Local path of the last picked image, returned by TackImgUtil and passed to the upload.
     */
    String url = "";
    @BindView(R.id.icon_iv)
    CircleImageView iconIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.mine_id)
    TextView mineTv;
    @BindView(R.id.mobile_tv)
    TextView mobileTv;
    @BindView(R.id.tv_isBindWx)
    TextView tvIsBindWx;
    @BindView(R.id.rl_bind_wx)
    RelativeLayout rlBindWx;
    /**
     * Holds the switch-account confirmation so its confirm handler can close it.
     */
    private MyDialog myDialog;

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_data;
    }

    @Override
    protected boolean buildTitle(TitleBar mTitleBar) {
        mTitleBar.setTitle2text("个人资料");
        mTitleBar.setTitleColor(R.color.color_green_theme);
        mTitleBar.setLeftImageResource(R.drawable.icon_white_back);
        mTitleBar.goneBottomView();
        return true;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The isRegistered guard matters because EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawing here shows changes made in other screens, such as a new nickname, when the
        // user comes back.
        changeUI();
    }

    private void changeUI() {
        //是否绑定了微信
        if (SystemParams.getInstance().getString("ui_isWXLogin").equals("0")) {
            tvIsBindWx.setText("未绑定");
        } else {
            tvIsBindWx.setText("已绑定");
        }

        // A value containing "http" is loaded directly after its backslashes are removed, so an
        // escaped "\/" becomes "/"; any other value is passed as a relative path to GlideUtil.
        if (SystemParams.getInstance().getString("ui_headurl").contains("http")) { //完整网络地址，去掉转义的反斜杠
            String iconUrl = SystemParams.getInstance().getString("ui_headurl").replace("\\", "");
            Log.i(TAG, "头像 Url: " + iconUrl);
            Glide.with(MineDataActivity.this).load(iconUrl).into(iconIv);
        } else { //相对路径
            GlideUtil.getInstance().setPicUserImageDefault(MineDataActivity.this, SystemParams.getInstance().getString("ui_headurl"), iconIv);
        }

        mineTv.setText(SystemParams.getInstance().getString("ui_id"));
        // The mobile number passes through returnMaskPhone before it is displayed.
        mobileTv.setText(CommonUtils.returnMaskPhone(SystemParams.getInstance().getMobile()));
        nameTv.setText(SystemParams.getInstance().getString("ui_nickname"));
    }

    @OnClick({R.id.icon_rl, R.id.name_rl, R.id.rl_bind_wx})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.icon_rl:
                // The chooser's picked image comes back through onActivityResult.
                DialogBuilder.selectPhotoIcon(mContext);
                break;
            case R.id.name_rl:
                intent = new Intent(mContext, MineNameActivity.class);
                // The dataType extra carries the label for MineNameActivity.
                intent.putExtra("dataType", "修改昵称");
                startActivity(intent);
                break;
            case R.id.rl_bind_wx:
                // The return skips the login when the WX client is not installed.
                if (!WXUtils.getInstance().isWXAppInstalled()) {
                    ToastUtils.showToast("请安装微信客户端");
                    return;
                }
                // The login result arrives later as a WXLoginEvent in finish(WXLoginEvent).
                WXUtils.getInstance().weChatLogin(MineDataActivity.this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 188 is handled, and resultCode is not checked; a null or empty list
        // skips the upload.
        if (requestCode ==   188) {
            // 此处结果通过PictureSelector.obtainMultipleResult获取到
            List<LocalMedia> localMediaList =   PictureSelector.obtainMultipleResult(data);
            if (localMediaList!=null&&localMediaList.size()>0){
                // Only the first picked item is used: setImg shows it in iconIv and returns its
                // path.
                url=TackImgUtil.setImg(localMediaList,0,iconIv,mContext);
                Log.i(TAG, "onActivityResult: url-->"+url);
                uploadFlie(url);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(WXLoginEvent event) {
        String code = event.getCode();
        XLog.e("code-", code + "");
        wxIsRepeat(code);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    private void uploadFlie(String fileName){
        // Both callbacks close this dialog through the shared static mDialog.
        LoadingDialog.showRoundProcessDialog(MineDataActivity.this);

        // Sends a multipart post with the file under part name "file", the token as a form field,
        // and the stored session id as the Cookie header, or an empty cookie if none is stored.
        OkHttpUtils.post()
                .url("https://api.app.example/common/upload")
                .addFile("file", "jpg",new File(fileName))
                .addParams("ui_token", SystemParams.getInstance().getToken())
                .addHeader("Cookie", SystemParams.getInstance().getString("SessionId") != null ? SystemParams.getInstance().getString("SessionId") : "")

                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        LoadingDialog.mDialog.cancel();
                        ToastUtils.showToast("上传失败"+e);
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        LoadingDialog.mDialog.cancel();
                        Log.i(TAG, "onResponse: "+response);
                        UploadBean uploadBean=JSON.parseObject(response,UploadBean.class);
                        Log.i(TAG, "url: "+uploadBean.getUrl() );
                        // A refused upload (code other than "0") carries no file name: its message
                        // is shown and the head URL stays.
                        if (!"0".equals(uploadBean.code)) {
                            ToastUtils.showToast(uploadBean.msg);
                            return;
                        }
                        // Only the file name from the upload reply is passed on, and postData
                        // sends it as the new head URL.
                        postData(uploadBean.getFileName());

                    }
                });
    }

    void postData(String uiHeadurl) {
        // Opens a second loading dialog, because the upload's dialog was closed before this call.
        LoadingDialog.showRoundProcessDialog(mContext);

        Map<String, String> map = new HashMap<>();
        map.put("ui_token", "" + SystemParams.getInstance().getToken());
        map.put("uiHeadurl", "" + uiHeadurl);
        map.put("type", "2");
        APPApi.getHttpService()
                .updateUserInfo(map)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(this.<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        LoadingDialog.mDialog.cancel();
                        Log.i(TAG, "uiHeadurl: " + uiHeadurl);
                        ToastUtils.showToast(model.msg + "");
                        // The head URL is stored locally only after the server accepts it;
                        // changeUI then loads the new image.
                        SystemParams.updateUserData("ui_headurl", uiHeadurl);
                        changeUI();
                    }
                });

    }

    /**
     * 判断是否已经绑定微信
     * 正常则绑定微信
     */
    private void wxIsRepeat(String code) {

        // The session id is sent as the Cookie, or an empty cookie if none is stored.
        String sessionID = SystemParams.getInstance().getString("SessionId");
        OkHttpUtils.post().url ("https://api.app.example/app/server/searchUnionIdRepeat")
                .addParams("code", code)
                .addHeader("Cookie", sessionID != null ? sessionID : "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure shows a login-failed toast and does not try to bind.
                LoadingDialog.mDialog.cancel();
                Log.i(TAG, "onError: " + e);
                ToastUtils.showToast("登录失败");
            }

            @Override
            public void onResponse(String response, int id) {
                // A null parse result, or any code other than "0", "-5" or "-6", does nothing.
                WXBindBean bindBean = JSON.parseObject(response, WXBindBean.class);
                if (bindBean != null) {
                    switch (bindBean.code) {//0：查询成功 -5 切换微信账户 -6 微信已绑定
                        case "0":
                            // Code "0" binds right away using the unionId and openId the server
                            // returned.
                            wxBind(bindBean.getData().getUiWxUnionId(), bindBean.getData().getOpenId());
                            break;
                        case "-5"://己绑定其他微信，是否切换
                            LoadingDialog.mDialog.cancel();

                            // Code "-5" asks for confirmation with the server's message;
                            // confirming closes the dialog and binds with the same ids from this
                            // reply.
                            myDialog = DialogBuilder.select(MineDataActivity.this.mContext, view -> {
                                myDialog.cancel();
                                wxBind(bindBean.getData().getUiWxUnionId(), bindBean.getData().getOpenId());
                            }, bindBean.msg);

                            break;
                        case "-6"://微信已被绑定到其他账号
                            // Code "-6" only shows the server's message and does not bind.
                            LoadingDialog.mDialog.cancel();
                            ToastUtils.showToast(bindBean.msg);

                            break;
                    }
                }
            }
        });
    }

    private void wxBind(String unionid, String openId) {

        // Sends the token with the unionId and openId from the search reply.
        APPApi.getHttpService()
                .wxBind(SystemParams.getInstance().getToken(), unionid, openId)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(this.<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseBean) {
                        LoadingDialog.mDialog.cancel();
                        ToastUtils.showToast(baseBean.msg);
                        // A bind the server accepted marks the user as bound and shows it.
                        if ("0".equals(baseBean.code)) {
                            SystemParams.updateUserData("ui_isWXLogin", "1");
                            changeUI();
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // A failure closes the dialog only; no message is shown and the bound flag
                        // stays as it was.
                        LoadingDialog.mDialog.cancel();

                    }
                });
    }
}
