/*
 * Shows a customer-support web page in a WebView and passes the user's id and nickname from
 * SystemParams as URL-encoded query values. A WebViewJSAndroid object is exposed to the page's
 * JavaScript. The WebViewClient toggles the progress bar and the WebView's visibility and sends
 * links to other hosts to an external app. The WebChromeClient feeds load progress to the bar and
 * shows JavaScript alerts as native dialogs.
 */
package com.lanvaren.luckysheep.ui.home.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.base.BaseFragment;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.ui.home.web.WebViewJSAndroid;
import com.lanvaren.luckysheep.weight.TitleBar;

public class ServerFragment extends BaseFragment  {

    private WebView webView;
    private ProgressBar progressbar;
    private WebViewJSAndroid webViewJSAndroid;
    private Context context;
    /**
     * Stores the given context; the web view setup below uses getContext() instead.
     */
    public ServerFragment(Context context) {
        this.context=context;
    }

    /** 系统重建页面时用这个构造 */
    public ServerFragment() {
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_server;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        webView=mRootView.findViewById(R.id.webView);
        progressbar=mRootView.findViewById(R.id.progressbar);
        Log.i("客服URL", "initView: https://tb.53kf.com/code/app/YOUR_53KF_APP_ID/1?device=android&u_cust_id="+ SystemParams.getInstance().getString("ui_id")+"&u_cust_name="+ SystemParams.getInstance().getString("ui_nickname"));
        // Uri.encode keeps each value a single query parameter; a nickname such as "a&b" is sent
        // as "a%26b" instead of splitting into a new parameter.
        webView.loadUrl("https://tb.53kf.com/code/app/YOUR_53KF_APP_ID/1?device=android&u_cust_id="+ Uri.encode(SystemParams.getInstance().getString("ui_id"))+"&u_cust_name="+ Uri.encode(SystemParams.getInstance().getString("ui_nickname")));
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Built with the fragment's current host context from getContext().
        webViewJSAndroid=new WebViewJSAndroid(getContext());
        // Pages of the support site reach this object from JavaScript as window.Android. Links to
        // other sites open in the browser (shouldOverrideUrlLoading), so they never get it.
        webView.addJavascriptInterface(webViewJSAndroid, "Android");//参数1:WebViewJSAndroid对象,参数2:window.Android调用
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        WebSettings settings = webView.getSettings();
        // JavaScript must be on both for the page itself and for its calls into the Android
        // interface.
        settings.setJavaScriptEnabled(true);//开启JS支持
        // Together with the next line, this lays the page out at the width it asks for and then
        // zooms out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Lets the page use localStorage and sessionStorage.
        settings.setDomStorageEnabled(true);
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * Created when the fragment is constructed, so it already exists when initView installs it.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        // 在开始加载网页时会回调
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressbar.setVisibility(View.VISIBLE);
            // Makes the WebView visible again after an earlier load error hid it.
            webView.setVisibility(View.VISIBLE);
        }

        // 页面加载完成时会回调
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressbar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only this exact string is swallowed; any other form of the address falls through to
            // the host check.
            if (url.equals("http://www.google.com/")) {
                return true;//表示我已经处理过了
            }
            if (!"tb.53kf.com".equals(Uri.parse(url).getHost())) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            // For the support host this returns false, so the WebView loads the link itself.
            return super.shouldOverrideUrlLoading(view, url);

        }


        // 网页加载失败时会回调
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Hides the page and the bar, leaving the area blank until the next onPageStarted
            // shows the WebView again.
            webView.setVisibility(View.GONE);
            progressbar.setVisibility(View.GONE);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        // 当WebView进度改变时更新窗口进度
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            progressbar.setProgress(newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Uses the WebView's own context, because the alert belongs to the web content.
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setMessage(message).setPositiveButton("确定", null);
            b.setCancelable(false);
            b.create().show();
            // The alert is confirmed before the user taps, so the page's script continues at once
            // and the dialog only informs. Returning true stops WebView from showing its own
            // alert.
            result.confirm();
            return true;
        }
    };

}
