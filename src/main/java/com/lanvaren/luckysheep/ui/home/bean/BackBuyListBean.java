/*
 * Holds a list of all-string DataBean records; isNull is true only for a null list, so an empty
 * list still counts as present.
 */
package com.lanvaren.luckysheep.ui.home.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.util.List;

public class BackBuyListBean extends BaseModel {

    public List<DataBean> data;


    public static class DataBean {
        public String ubbr_id;
        public String ubbr_num;
        public String ubbr_addtime;
        public String ubbr_content;
        public String ubbr_profit;
    }

    @Override
    public boolean isNull() {
        return data == null;
    }
}
