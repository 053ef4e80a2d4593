/*
 * Models a paged order list: the BaseModel wrapper holds one DataBean with totalPage and a list of
 * ListBean orders, and each order carries its OrderGoodsListBean goods rows. Unlike OrderListBean,
 * fields are private with getters and setters, money and counts are ints, and isNull is not
 * overridden. Every class implements Serializable, so a ListBean with its goods can pass through
 * Java serialization whole.
 */
package com.lanvaren.luckysheep.ui.mine.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class OrderListNewBean extends BaseModel implements Serializable {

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

    public static class DataBean implements Serializable {
        /**
         * Reads 0 when the payload omits it, which is the same value an empty result gives.
         */
        private int totalPage;
        /**
         * Null when absent; the getter returns this same list, not a copy.
         */
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One order in the list. Its names match OrderDetailBean.DataBean, except that it has
         * uo_paymoney in place of uo_total_pay and adds uo_remind. It lacks ua_address, the
         * express and refund type and state strings, and the last_time, final_time and
         * uo_pay_goods values.
         */
        public static class ListBean implements Serializable {
            /**
             * A String, so it is tested by text comparison rather than as a boolean.
             */
            private String is_refund;
            private int uo_allgoods_count;
            private String uo_id;
            /**
             * uo_paymoney and uo_freight are ints that read 0 when absent; OrderListBean holds the
             * same two names as Strings, so moving values between the two needs Integer.parseInt
             * or String.valueOf.
             */
            private int uo_paymoney;
            private int uo_freight;
            private String uo_waybill;
            private String uo_paytime;
            private String uo_addtime;
            /**
             * A String like every time and status field in this row; nothing here parses it.
             */
            private String uo_remind;
            private String uo_status;
            private String uo_sendtime;
            private String uo_endtime;
            private String ua_name;
            private String ua_phone;
            /**
             * Null when absent; the getter returns this same list.
             */
            private List<OrderGoodsListBean> orderGoodsList;

            public String getIs_refund() {
                return is_refund;
            }

            public void setIs_refund(String is_refund) {
                this.is_refund = is_refund;
            }
            public int getUo_allgoods_count() {
                return uo_allgoods_count;
            }

            public void setUo_allgoods_count(int uo_allgoods_count) {
                this.uo_allgoods_count = uo_allgoods_count;
            }

            public String getUo_id() {
                return uo_id;
            }

            public void setUo_id(String uo_id) {
                this.uo_id = uo_id;
            }
            public int getUo_paymoney() {
                return uo_paymoney;
            }

            public void setUo_paymoney(int uo_paymoney) {
                this.uo_paymoney = uo_paymoney;
            }
            public int getUo_freight() {
                return uo_freight;
            }

            public void setUo_freight(int uo_freight) {
                this.uo_freight = uo_freight;
            }

            public String getUo_waybill() {
                return uo_waybill;
            }

            public void setUo_waybill(String uo_waybill) {
                this.uo_waybill = uo_waybill;
            }

            public String getUo_paytime() {
                return uo_paytime;
            }

            public void setUo_paytime(String uo_paytime) {
                this.uo_paytime = uo_paytime;
            }

            public String getUo_addtime() {
                return uo_addtime;
            }

            public void setUo_addtime(String uo_addtime) {
                this.uo_addtime = uo_addtime;
            }

            public String getUo_remind() {
                return uo_remind;
            }

            public void setUo_remind(String uo_remind) {
                this.uo_remind = uo_remind;
            }

            public String getUo_status() {
                return uo_status;
            }

            public void setUo_status(String uo_status) {
                this.uo_status = uo_status;
            }

            public String getUo_sendtime() {
                return uo_sendtime;
            }

            public void setUo_sendtime(String uo_sendtime) {
                this.uo_sendtime = uo_sendtime;
            }

            public String getUo_endtime() {
                return uo_endtime;
            }

            public void setUo_endtime(String uo_endtime) {
                this.uo_endtime = uo_endtime;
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

            public List<OrderGoodsListBean> getOrderGoodsList() {
                return orderGoodsList;
            }

            public void setOrderGoodsList(List<OrderGoodsListBean> orderGoodsList) {
                this.orderGoodsList = orderGoodsList;
            }

            /**
             * One goods row of a listed order. It has the same six fields, with the same types, as
             * OrderDetailBean's goods row, plus is_Evaluate, so a detail row's values can be
             * copied across one setter at a time.
             */
            public static class OrderGoodsListBean implements Serializable {
                /**
                 * A String compared as text; its name keeps the capital E, so its accessors are
                 * getIs_Evaluate and setIs_Evaluate.
                 */
                private String is_Evaluate;
                private String uog_id;
                private String uog_name;
                private String sgs_assemble;
                private int uog_price;
                private int uog_count;
                private String sg_url;

                public String getIs_Evaluate() {
                    return is_Evaluate;
                }

                public void setIs_Evaluate(String is_Evaluate) {
                    this.is_Evaluate = is_Evaluate;
                }

                public String getSgs_assemble() {
                    return sgs_assemble;
                }

                public void setSgs_assemble(String sgs_assemble) {
                    this.sgs_assemble = sgs_assemble;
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
                public String getUog_name() {
                    return uog_name;
                }

                public void setUog_name(String uog_name) {
                    this.uog_name = uog_name;
                }

                public String getSg_url() {
                    return sg_url;
                }

                public void setSg_url(String sg_url) {
                    this.sg_url = sg_url;
                }

                public String getUog_id() {
                    return uog_id;
                }

                public void setUog_id(String uog_id) {
                    this.uog_id = uog_id;
                }
            }
        }
    }
}
