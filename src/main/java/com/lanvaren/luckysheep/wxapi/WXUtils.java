package com.lanvaren.luckysheep.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Describe:微信各种操作，分享，支付，登录
 */

public class WXUtils {
    private int MINIPTOGRAM_TYPE = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
    private int MINIPROGRAM_TYPE_TEST = WXMiniProgramObject.MINIPROGRAM_TYPE_TEST;
    private int MINIPROGRAM_TYPE_PREVIEW = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;

    /**
     * These values are used as req.scene: 0 sends to a chat, 1 to Moments, 2 to favorites.
     */
    private final int WX_Friends = SendMessageToWX.Req.WXSceneTimeline;
    private final int WX_Friend = SendMessageToWX.Req.WXSceneSession;
    private final int WX_Favorite = SendMessageToWX.Req.WXSceneFavorite;

    private static WXUtils instance = null;
    private IWXAPI mWxApi;
    private String WXAppId;
    private final SecureRandom random = new SecureRandom();
    private volatile String authState;

    /**
     * Shared instance. init must run before any share or isWXAppInstalled call, since those use
     * mWxApi set there.
     */
    public static WXUtils getInstance() {
        if (instance == null) {
            synchronized (WXUtils.class) {
                if (instance == null) {
                    instance = new WXUtils();
                }
            }
        }
        return instance;
    }

    private WXUtils() {
    }

    /**
     * Keeps the app id for the later login and pay requests and registers the app with WeChat.
     */
    public void init(Context context, String appId) {
        WXAppId = appId;
        mWxApi = WXAPIFactory.createWXAPI(context, appId);
        mWxApi.registerApp(appId);
    }

    /**
     * 设置分享小程序的类型
     * 0 默认正式版
     * 1 开发版
     * 2 体验版
     *
     * @param MINIPTOGRAM_TYPE
     */
    public void setMINIPTOGRAM_TYPE(int MINIPTOGRAM_TYPE) {
        this.MINIPTOGRAM_TYPE = MINIPTOGRAM_TYPE;
    }

    public IWXAPI getmWxApi() {
        return mWxApi;
    }

    /**
     * 微信登录
     *
     * @param context
     */
    public void weChatLogin(Context context) {
        // This separate instance has signature checking on. The installed check below still goes
        // through mWxApi.
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, WXAppId, true);
        wxapi.registerApp(WXAppId);
        if (!isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // 130 random bits written in base 32 give at most 26 characters. The value is stored so
        // verifyAuthState can match the reply.
        authState = new BigInteger(130, random).toString(32);
        req.state = authState;
        wxapi.sendReq(req);
    }

    /**
     * 校验微信登录返回的state是否与发起登录时一致
     */
    boolean verifyAuthState(String state) {
        // Read, then clear. Each state can be verified only once, and any reply fails while no
        // login is pending.
        String expected = authState;
        authState = null;
        return expected != null && expected.equals(state);
    }

    /**
     *判断有没有安装微信客户端
     */
    public boolean isWXAppInstalled() {
        return mWxApi.isWXAppInstalled();
    }

    /**
     * 微信支付
     */
    public void weChatPay(Context context, PayBean bean) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, WXAppId);
        wxapi.registerApp(WXAppId);
        if (!wxapi.isWXAppInstalled()) {
            Toast.makeText(context, "请您先安装微信客户端！", Toast.LENGTH_LONG).show();
            return;
        }

        PayReq req = new PayReq();
        req.appId = WXAppId;
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.nonceStr = bean.getNoncestr();
        // timeStamp is sent as a string, so the numeric value is converted here.
        req.timeStamp = "" + bean.getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = bean.getSign();
        wxapi.sendReq(req);
    }

    /**
     * 分享到微信好友网页类型
     *
     * @param bitmap      网页缩略图
     * @param web_url     网页路径+参数
     * @param title       网页标题
     * @param description 网页描述
     */
    public void weChatShareFriendWebUrl(Bitmap bitmap, String web_url, String title, String description) {
        WXSendReq(getWxMediaMessage(bitmap, web_url, title, description), WX_Friend);
    }

    /**
     * 分享到微信好友-分享小程序
     *
     * @param bitmap      小程序缩略图
     * @param web_url     兼容低版本的网页链接
     * @param title       小程序消息title
     * @param description 小程序消息description
     * @param user_name   小程序原始ID
     * @param path        小程序页面的路径
     */
    public void weChatShareFriendMiniProgram(Bitmap bitmap, String web_url, String title, String description,
                                             String user_name, String path) {
        WXSendReq(getWxMediaMessage(bitmap, web_url, title, description, user_name, path), WX_Friend);
    }

    /**
     * 分享到微信好友文本类型
     *
     * @param text        文本信息
     * @param description 文本描述
     */
    public void weChatShareFriendText(String text, String description) {
        WXSendReq(getWxMediaMessage(text, description), WX_Friend);
    }

    /**
     * 分享到微信好友图片类型
     *
     * @param bitmap      要分享的图片
     * @param title       图片标题
     * @param description 图片描述
     */
    public void weChatShareFriendImg(Bitmap bitmap, String title, String description) {
        WXSendReq(getWxMediaMessage(bitmap, title, description), WX_Friend);
    }

    /**
     * 分享到微信朋友圈网页类型
     *
     * @param bitmap      网页缩略图
     * @param web_url     网页路径+参数
     * @param title       朋友圈标题
     * @param description 朋友圈描述
     */
    public void weChatShareFriendsWebUrl(Bitmap bitmap, String web_url, String title, String description) {
        WXSendReq(getWxMediaMessage(bitmap, web_url, title, description), WX_Friends);
    }
    /**
     * 分享到微信朋友圈-分享小程序
     *
     * @param bitmap      小程序缩略图
     * @param web_url     兼容低版本的网页链接
     * @param title       小程序消息title
     * @param description 小程序消息description
     * @param user_name   小程序原始ID
     * @param path        小程序页面的路径
     */
    public void weChatShareFriendsMiniProgram(Bitmap bitmap, String web_url, String title, String description,
                                             String user_name, String path) {
        WXSendReq(getWxMediaMessage(bitmap, web_url, title, description, user_name, path), WX_Friends);
    }
    /**
     * 分享到微信朋友圈文本类型
     *
     * @param text        文本信息
     * @param description 文本描述
     */
    public void weChatShareFriendsText(String text, String description) {
        WXSendReq(getWxMediaMessage(text, description), WX_Friends);
    }

    /**
     * 分享到微信朋友圈图片类型
     *
     * @param bitmap      要分享的图片
     * @param title       图片标题
     * @param description 图片描述
     */
    public void weChatShareFriendsImg(Bitmap bitmap, String title, String description) {
        WXSendReq(getWxMediaMessage(bitmap, title, description), WX_Friends);
    }

    /**
     * 获取微信文本信息
     *
     * @param text
     * @param description
     * @return
     */
    private WXMediaMessage getWxMediaMessage(String text, String description) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = description;
        return msg;
    }

    /**
     * 获取微信图片信息
     *
     * @param bitmap
     * @param title
     * @param description
     * @return
     */
    private WXMediaMessage getWxMediaMessage(Bitmap bitmap, String title, String description) {
        // The limit is in kilobytes, so 32 * 320 allows 10240 kB (10 MB).
        WXImageObject imgObj = new WXImageObject(bitmap2Bytes(bitmap, 32 * 320));

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // String concatenation turns a null title or description into the text "null" instead of
        // null.
        msg.title = "" + title;
        msg.description = "" + description;
        return msg;
    }

    /**
     * 获取微信网页链接信息
     *
     * @param bitmap
     * @param web_url
     * @param title
     * @param description
     * @return
     */
    private WXMediaMessage getWxMediaMessage(Bitmap bitmap, String web_url, String title, String description) {
        WXWebpageObject webpage = new WXWebpageObject();
        // A null URL becomes the text "null".
        webpage.webpageUrl = web_url + "";

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "" + title;
        msg.description = "" + description;
        // The thumbnail limit is 32 kB. bitmap2Bytes may not reach it and returns its last
        // attempt anyway.
        msg.thumbData = bitmap2Bytes(bitmap, 32);
        return msg;
    }

    /**
     * 获取小程序
     *
     * @param bitmap
     * @param web_url
     * @param title
     * @param description
     * @param user_name
     * @param path
     * @return
     */
    private WXMediaMessage getWxMediaMessage(Bitmap bitmap, String web_url, String title, String description,
                                             String user_name, String path) {
        WXMiniProgramObject mp = new WXMiniProgramObject();
        mp.webpageUrl = web_url;                        //兼容低版本的网页链接
        mp.miniprogramType = MINIPTOGRAM_TYPE;       //   小程序版本 0 正式版  1 测试版  2 体验版本
        mp.userName = user_name;                        //小程序原始id
        mp.path = path;                                 //小程序页面的路径

        // These fields are passed through unchanged, so null values stay null.
        WXMediaMessage msg = new WXMediaMessage(mp);
        msg.title = title;                                  //小程序消息title
        msg.description = description;                          //小程序description
        msg.thumbData = bitmap2Bytes(bitmap, 128);       //小程序消息封面图片
        return msg;
    }

    /**
     * 分享网页图片文字
     *
     * @param msg
     * @param WX_TYPE
     */
    private void WXSendReq(WXMediaMessage msg, int WX_TYPE) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp serves as the transaction id, so two shares in the same
        // millisecond get the same id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = WX_TYPE;
        mWxApi.sendReq(req);
    }

    /**
     * bitmap转bytes
     *
     * @param image
     * @param maxkb
     * @return
     */
    private byte[] bitmap2Bytes(Bitmap image, int maxkb) {
        // PNG is tried first, and a PNG already under the limit is returned as is.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;
        // JPEG qualities tried are 100, 90 and so on down to 20, nine passes in all. The loop
        // stops before quality 10, so the result can still exceed maxkb.
        while (baos.toByteArray().length > maxkb * 1024 && options != 10) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        return baos.toByteArray();
    }
}
