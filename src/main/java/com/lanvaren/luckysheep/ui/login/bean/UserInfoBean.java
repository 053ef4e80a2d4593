/*
 * Serializable response model for a user profile, holding the whole profile in a nested DataBean
 * whose public string fields are read and written directly. isNull reports empty only when that
 * nested object is absent.
 */
package com.lanvaren.luckysheep.ui.login.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.io.Serializable;

public class UserInfoBean extends BaseModel implements Serializable {

    public DataBean data;

    @Override
    public boolean isNull() {
        return data == null;
    }

    public static class DataBean implements Serializable {
        public static final String TAG = "UserBean";
        /**
         * Fixed serial version, so a serialized DataBean stays readable as long as the field
         * layout stays compatible.
         */
        private static final long serialVersionUID = 1L;

        public String ubbr_price = "";
        public String ui_headurl = "";
        public String ui_id = "";
        public String ui_invitation_code = "";
        public String ui_money = "";
        public String incomeMoney = "";
        public String ui_nickname = "";
        public String ui_password = "";
        public String ui_pay_password = "";
        public String ui_phone = "";
        public String ui_token = "";
        public String ui_withdraw_alis = "";
        public String ui_withdraw_wx = "";
        public String ui_integral = "";//积分
        public String ui_wool = "";//羊毛
        public String ui_lamb_coupon = "";//羊羔券
        /**
         * The count fields below start as "0" rather than empty text, so a freshly constructed
         * DataBean, or one whose field is never assigned, reads as a zero count.
         */
        public String waitForPayNum = "0";//待支付
        public String waitForDeliveryNum = "0";//待发货
        public String waitForReceivedNum = "0";//待收货
        public String waitForCommendNum = "0";//待评论
        public String refundNum = "0";//售后
        public String shopCartNum = "0";//购物车
        public String ui_isWXLogin = "0";//是否是微信登录
        public String ui_Fruit = "0";
        public String game_url = "0";
        public String ui_wx_union_id = "";
    }
}
