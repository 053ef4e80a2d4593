/*
 * Holds a three-level order record: a top DataBean with address and pay fields, a list of
 * OrderListBean entries, and under each of those a list of OrderGoodsListBean lines. Every field
 * is private behind a plain getter and setter, which store and return exactly what they get, null
 * included, with no checks or conversion. A caller walks getData, then getOrderList, then
 * getOrderGoodsList, and any step can return null when the value was never set. Nothing here
 * computes or checks one level's amounts or counts against another's.
 */
package com.lanvaren.luckysheep.ui.mine.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.util.List;

public class CarSettleDetailBean extends BaseModel {

    /**
     * Null until setData runs, so getData().getOrderList() on a fresh bean throws
     * NullPointerException.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Top level of the record: order and pay ids, address fields, amounts, times and status, plus
     * the list of sub-orders.
     */
    public static class DataBean {

        private String uo_total_id; // 订单号
        /**
         * Amounts and counts are ints, so they carry whole numbers only, and an unset value reads
         * as 0, the same as a real zero.
         */
        private int uo_total_pay; // 支付金额
        private int uo_total_num; // 商品总数
        private int ua_id;
        private String ua_name;
        private String ua_phone;
        private String ua_address;
        private String uo_addtime; // 创建时间
        /**
         * Stored as a plain int. The class applies no unit or conversion and returns what was set.
         */
        private int uo_total_last_time;  // 自动关闭时间
        private int uo_express; // 运费
        private int uo_goods_pay; // 商品费用
        private String uo_pre_id; // 支付单号
        /**
         * Status is a String: compare with equals and expect null when it was never set.
         */
        private String uo_status; // 订单状态

        public String getUo_addtime() {
            return uo_addtime;
        }

        public void setUo_addtime(String uo_addtime) {
            this.uo_addtime = uo_addtime;
        }

        public String getUo_total_id() {
            return uo_total_id;
        }

        public void setUo_total_id(String uo_total_id) {
            this.uo_total_id = uo_total_id;
        }

        public int getUo_total_last_time() {
            return uo_total_last_time;
        }

        public void setUo_total_last_time(int uo_total_last_time) {
            this.uo_total_last_time = uo_total_last_time;
        }

        public int getUo_express() {
            return uo_express;
        }

        public void setUo_express(int uo_express) {
            this.uo_express = uo_express;
        }

        public int getUo_goods_pay() {
            return uo_goods_pay;
        }

        public void setUo_goods_pay(int uo_goods_pay) {
            this.uo_goods_pay = uo_goods_pay;
        }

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

        public String getUo_status() {
            return uo_status;
        }

        public void setUo_status(String uo_status) {
            this.uo_status = uo_status;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to or removing from it changes
         * this bean.
         */
        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        /**
         * Keeps the caller's list reference, so the caller's later edits to that list show through
         * getOrderList.
         */
        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        /**
         * The field sits below its accessors, which has no effect in Java. It starts null.
         */
        private List<OrderListBean> orderList;

        /**
         * One entry of orderList, with its own number, amount, freight and count, and the goods
         * lines that belong to it.
         */
        public static class OrderListBean {

            private String orderNum;
            /**
             * None of these are tied to the totals on DataBean. Each holds only what its setter
             * was given.
             */
            private int uo_paymoney; // 订单金额
            private int uo_freight; // 运费
            private int uo_count; // 总数量

            public String getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(String orderNum) {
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

            /**
             * Like getOrderList, returns the stored list directly, or null if it was never set.
             */
            public List<OrderGoodsListBean> getOrderGoodsList() {
                return orderGoodsList;
            }

            public void setOrderGoodsList(List<OrderGoodsListBean> orderGoodsList) {
                this.orderGoodsList = orderGoodsList;
            }

            private List<OrderGoodsListBean> orderGoodsList;

            /**
             * One goods line with an int sg_id, String fields for assemble, name, url, address and
             * id, and int price and count.
             */
            public static class OrderGoodsListBean {

                private int sg_id;
                private String uog_assemble;
                private String uog_name;
                private String uog_url;
                private String uog_address;
                /**
                 * uog_id is a String while sg_id is an int, so comparing them needs a conversion
                 * first.
                 */
                private String uog_id; // 订单号
                /**
                 * Price and count default to 0 when never set. The class stores no line total, and
                 * any product of the two is left to callers.
                 */
                private int uog_price; // 商品价格
                private int uog_count; // 商品数量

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
