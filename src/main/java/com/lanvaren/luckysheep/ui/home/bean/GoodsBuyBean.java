/*
 * Holds one DataBean of nine public string fields, among them sg_name, sgs_money, sgs_stock,
 * goodsNum and s_transport_cost; isNull is true when data is null.
 */
package com.lanvaren.luckysheep.ui.home.bean;

import com.lanvaren.luckysheep.base.BaseModel;

public class GoodsBuyBean extends BaseModel {

    public DataBean data;


    public static class DataBean {
        public String sg_name;
        public String sgs_sg_id;
        public String sgs_money;
        public String sgs_stock;
        public String sgs_url;
        public String sgs_assemble;
        public String sg_money;
        public String goodsNum;
        public String s_transport_cost;
    }

    @Override
    public boolean isNull() {
        return data == null;
    }
}
