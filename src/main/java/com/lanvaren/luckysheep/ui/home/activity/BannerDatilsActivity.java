/*
 * Loads the detail of one banner by its text id and fills three views from the reply. start puts
 * the title and bId into the intent, and buildTitle and initData read them back. initView sets up
 * the WebView before it calls loadData, so the view exists when the reply arrives. The picture
 * goes to GlideUtil, the name to a TextView and the HTML body, wrapped by
 * WebViewActivity.wrapHtml, into the WebView; onDestroy destroys the WebView.
 */
package com.lanvaren.luckysheep.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.home.bean.BannerDetailBean;
import com.lanvaren.luckysheep.ui.home.bean.HomeBannerBean;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;

/**
 * Detail of one home banner or topic (专题): basic/bannerDetail for its bId, shown as the
 * picture, the name and the HTML text.
 */
public class BannerDatilsActivity extends BaseActivity {

    private ImageView imgBanner;
    private TextView tvBannerName;
    private WebView webView;
    private String bId;

    /**
     * Opens the detail of the banner dataBean, whose id is passed as text in bId, titled title.
     */
    public static void start(Context context, HomeBannerBean.DataBean dataBean, String title, String bId) {
        Intent intent = new Intent(context, BannerDatilsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("bId", bId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_banner_datils;
    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected boolean buildTitle(TitleBar bar) {
        String title = getIntent().getStringExtra("title");
        // A missing title extra shows an empty title instead of the text "null".
        bar.setTitle2text(title == null ? "" : title);
        bar.setTitleColor(R.color.color_green_theme);
        bar.setLeftImageResource(R.drawable.icon_white_back);
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        bId = getIntent().getStringExtra("bId");
    }

    @Override
    protected void initView() {
        imgBanner = findViewById(R.id.img_banner);
        tvBannerName = findViewById(R.id.tv_banner_name);
        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is on, and the wide view port with overview mode lays the page out to the
        // screen width, so wide HTML in bContent is scaled to fit.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // A plain WebViewClient keeps links clicked in the content inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        loadData();
    }

    private void loadData() {
        LoadingDialog.showRoundProcessDialog(mContext);
        APPApi.getHttpService().bannerDeatail(bId)
                .compose(XApi.<BannerDetailBean>getApiTransformer())
                .compose(XApi.<BannerDetailBean>getScheduler())
                .compose(this.<BannerDetailBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<BannerDetailBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BannerDetailBean bean) {
                        LoadingDialog.mDialog.cancel();
                        // With no picture the image view is hidden rather than left as an empty
                        // gap; otherwise GlideUtil loads the URL into it.
                        if (TextUtils.isEmpty(bean.data.bPic)) {
                            imgBanner.setVisibility(View.GONE);
                        } else {
                            GlideUtil.getInstance().setPicDefault(mContext, bean.data.bPic, imgBanner);
                        }
                        tvBannerName.setText(bean.data.bName == null ? "" : bean.data.bName);
                        // The body is wrapped first and then loaded as UTF-8 HTML; the null base
                        // URL leaves relative links in the content without a base.
                        webView.loadDataWithBaseURL(null, WebViewActivity.wrapHtml(bean.data.bContent), "text/html", "utf-8", null);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The null check covers a screen that closes before initView has run, and the WebView is
        // destroyed before super.onDestroy.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
