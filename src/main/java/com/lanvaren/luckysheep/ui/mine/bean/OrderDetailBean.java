/*
 * Models the detail response for one order: the BaseModel wrapper holds one DataBean with the
 * order's uo_ and ua_ strings, refund and express strings, money and count ints, several time
 * values, and a list of OrderGoodsListBean goods rows. Every member is a private field with a
 * plain getter and setter, so the bean computes nothing. Unlike the list beans, none of its
 * classes implements Serializable.
 */
package com.lanvaren.luckysheep.ui.mine.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.util.List;

public class OrderDetailBean extends BaseModel {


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
        private String  expressInfo;//   物流详情
        private String  expressTime;//   物流详情退货时间
        /**
         * refundType, refundState and is_refund are kept as Strings, so any test of them is a text
         * comparison. refundType and refundState also appear on RefundDetailBean, and is_refund on
         * OrderListNewBean.ListBean.
         */
        private String refundType;
        private String refundState;
        private String is_refund;

        /**
         * The only long in this class; the other time fields, final_time included, are Strings,
         * and nothing here converts between the two forms.
         */
        private long last_time;
        /**
         * An int, so it reads 0 when the payload omits it.
         */
        private int uo_pay_goods;
        private String final_time;

        private String uo_id;
        private String ua_name;
        private String ua_phone;
        private String ua_address;
        private String uo_status;
        /**
         * Money and count fields are ints that read 0 when absent, so a real zero cannot be told
         * apart from a missing value. OrderListNewBean.ListBean shares most of these names but has
         * uo_paymoney instead of uo_total_pay.
         */
        private int uo_total_pay;
        private int uo_freight;
        private int uo_allgoods_count;
        /**
         * Stored exactly as received; no date or number parsing happens in this bean.
         */
        private String uo_waybill;
        private String uo_paytime;
        private String uo_addtime;
        private String uo_sendtime;
        private String uo_endtime;
        /**
         * Null when absent; the getter hands out this same list, so changes a caller makes to it
         * show up in the bean.
         */
        private List<OrderGoodsListBean> orderGoodsList;
        public String getExpressInfo() {
            return expressInfo;
        }

        public void setExpressInfo(String expressInfo) {
            this.expressInfo = expressInfo;
        }

        public String getExpressTime() {
            return expressTime;
        }

        public void setExpressTime(String expressTime) {
            this.expressTime = expressTime;
        }

        public String getRefundType() {
            return refundType;
        }

        public void setRefundType(String refundType) {
            this.refundType = refundType;
        }

        public String getRefundState() {
            return refundState;
        }

        public void setRefundState(String refundState) {
            this.refundState = refundState;
        }

        public String getIs_refund() {
            return is_refund;
        }

        public void setIs_refund(String is_refund) {
            this.is_refund = is_refund;
        }
        public long getLast_time() {
            return last_time;
        }

        public void setLast_time(long last_time) {
            this.last_time = last_time;
        }
        public int getUo_pay_goods() {
            return uo_pay_goods;
        }

        public void setUo_pay_goods(int uo_pay_goods) {
            this.uo_pay_goods = uo_pay_goods;
        }
        public String getFinal_time() {
            return final_time;
        }

        public void setFinal_time(String final_time) {
            this.final_time = final_time;
        }
        public String getUo_id() {
            return uo_id;
        }

        public void setUo_id(String uo_id) {
            this.uo_id = uo_id;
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

        public int getUo_total_pay() {
            return uo_total_pay;
        }

        public void setUo_total_pay(int uo_total_pay) {
            this.uo_total_pay = uo_total_pay;
        }

        public int getUo_freight() {
            return uo_freight;
        }

        public void setUo_freight(int uo_freight) {
            this.uo_freight = uo_freight;
        }

        public int getUo_allgoods_count() {
            return uo_allgoods_count;
        }

        public void setUo_allgoods_count(int uo_allgoods_count) {
            this.uo_allgoods_count = uo_allgoods_count;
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

        public List<OrderGoodsListBean> getOrderGoodsList() {
            return orderGoodsList;
        }

        public void setOrderGoodsList(List<OrderGoodsListBean> orderGoodsList) {
            this.orderGoodsList = orderGoodsList;
        }

        /**
         * One goods row of the order. Price and count are ints here, while OrderListBean keeps
         * them as Strings and names the goods field sg_name rather than uog_name. A line total
         * such as uog_price * uog_count is an int product: 1500 * 3 gives 4500, but products past
         * 2147483647 wrap around unless widened to long first.
         */
        public static class OrderGoodsListBean {

            private String uog_id;
            private String uog_name;
            private int uog_price;
            private int uog_count;
            private String sg_url;
            private String sgs_assemble;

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
