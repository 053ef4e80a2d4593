/*
 * Lets page JavaScript call into the app through @JavascriptInterface. openAndroid passes its
 * string to the registered WebBackListener. writeData saves a string under the key "js" through
 * ConfigerManagner, and giveInformation reads that key back, so the page gets whatever the last
 * writeData call stored.
 */
package com.lanvaren.luckysheep.ui.home.web;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * WebView 的java与js交互类
 */

public class WebViewJSAndroid {
    private Context context;
    private ConfigerManagner configerManagner;

    public WebViewJSAndroid(Context context) {
        this.context=context;
    }
    @JavascriptInterface
    public  void openAndroid(String result)
    {
        // With no listener set, the string from the page is dropped without any error.
        if (listener!=null)
            listener.onWebBanckListener(result);
    }
    @JavascriptInterface
    public void writeData(String s) //以便webview来获取传递的值 其中s就是html中要传的参数
    {
        configerManagner = ConfigerManagner.getInstance(context);
        configerManagner.setString("js",s);
    }
    @JavascriptInterface
    public String giveInformation(String s)
    {
        // The argument s is not used; the result depends only on what is stored under "js".
        configerManagner = ConfigerManagner.getInstance(context);
        String information=configerManagner.getString("js");//配置文件存储的数据
        return information; //给予返回
    }
    WebBackListener listener;
    public void setListener(WebBackListener listener){
        this.listener=listener;
    }
    public interface WebBackListener{
        void onWebBanckListener(String str);
    }

}
