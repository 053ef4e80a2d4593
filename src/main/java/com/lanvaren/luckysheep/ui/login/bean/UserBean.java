/*
 * Holds a user's account data as a response model. The outer object wraps a DataBean, and isNull
 * reports the response as empty when that payload is missing. Both classes implement Serializable,
 * so the model can be written with Java serialization.
 */
package com.lanvaren.luckysheep.ui.login.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.io.Serializable;

public class UserBean extends BaseModel implements Serializable {

    public DataBean data;

    @Override
    public boolean isNull() {
        return data == null;
    }

    public static class DataBean implements Serializable {
        public static final String TAG = "UserBean";

        /**
         * Fixed version id for DataBean's serialized form; the outer class declares none.
         */
        private static final long serialVersionUID = 1L;

        /**
         * String fields start empty, so a field that is never set reads as "" rather than null.
         */
        public String ubbr_price = "";
        public String ui_headurl = "";
        public String ui_id = "";
        public String ui_invitation_code = "";
        public String ui_money = "";
        public String ui_nickname = "";
        public String ui_password = "";
        public String ui_pay_password = "";
        public String ui_phone = "";
        public String ui_token = "";
        public String ui_withdraw_alis = "";
        public String ui_withdraw_wx = "";


        public String ui_integral  = "";
        public String ui_wool = "";
        public String ui_lamb_coupon = "";

        /**
         * These counters are strings that start at "0", while gwccnt is a plain int starting at 0.
         */
        public String dfkcnt  = "0";
        public String dfhcnt = "0";
        public String dshcnt = "0";
        public String dpjcnt = "0";
        public String tkcnt = "0";
        public int gwccnt = 0;
    }
}
