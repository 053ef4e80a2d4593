/*
 * Wraps a list of entries, each with an id, a numeric type, content text and an add time. isNull
 * reports true only when the list itself is null.
 */
package com.lanvaren.luckysheep.ui.mine.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.util.List;

public class BasicInfoBean extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {

        public int bi_id;
        public int bi_type;
        public String bi_content;
        public String bi_addtime;
    }

    @Override
    public boolean isNull() {
        if (data == null)  return true;
        return false;
    }
}
