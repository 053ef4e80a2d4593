/*
 * Holds a list of Serializable DataBean entries that carry the bId, bName, bPic and type fields
 * side by side with the sg goods fields; isNull is true only for a null list.
 */
package com.lanvaren.luckysheep.ui.home.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class HotShopGoodsBean extends BaseModel implements Serializable {

    public List<DataBean> data;


    @Override
    public boolean isNull() {
        return data == null;
    }


    public static class DataBean implements Serializable {
        public String bId;
        public String bName;
        public String bPic;
        public String type;


        public String sg_id;
        public String sg_name;
        public String sg_money;
        public String sg_url;
        public String payCount;
        public int sg_original_price;
    }
}
