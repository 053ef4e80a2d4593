/*
 * Models the detail response for one refund: the BaseModel wrapper holds one DataBean whose fields
 * share their names with OrderBackListBean's RowsBean, plus isDistributionType. It also holds a
 * list of ShopGoodsRefundListBean goods rows, which have the same six String fields as that bean's
 * goods rows. Every member is a private field with a plain getter and setter, and no class here
 * implements Serializable.
 */
package com.lanvaren.luckysheep.ui.mine.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.util.List;

public class RefundDetailBean extends BaseModel {


    /**
     * Null until set; getData returns it unchecked.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String uoPaytime;
        private String refundType;
        /**
         * A String here, while RowsBean holds the same name as an Object; copying across needs a
         * conversion, and String.valueOf on a null Object gives the text "null" rather than null.
         */
        private String refundRemark;
        private String refundState;
        private String uoId;
        /**
         * uoFreight and uoPaymoney are ints and read 0 when absent, while countAll beside them is
         * a String.
         */
        private int uoFreight;
        private String afterSaleId;
        private String countAll;
        private int uoPaymoney;
        /**
         * Null when absent; the getter returns this same list.
         */
        private List<ShopGoodsRefundListBean> shopGoodsRefundList;
        /**
         * A String tested as text; RowsBean has no field of this name, so a DataBean filled only
         * from a list row leaves it null.
         */
        private String isDistributionType;

        public String getAfterSaleId() {
            return afterSaleId;
        }

        public void setAfterSaleId(String afterSaleId) {
            this.afterSaleId = afterSaleId;
        }

        public String getIsDistributionType() {
            return isDistributionType;
        }

        public void setIsDistributionType(String isDistributionType) {
            this.isDistributionType = isDistributionType;
        }

        public String getUoId() {
            return uoId;
        }

        public void setUoId(String uoId) {
            this.uoId = uoId;
        }

        public String getRefundType() {
            return refundType;
        }

        public void setRefundType(String refundType) {
            this.refundType = refundType;
        }

        public String getRefundRemark() {
            return refundRemark;
        }

        public void setRefundRemark(String refundRemark) {
            this.refundRemark = refundRemark;
        }

        public String getRefundState() {
            return refundState;
        }

        public void setRefundState(String refundState) {
            this.refundState = refundState;
        }

        public String getUoPaytime() {
            return uoPaytime;
        }

        public void setUoPaytime(String uoPaytime) {
            this.uoPaytime = uoPaytime;
        }

        public int getUoFreight() {
            return uoFreight;
        }

        public void setUoFreight(int uoFreight) {
            this.uoFreight = uoFreight;
        }

        public int getUoPaymoney() {
            return uoPaymoney;
        }

        public void setUoPaymoney(int uoPaymoney) {
            this.uoPaymoney = uoPaymoney;
        }

        public String getCountAll() {
            return countAll;
        }

        public void setCountAll(String countAll) {
            this.countAll = countAll;
        }

        public List<ShopGoodsRefundListBean> getShopGoodsRefundList() {
            return shopGoodsRefundList;
        }

        public void setShopGoodsRefundList(List<ShopGoodsRefundListBean> shopGoodsRefundList) {
            this.shopGoodsRefundList = shopGoodsRefundList;
        }

        /**
         * One goods row with price and count held as Strings. Integer.parseInt("2") gives 2, but a
         * decimal text such as "9.90" makes it throw NumberFormatException, while
         * Double.parseDouble accepts both forms.
         */
        public static class ShopGoodsRefundListBean {

            private String uogCount;
            private String sgId;
            private String sgsAssemble;
            private String sgUrl;
            private String sgName;
            private String uogPrice;

            public String getUogPrice() {
                return uogPrice;
            }

            public void setUogPrice(String uogPrice) {
                this.uogPrice = uogPrice;
            }

            public String getUogCount() {
                return uogCount;
            }

            public void setUogCount(String uogCount) {
                this.uogCount = uogCount;
            }

            public String getSgId() {
                return sgId;
            }

            public void setSgId(String sgId) {
                this.sgId = sgId;
            }

            public String getSgsAssemble() {
                return sgsAssemble;
            }

            public void setSgsAssemble(String sgsAssemble) {
                this.sgsAssemble = sgsAssemble;
            }

            public String getSgUrl() {
                return sgUrl;
            }

            public void setSgUrl(String sgUrl) {
                this.sgUrl = sgUrl;
            }

            public String getSgName() {
                return sgName;
            }

            public void setSgName(String sgName) {
                this.sgName = sgName;
            }
        }
    }
}
