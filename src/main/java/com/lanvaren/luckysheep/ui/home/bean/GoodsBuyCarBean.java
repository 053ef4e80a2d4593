/*
 * Describes a nested response: one DataBean holds ucdIds, uo_pre_id, two totals, the ua contact
 * fields and orderList. Each OrderListBean holds per-order numbers and an orderGoodsList, and each
 * OrderGoodsListBean describes one goods line. Callers reach the data through getters, going down
 * from DataBean to its orders and then to their goods. Amounts and counts here are ints rather
 * than the strings of sibling beans, so they read 0 when never set.
 */
package com.lanvaren.luckysheep.ui.home.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.util.List;

public class GoodsBuyCarBean extends BaseModel {

    /**
     * Null until filled; getData returns this object itself.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * One string; the class neither splits nor checks it.
         */
        private String ucdIds;

        public String getUcdIds() {
            return ucdIds;
        }

        public void setUcdIds(String ucdIds) {
            this.ucdIds = ucdIds;
        }

        private String uo_pre_id;
        /**
         * uo_total_pay and uo_total_num are not summed here from orderList; they hold whatever was
         * set, so keeping them consistent with the per-order values is up to whoever fills the
         * bean.
         */
        private int uo_total_pay;
        private int uo_total_num;
        private int ua_id;
        private String ua_name;
        private String ua_phone;
        private String ua_address;
        /**
         * getOrderList returns this same list, so one caller's edits reach every other holder of
         * this DataBean; the field is null until set.
         */
        private List<OrderListBean> orderList;

        public String getUo_pre_id() {
            return uo_pre_id;
        }

        public void setUo_pre_id(String uo_pre_id) {
            this.uo_pre_id = uo_pre_id;
        }

        public int getUo_total_pay() {
            return uo_total_pay;
        }

        public void setUo_total_pay(int uo_total_pay) {
            this.uo_total_pay = uo_total_pay;
        }

        public int getUo_total_num() {
            return uo_total_num;
        }

        public void setUo_total_num(int uo_total_num) {
            this.uo_total_num = uo_total_num;
        }

        public int getUa_id() {
            return ua_id;
        }

        public void setUa_id(int ua_id) {
            this.ua_id = ua_id;
        }

        public String getUa_name() {
            return ua_name;
        }

        public void setUa_name(String ua_name) {
            this.ua_name = ua_name;
        }

        public String getUa_phone() {
            return ua_phone;
        }

        public void setUa_phone(String ua_phone) {
            this.ua_phone = ua_phone;
        }

        public String getUa_address() {
            return ua_address;
        }

        public void setUa_address(String ua_address) {
            this.ua_address = ua_address;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        /**
         * One order within orderList; every field is private with a getter and setter, and nothing
         * ties uo_count or uo_paymoney to the goods in orderGoodsList.
         */
        public static class OrderListBean {
            private int orderNum;
            private int uo_count;
            /**
             * uo_freight and uo_paymoney are separate ints; uo_paymoney is not computed here from
             * uo_freight or from the goods prices.
             */
            private int uo_freight;
            private int uo_paymoney;
            private List<OrderGoodsListBean> orderGoodsList;

            public int getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(int orderNum) {
                this.orderNum = orderNum;
            }

            public int getUo_freight() {
                return uo_freight;
            }

            public void setUo_freight(int uo_freight) {
                this.uo_freight = uo_freight;
            }

            public int getUo_paymoney() {
                return uo_paymoney;
            }

            public void setUo_paymoney(int uo_paymoney) {
                this.uo_paymoney = uo_paymoney;
            }

            public int getUo_count() {
                return uo_count;
            }

            public void setUo_count(int uo_count) {
                this.uo_count = uo_count;
            }

            public List<OrderGoodsListBean> getOrderGoodsList() {
                return orderGoodsList;
            }

            public void setOrderGoodsList(List<OrderGoodsListBean> orderGoodsList) {
                this.orderGoodsList = orderGoodsList;
            }

            /**
             * One goods line of an order. Each of its eight fields is public and also has a getter
             * and setter, so callers may use either form and see the same value.
             */
            public static class OrderGoodsListBean {
                /**
                 * sg_id is an int while uog_id is a String, so comparing ids across the two needs
                 * a conversion first.
                 */
                public int sg_id;
                public String uog_address;
                public String uog_id;
                public String uog_assemble;
                /**
                 * No line total is stored; a caller multiplying uog_price by uog_count, e.g. 250 ×
                 * 3 = 750, does int arithmetic that wraps past Integer.MAX_VALUE.
                 */
                public int uog_price;
                public int uog_count;
                public String uog_url;
                public String uog_name;

                public int getSg_id() {
                    return sg_id;
                }
                public void setSg_id(int sg_id) {
                    this.sg_id = sg_id;
                }
                public String getUog_id() {
                    return uog_id;
                }

                public void setUog_id(String uog_id) {
                    this.uog_id = uog_id;
                }

                public int getUog_price() {
                    return uog_price;
                }

                public void setUog_price(int uog_price) {
                    this.uog_price = uog_price;
                }

                public int getUog_count() {
                    return uog_count;
                }

                public void setUog_count(int uog_count) {
                    this.uog_count = uog_count;
                }

                public String getUog_assemble() {
                    return uog_assemble;
                }

                public void setUog_assemble(String uog_assemble) {
                    this.uog_assemble = uog_assemble;
                }

                public String getUog_name() {
                    return uog_name;
                }

                public void setUog_name(String uog_name) {
                    this.uog_name = uog_name;
                }

                public String getUog_url() {
                    return uog_url;
                }

                public void setUog_url(String uog_url) {
                    this.uog_url = uog_url;
                }

                public String getUog_address() {
                    return uog_address;
                }

                public void setUog_address(String uog_address) {
                    this.uog_address = uog_address;
                }
            }
        }
    }
}
