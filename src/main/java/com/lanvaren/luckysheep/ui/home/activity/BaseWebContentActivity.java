/*
 * Picks one of two server calls from webType and shows the returned HTML in a WebView. initData
 * reads the extras, and initView prepares the WebView and then starts the request. "4" goes to
 * loadNotice, any other non-empty value is parsed as a number and passed to loadWebContent, and a
 * missing or empty value loads nothing. Both calls end in showContent, which wraps the text with
 * WebViewActivity.wrapHtml. The title comes from getTitleText and, for a notice, is replaced by
 * the notice's own title.
 */
package com.lanvaren.luckysheep.ui.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.home.bean.BaseWebContentBean;
import com.lanvaren.luckysheep.ui.home.bean.NoticeTxtBean;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;

/**
 * Shows one of the server's texts, chosen by the String extra "webType": "0" user agreement, "1"
 * guide, "2" common problems, "3" about us, "5" privacy policy (basic/basicInfo with that number as
 * bi_type), and "4" a notice, whose id is the int extra "noticeId" (server/searchNotice).
 */
public class BaseWebContentActivity extends BaseActivity {

    private WebView webView;
    private String webType;
    /**
     * Set to 0 when the extra is absent, and used only when webType is "4".
     */
    private int noticeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_web_content;
    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitle2text(getTitleText(getIntent().getStringExtra("webType")));
        bar.setTitleColor(R.color.color_green_theme);
        bar.setLeftImageResource(R.drawable.icon_white_back);
        return true;
    }

    /**
     * A null or unknown webType gives an empty title. For example, "6" shows no title, yet
     * initView still requests bi_type 6.
     */
    private static String getTitleText(String webType) {
        if (webType == null) {
            return "";
        }
        switch (webType) {
            case "0":
                return "用户协议";
            case "1":
                return "使用指南";
            case "2":
                return "常见问题";
            case "3":
                return "关于我们";
            case "4":
                return "公告详情";
            case "5":
                return "隐私政策";
            default:
                return "";
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        webType = getIntent().getStringExtra("webType");
        noticeId = getIntent().getIntExtra("noticeId", 0);
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // DOM storage is turned on, so scripts in the content can use web storage.
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient());
        // The notice check has to come first: "4" is also a number and would otherwise be sent to
        // basic/basicInfo.
        if ("4".equals(webType)) {
            loadNotice();
        } else if (!TextUtils.isEmpty(webType)) {
            // For "0" this calls getWebContent(0); null and "" skip both requests and leave the
            // page blank.
            loadWebContent(Integer.valueOf(webType));
        }
    }

    private void showContent(String content) {
        webView.loadDataWithBaseURL(null, WebViewActivity.wrapHtml(content), "text/html", "utf-8", null);
    }

    private void loadWebContent(int biType) {
        LoadingDialog.showRoundProcessDialog(mContext);
        APPApi.getHttpService().getWebContent(biType)
                .compose(XApi.<BaseWebContentBean>getApiTransformer())
                .compose(XApi.<BaseWebContentBean>getScheduler())
                .compose(this.<BaseWebContentBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseWebContentBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseWebContentBean bean) {
                        LoadingDialog.mDialog.cancel();
                        // A missing data object or an empty bi_content leaves the WebView
                        // untouched, so the page stays blank instead of loading an empty wrapper.
                        if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getBi_content())) {
                            showContent(bean.getData().getBi_content());
                        }
                    }
                });
    }

    private void loadNotice() {
        LoadingDialog.showRoundProcessDialog(mContext);
        APPApi.getHttpService().getNoticeTxt(noticeId)
                .compose(XApi.<NoticeTxtBean>getApiTransformer())
                .compose(XApi.<NoticeTxtBean>getScheduler())
                .compose(this.<NoticeTxtBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<NoticeTxtBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(NoticeTxtBean bean) {
                        LoadingDialog.mDialog.cancel();
                        // The notice's own title replaces "公告详情" only when it is not empty; the
                        // content is shown either way.
                        if (!TextUtils.isEmpty(bean.getData().getTitle())) {
                            mTitleBar.setTitle2text(bean.getData().getTitle());
                        }
                        showContent(bean.getData().getContent());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed here, before super.onDestroy, and only if initView created it.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
