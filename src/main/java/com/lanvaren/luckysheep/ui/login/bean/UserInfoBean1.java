/*
 * Response model for a user profile exposed through getters and setters: the envelope's msg and
 * code, inherited from BaseModel, plus a nested Data object with the profile fields. Each
 * BaseModel status check is overridden to return false, and getErrorMsg returns null. Whatever
 * code or msg arrives, callers of these checks see neither an error nor an empty result, and must
 * read the outcome from getCode, getMsg and getData themselves. Fields of Data start as null until
 * set.
 */
package com.lanvaren.luckysheep.ui.login.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.util.Date;

public class UserInfoBean1 extends BaseModel {

    /**
     * Null until setData is called; isNull below stays false even then, so callers must check
     * getData for null themselves.
     */
    private Data data;

    /**
     * Writes the msg field inherited from BaseModel; the same field backs getMsg, while
     * getErrorMsg below does not read it.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Stores the inherited code as given; its value is not checked here.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * As a non-static inner class, each Data instance belongs to an enclosing UserInfoBean1 and
     * can only be created through one, for example outer.new Data().
     */
    public class Data {
        private String ui_id;
        private String ui_nickname;
        private String ui_phone;
        private String ui_password;
        private String ui_pay_password;
        private String ui_money;
        private String ui_integral;
        private String ui_wool;
        private String ui_lamb_coupon;
        private String ui_invitation_code;
        private String ui_registrationid;
        private String ui_headurl;
        private String ui_token;
        private String ui_withdraw_wx;
        private String ui_withdraw_alis;
        /**
         * The only field held as a Date rather than a String, so setting it needs a date value
         * instead of raw text.
         */
        private Date ui_createtime;
        /**
         * Counts are kept as strings with no default, unlike the nested fields of UserInfoBean, so
         * unset counts read back as null rather than "0".
         */
        private String waitForPayNum;
        private String waitForDeliveryNum;
        private String waitForReceivedNum;
        private String waitForCommendNum;
        private String refundNum;
        private String shopCartNum;
        private String ui_isWXLogin;

        /**
         * Each setter and getter pair below stores and returns its value unchanged, with no
         * trimming, parsing or null check.
         */
        public void setUi_id(String ui_id) {
            this.ui_id = ui_id;
        }

        public String getUi_id() {
            return ui_id;
        }

        public void setUi_nickname(String ui_nickname) {
            this.ui_nickname = ui_nickname;
        }

        public String getUi_nickname() {
            return ui_nickname;
        }

        public void setUi_phone(String ui_phone) {
            this.ui_phone = ui_phone;
        }

        public String getUi_phone() {
            return ui_phone;
        }

        public void setUi_password(String ui_password) {
            this.ui_password = ui_password;
        }

        public String getUi_password() {
            return ui_password;
        }

        public void setUi_pay_password(String ui_pay_password) {
            this.ui_pay_password = ui_pay_password;
        }

        public String getUi_pay_password() {
            return ui_pay_password;
        }

        public void setUi_money(String ui_money) {
            this.ui_money = ui_money;
        }

        public String getUi_money() {
            return ui_money;
        }

        public void setUi_integral(String ui_integral) {
            this.ui_integral = ui_integral;
        }

        public String getUi_integral() {
            return ui_integral;
        }

        public void setUi_wool(String ui_wool) {
            this.ui_wool = ui_wool;
        }

        public String getUi_wool() {
            return ui_wool;
        }

        public void setUi_lamb_coupon(String ui_lamb_coupon) {
            this.ui_lamb_coupon = ui_lamb_coupon;
        }

        public String getUi_lamb_coupon() {
            return ui_lamb_coupon;
        }

        public void setUi_invitation_code(String ui_invitation_code) {
            this.ui_invitation_code = ui_invitation_code;
        }

        public String getUi_invitation_code() {
            return ui_invitation_code;
        }

        public void setUi_registrationid(String ui_registrationid) {
            this.ui_registrationid = ui_registrationid;
        }

        public String getUi_registrationid() {
            return ui_registrationid;
        }

        public void setUi_headurl(String ui_headurl) {
            this.ui_headurl = ui_headurl;
        }

        public String getUi_headurl() {
            return ui_headurl;
        }

        public void setUi_token(String ui_token) {
            this.ui_token = ui_token;
        }

        public String getUi_token() {
            return ui_token;
        }

        public void setUi_withdraw_wx(String ui_withdraw_wx) {
            this.ui_withdraw_wx = ui_withdraw_wx;
        }

        public String getUi_withdraw_wx() {
            return ui_withdraw_wx;
        }

        public void setUi_withdraw_alis(String ui_withdraw_alis) {
            this.ui_withdraw_alis = ui_withdraw_alis;
        }

        public String getUi_withdraw_alis() {
            return ui_withdraw_alis;
        }

        public void setUi_createtime(Date ui_createtime) {
            this.ui_createtime = ui_createtime;
        }

        public Date getUi_createtime() {
            return ui_createtime;
        }

        public void setWaitForPayNum(String waitForPayNum) {
            this.waitForPayNum = waitForPayNum;
        }

        public String getWaitForPayNum() {
            return waitForPayNum;
        }

        public void setWaitForDeliveryNum(String waitForDeliveryNum) {
            this.waitForDeliveryNum = waitForDeliveryNum;
        }

        public String getWaitForDeliveryNum() {
            return waitForDeliveryNum;
        }

        public void setWaitForReceivedNum(String waitForReceivedNum) {
            this.waitForReceivedNum = waitForReceivedNum;
        }

        public String getWaitForReceivedNum() {
            return waitForReceivedNum;
        }

        public void setWaitForCommendNum(String waitForCommendNum) {
            this.waitForCommendNum = waitForCommendNum;
        }

        public String getWaitForCommendNum() {
            return waitForCommendNum;
        }

        public void setRefundNum(String refundNum) {
            this.refundNum = refundNum;
        }

        public String getRefundNum() {
            return refundNum;
        }

        public void setShopCartNum(String shopCartNum) {
            this.shopCartNum = shopCartNum;
        }

        public String getShopCartNum() {
            return shopCartNum;
        }

        public void setUi_isWXLogin(String ui_isWXLogin) {
            this.ui_isWXLogin = ui_isWXLogin;
        }

        public String getUi_isWXLogin() {
            return ui_isWXLogin;
        }
    }

    /**
     * Always false, so this model never flags a business error, whatever code it carries.
     */
    @Override
    public boolean isBizError() {
        return false;
    }

    /**
     * Always false: a repeat login is never reported through this model.
     */
    @Override
    public boolean isRepeatLogin() {
        return false;
    }

    /**
     * Always false, so no authorization error is reported from this model either.
     */
    @Override
    public boolean isAuthError() {
        return false;
    }

    /**
     * Returns false even when data is null, so an empty response passes this check.
     */
    @Override
    public boolean isNull() {
        return false;
    }

    /**
     * Returns null rather than the stored msg; callers wanting the server message use getMsg.
     */
    @Override
    public String getErrorMsg() {
        return null;
    }
}
