/*
 * Holds a message, a code and one DataBean of String figures: income totals, invitation counts and
 * costs, withdraw amounts, and flags such as isShare and isHaveWidPwd. Every field is private,
 * with a getter and setter that store and return the value unchanged. The class does no parsing,
 * validation or defaulting, so a value that was never set comes back as null.
 */
package com.lanvaren.luckysheep.ui.mine.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.io.Serializable;

public class DistributonBean extends BaseModel implements Serializable{

    /**
     * msg and code are Strings held here with their own accessors. Compare code with equals rather
     * than ==, because == tests identity, not text.
     */
    private String msg;
    private String code;
    /**
     * Null until setData runs. Callers must check it before reaching into DataBean.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All fifteen fields are Strings, amounts and counts included, so any sum or comparison needs
     * parsing first, and parsing fails on null or text that is not a number.
     */
    public static class DataBean {

        private String incomeAll;
        private String incomeLastDay;
        private String newUserLastDay;
        private String uiMoney;
        private String invitationAll;
        private String invitationCost;
        private String invitationOrderAll;
        /**
         * isShare and isHaveWidPwd hold flags as free text. The class does not limit their values,
         * so any string or null can be stored.
         */
        private String isShare;
        private String disparityMoney;
        private String invitationNext;
        private String expectedEarnings;
        private String isHaveWidPwd;
        /**
         * These three withdraw fields are stored independently. The bean never picks one over
         * another or relates them.
         */
        private String withdrawOtherMoney;
        private String uiWithdrawFirst;
        private String withdrawFirstMoney;

        /**
         * The accessors come in a different order from the fields. Order has no effect, and each
         * pair touches only its own field.
         */
        public String getUiWithdrawFirst() {
            return uiWithdrawFirst;
        }

        public void setUiWithdrawFirst(String uiWithdrawFirst) {
            this.uiWithdrawFirst = uiWithdrawFirst;
        }

        public String getWithdrawFirstMoney() {
            return withdrawFirstMoney;
        }

        public void setWithdrawFirstMoney(String withdrawFirstMoney) {
            this.withdrawFirstMoney = withdrawFirstMoney;
        }

        public String getWithdrawOtherMoney() {
            return withdrawOtherMoney;
        }

        public void setWithdrawOtherMoney(String withdrawOtherMoney) {
            this.withdrawOtherMoney = withdrawOtherMoney;
        }

        public String getIsHaveWidPwd() {
            return isHaveWidPwd;
        }

        public void setIsHaveWidPwd(String isHaveWidPwd) {
            this.isHaveWidPwd = isHaveWidPwd;
        }

        public String getExpectedEarnings() {
            return expectedEarnings;
        }

        public void setExpectedEarnings(String expectedEarnings) {
            this.expectedEarnings = expectedEarnings;
        }

        public String getInvitationNext() {
            return invitationNext;
        }

        public void setInvitationNext(String invitationNext) {
            this.invitationNext = invitationNext;
        }

        public String getDisparityMoney() {
            return disparityMoney;
        }

        public void setDisparityMoney(String disparityMoney) {
            this.disparityMoney = disparityMoney;
        }

        public String getIsShare() {
            return isShare;
        }

        public void setIsShare(String isShare) {
            this.isShare = isShare;
        }

        public String getIncomeAll() {
            return incomeAll;
        }

        public void setIncomeAll(String incomeAll) {
            this.incomeAll = incomeAll;
        }

        public String getIncomeLastDay() {
            return incomeLastDay;
        }

        public void setIncomeLastDay(String incomeLastDay) {
            this.incomeLastDay = incomeLastDay;
        }

        public String getNewUserLastDay() {
            return newUserLastDay;
        }

        public void setNewUserLastDay(String newUserLastDay) {
            this.newUserLastDay = newUserLastDay;
        }

        public String getUiMoney() {
            return uiMoney;
        }

        public void setUiMoney(String uiMoney) {
            this.uiMoney = uiMoney;
        }

        public String getInvitationAll() {
            return invitationAll;
        }

        public void setInvitationAll(String invitationAll) {
            this.invitationAll = invitationAll;
        }

        public String getInvitationCost() {
            return invitationCost;
        }

        public void setInvitationCost(String invitationCost) {
            this.invitationCost = invitationCost;
        }

        public String getInvitationOrderAll() {
            return invitationOrderAll;
        }

        public void setInvitationOrderAll(String invitationOrderAll) {
            this.invitationOrderAll = invitationOrderAll;
        }
    }
}
