/*
 * Models a paged response of refund records: the BaseModel wrapper holds one DataBean, whose total
 * and totalPage describe the paging and whose rows list holds one RowsBean per record. Each
 * RowsBean has its own list of ShopGoodsRefundListBean goods rows. DataBean also carries flat
 * public strings that are filled apart from the rows. All classes only hold data, and every getter
 * returns the stored reference without copying it or checking for null.
 */
package com.lanvaren.luckysheep.ui.mine.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class OrderBackListBean extends BaseModel implements Serializable {
    /**
     * Null until set; getData returns it unchecked, so callers must test it before reading rows.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Implements Serializable, but RowsBean and ShopGoodsRefundListBean do not, so Java
     * serialization of a DataBean succeeds only while rows is null or holds no element; the flat
     * strings serialize either way.
     */
    public static class DataBean implements Serializable {

        /**
         * One refunded goods row in the flat form MineOrderDetailsRefunActivity reads from its
         * "data" extra. The server's pages leave these null.
         */
        public String uog_backType, uog_back_examine_reason, uog_back_money, uog_count;
        /**
         * All these names match String fields of the same name: the uo_, ua_ and address_ fields
         * in OrderListBean.DataBean, and the uog_ and sg_ fields in its OrderGoodsListBean.
         * Filling them from those beans is therefore one plain assignment per field.
         */
        public String uo_id, uo_paytime, uo_freight, ua_name, ua_phone, address_name;
        public String sg_url, sg_name, sgs_assemble;

        /**
         * Primitive ints read 0 when the payload omits them, so an absent count looks the same as
         * an empty result.
         */
        private int total;
        private int totalPage;
        /**
         * Null when the payload has no rows; check before iterating.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One refund record. Its fields are public and also have accessors, except
         * shopGoodsRefundList, which is private and reachable only through its getter and setter.
         * RefundDetailBean.DataBean uses the same names, but there refundRemark is a String.
         */
        public static class RowsBean {

            public String countAll;
            public String uoId;
            public String refundType;
            /**
             * Typed Object, so it takes any value, including non-text; convert it before display,
             * for example String.valueOf on a null Object gives the text "null".
             */
            public Object refundRemark;
            private List<ShopGoodsRefundListBean> shopGoodsRefundList;
            /**
             * uoFreight and uoPaymoney are ints while countAll is a String; nothing here converts
             * between them, and both ints read 0 when absent.
             */
            public int uoFreight;
            public int uoPaymoney;
            public String refundState;
            public String afterSaleId;
            public String uoPaytime;

            public String getAfterSaleId() {
                return afterSaleId;
            }

            public void setAfterSaleId(String afterSaleId) {
                this.afterSaleId = afterSaleId;
            }

            public String getCountAll() {
                return countAll;
            }

            public void setCountAll(String countAll) {
                this.countAll = countAll;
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

            public Object getRefundRemark() {
                return refundRemark;
            }

            public void setRefundRemark(Object refundRemark) {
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

            public List<ShopGoodsRefundListBean> getShopGoodsRefundList() {
                return shopGoodsRefundList;
            }

            public void setShopGoodsRefundList(List<ShopGoodsRefundListBean> shopGoodsRefundList) {
                this.shopGoodsRefundList = shopGoodsRefundList;
            }

            /**
             * One goods row of a refund. Price and count are Strings here, while OrderDetailBean's
             * goods rows use ints, so arithmetic needs a parse first: Integer.parseInt("3") gives
             * 3, and a non-numeric or decimal text makes it throw NumberFormatException.
             */
            public static class ShopGoodsRefundListBean {

                private String sgName;
                private String sgsAssemble;
                private String uogPrice;
                private String sgId;
                private String uogCount;
                private String sgUrl;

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

                public String getSgsAssemble() {
                    return sgsAssemble;
                }

                public void setSgsAssemble(String sgsAssemble) {
                    this.sgsAssemble = sgsAssemble;
                }

                public String getSgName() {
                    return sgName;
                }

                public void setSgName(String sgName) {
                    this.sgName = sgName;
                }

                public String getSgUrl() {
                    return sgUrl;
                }

                public void setSgUrl(String sgUrl) {
                    this.sgUrl = sgUrl;
                }

                public String getSgId() {
                    return sgId;
                }

                public void setSgId(String sgId) {
                    this.sgId = sgId;
                }
            }
        }
    }
}
