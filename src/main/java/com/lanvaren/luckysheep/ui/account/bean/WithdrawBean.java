/*
 * Holds the reply of the withdrawal-account query, read by fastjson through its getters and
 * setters, with both flags kept as text rather than numbers.
 */
package com.lanvaren.luckysheep.ui.account.bean;

import com.lanvaren.luckysheep.base.BaseModel;

/**
 * Which withdrawal accounts the user has set up (server/searchWithdrawIdInfo). Each flag is "2"
 * when that account is missing.
 */
public class WithdrawBean extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A reply without a data object counts as empty, so getApiTransformer turns it into a
     * NoDataError before onNext can run.
     */
    @Override
    public boolean isNull() {
        return data == null;
    }

    public static class DataBean {

        private String isHaveWx;
        private String isHaveAliPay;

        public String getIsHaveWx() {
            return isHaveWx;
        }

        public void setIsHaveWx(String isHaveWx) {
            this.isHaveWx = isHaveWx;
        }

        public String getIsHaveAliPay() {
            return isHaveAliPay;
        }

        public void setIsHaveAliPay(String isHaveAliPay) {
            this.isHaveAliPay = isHaveAliPay;
        }
    }
}
