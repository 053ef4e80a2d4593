package com.lanvaren.luckysheep.ui.home.bean;

import com.lanvaren.luckysheep.base.BaseModel;

public class GoodsCountBean extends BaseModel {

    public DataBean data;


    /**
     * isNull is true only when data is absent. sgs_money and sgs_stock are strings and may still
     * be null.
     */
    public static class DataBean {
        public String sgs_id;
        public String sgs_money;
        public String sgs_stock;
        public String sgs_url;

    }

    @Override
    public boolean isNull() {
        return data == null;
    }
}
