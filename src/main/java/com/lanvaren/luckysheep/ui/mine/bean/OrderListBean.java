/*
 * Models an unpaged order list: data holds one DataBean per order, each with its
 * OrderGoodsListBean goods rows, and every field is a public String or list set directly. isNull
 * overrides the BaseModel check to report only whether data is null. All three classes implement
 * Serializable, so an order with its goods can pass through Java serialization whole.
 */
package com.lanvaren.luckysheep.ui.mine.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class OrderListBean extends BaseModel implements Serializable {


    public List<DataBean> data;

    /**
     * An empty list returns false; only a missing list counts as null.
     */
    @Override
    public boolean isNull() {
        return data == null;
    }

    public static class DataBean implements Serializable {

        public String uo_id;
        public String uo_status;
        public String uo_paystatus;
        public String ua_name;
        public String ua_phone;
        public String uo_paytime;
        public String address_name;
        public String uo_waybill;
        public String uo_remind;
        public String uo_paymoney;
        public String uo_freight;
        public String uo_addtime;
        public String uo_wx_order;
        public List<OrderGoodsListBean> orderGoodsList;
        public String uo_pay_type;

        public static class OrderGoodsListBean implements Serializable {

            public String uog_id;
            public String sg_name;
            public String sgs_assemble;
            public String uog_price;
            public String uog_count;
            public String sg_url;
            public String uog_quality_score;
            public String uog_back_money;
            public String uog_back_examine_reason;
            public String uog_back_detail;
            public String uog_backType;
            public String uog_backReason;

        }
    }
}
