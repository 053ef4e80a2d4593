/*
 * Holds a list of DataBean entries, each with br_id, br_content and an isCheck flag that starts
 * false; isNull reports only whether data is null.
 */
package com.lanvaren.luckysheep.ui.mine.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.util.List;

public class RefundInfoBean extends BaseModel {

    public List<DataBean> data;

    @Override
    public boolean isNull() {
        return data==null;
    }

    public static class DataBean {

        public String br_id;
        public String br_content;
        public boolean isCheck = false;

    }
}
