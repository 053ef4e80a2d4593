/*
 * Shows the account-cancellation screen: server-provided HTML is loaded into a WebView, and a
 * button opens a popup where the user asks for a verification code for the stored mobile number
 * and submits it. The HTML fragment is wrapped in a page with a viewport and CSS head so images
 * and video fit the screen width. While the popup is open, the activity window is dimmed.
 * Dismissing the popup restores the window and cancels the 60-second countdown that keeps the
 * get-code button disabled. On a successful cancellation it clears user data, finishes this screen
 * and opens the login screen.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.home.bean.BaseWebContentBean;
import com.lanvaren.luckysheep.ui.login.activity.LoginActivity;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;

public class ExitUserAvtivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.btn_exit_user)
    Button btnExitUser;
    /**
     * Set to the button inside the newest popup each time popWindow() builds one, so it is null
     * until the first popup; the timer callbacks check for null for that reason.
     */
    Button btn_get_code;
    /**
     * Set true when a code request succeeds, and false when the countdown finishes or the popup is
     * dismissed.
     */
    boolean isTimerStart = false;

    private PopupWindow popWindow;
    private String head = "";
    private String resultStr = "";
    /**
     * Runs for 60000 ms in 1000 ms ticks. The shared instance is restarted from every popup.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (btn_get_code != null) {
                // Integer division gives whole seconds, e.g. 45500 ms left shows 45.
                btn_get_code.setText("倒计时（" + millisUntilFinished / 1000 + ")");

            }
        }

        @Override
        public void onFinish() {
            // Restores the label and re-enables the button only if a popup has already supplied
            // it.
            if (btn_get_code != null) {
                btn_get_code.setText("获取验证码");
                btn_get_code.setEnabled(true);
                isTimerStart = false;
            }
        }
    };

    @Override
    protected void addListener() {

    }

    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitle2text("注销账户");//居中标题
        bar.setLeftImageResource(R.drawable.icon_white_back);
        bar.setTitleColor(R.color.color_green_theme);
        return true;
    }

    @Override
    protected void initView() {
        // Sets the encoding used when content carries no charset of its own.
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(webViewClient);
        WebSettings webSettings = webView.getSettings();
        // Wide viewport together with overview mode scales the page to the screen width; DOM
        // storage lets page scripts use local storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // Requested after the settings above, so the content renders with them.
        getHttpWeb();
    }

    private void getHttpWeb() {
        // The loading dialog is cancelled in both onNext and onFail, so it closes whether or not
        // the request succeeds.
        LoadingDialog.showRoundProcessDialog(this);
        // The lifecycle binding ends the subscription with the activity, so callbacks do not reach
        // a destroyed screen.
        APPApi.getHttpService().getWebContent(4)
                .compose(XApi.<BaseWebContentBean>getApiTransformer())
                .compose(XApi.<BaseWebContentBean>getScheduler())
                .compose(this.<BaseWebContentBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseWebContentBean>() {
                    @Override
                    public void onNext(BaseWebContentBean baseWebContentBean) {
                        LoadingDialog.mDialog.cancel();
                        // If data is null or the content is empty, nothing is loaded and the
                        // WebView stays as it was.
                        if (baseWebContentBean.getData() != null && !TextUtils.isEmpty(baseWebContentBean.getData().getBi_content())) {
                            //h5内容需要处理图片宽度自适应
                            head = "<head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" /><style>* {font-size:15px} img{max-width: 100%; width:auto; height: auto;} video{max-width: 100%; width:100%; height: auto;}</style></head>";
                            // The server content is placed bare into the body, after the head
                            // built above.
                            resultStr = "<html>" + head + "<body>" + baseWebContentBean.getData().getBi_content() + "</body></html>";
                            // With a null base URL, relative links and images in the content have
                            // no base to resolve against.
                            webView.loadDataWithBaseURL(null, resultStr, "text/html", "utf-8", null);
                        }
                    }

                    @Override
                    protected void onFail(NetError e) {
                        LoadingDialog.mDialog.cancel();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exit_user_avtivity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getActivityBg() {
        return 0;
    }


    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Makes the WebView visible as soon as any page starts loading.
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("webViewClient", "拦截url:" + url);
            // Returning true cancels navigation for this single exact URL; every other URL goes to
            // the default handling.
            if (url.equals("http://www.google.com/")) {
                return true;//表示我已经处理过了
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Populates the @BindView fields and the @OnClick handler through
        // ExitUserAvtivity_ViewBinding; those fields stay null before this call.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_exit_user)
    public void onViewClicked() {
        popWindow();
    }

    /**
     * Inflates a new popup view on every call and replaces popWindow, so each popup has fresh
     * input and button state.
     */
    private void popWindow() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_exit_userinfo, null);
        TextView tvPhone = view.findViewById(R.id.tv_phone);
        EditText edt_code = view.findViewById(R.id.edt_code);
        btn_get_code = view.findViewById(R.id.btn_get_code);
        Button btn_commit_exit = view.findViewById(R.id.btn_commit_exit);
        // The popup shows a masked form of the stored mobile number, while getCode() sends the
        // number unmasked.
        tvPhone.setText(CommonUtils.returnMaskPhone(SystemParams.getInstance().getMobile()));

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // The popup width is the full display width in pixels; its height wraps its content.
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        Log.v("hm", "width=" + width + ",height=" + height);
        // Focusable, so the code field can take keyboard input.
        popWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set with outside-touchable so that a tap outside the popup
        // dismisses it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);//设置pop框外部点击消失
        //当弹出Popupwindow时，背景变半透明
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the whole activity window to half opacity; onDismiss sets it back to 1.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        btn_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
                // The countdown starts on tap, whether or not the code request later succeeds. The
                // button stays disabled until the countdown ends (onFinish enables it again).
                btn_get_code.setEnabled(false);
                timer.start();
            }
        });
        /**提交注销*/
        btn_commit_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code gives one toast. A code of three or fewer characters gives
                // another, e.g. "123" is rejected and "1234" passes. Length is checked before
                // trimming, and only the sent value is trimmed.
                if (TextUtils.isEmpty(edt_code.getText().toString())) {
                    ToastUtils.showLongToast("验证码不能为空");
                    return;
                }
                if (edt_code.getText().toString().length() <= 3) {
                    ToastUtils.showLongToast("验证码格式不正确");
                    return;
                }
                exitUser(edt_code.getText().toString().trim());

            }
        });
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            // Runs however the popup closes, by an outside tap or by dismiss() after a successful
            // cancellation.
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
                if (timer != null) {
                    // Cancelling stops further ticks. onFinish does not run, so this listener
                    // resets the flag itself.
                    timer.cancel();
                    isTimerStart = false;
                }
            }
        });
        // Centred on the screen with no offset.
        popWindow.showAtLocation(inflater.inflate(R.layout.activity_main, null),
                Gravity.CENTER, 0, 0);
    }

    /**
     * Sends the entered code with the current session token; on failure the popup stays open for
     * another try.
     */
    private void exitUser(String code) {
        LoadingDialog.showRoundProcessDialog(mContext);
        APPApi.getHttpService().modifyUser(code, SystemParams.getInstance().getToken())
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(this.<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        LoadingDialog.mDialog.cancel();
                        // Only code "0" counts as success. The result is set before finish() so
                        // the caller receives 1005. User data is cleared after the login screen is
                        // launched, then the popup and keyboard are closed.
                        if (baseModel.code.equals("0")) {
                            ToastUtils.showToast(baseModel.msg);
                            setResult(1005);
                            finish();
                            LoginActivity.start(mContext);
                            SystemParams.getInstance().clearUserData();
                            popWindow.dismiss();
                            CommonUtils.hideSoftKeyboard(ExitUserAvtivity.this);
                        } else {
                            // Any other code only shows the server message; the popup stays open.
                            ToastUtils.showToast(baseModel.msg);
                        }
                    }

                    @Override
                    protected void onFail(NetError e) {
                        LoadingDialog.mDialog.cancel();
                        showDError(e, null);
                    }
                });

    }

    private void getCode() {
        LoadingDialog.showRoundProcessDialog(mContext);
        // Requests a code for the stored mobile number. The countdown is started by the click
        // handler, not here.
        APPApi.getHttpService().getCode(SystemParams.getInstance().getMobile(), "4")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(this.<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError e) {
                        LoadingDialog.mDialog.cancel();
                        showDError(e, null);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        LoadingDialog.mDialog.cancel();
                        ToastUtils.showToast(baseModel.msg);
                        // Shows the server message and marks the timer as started only after a
                        // successful response.
                        isTimerStart = true;
                    }
                });
    }
}
