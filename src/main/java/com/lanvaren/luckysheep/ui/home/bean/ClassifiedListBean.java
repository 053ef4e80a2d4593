/*
 * Holds a list of DataBean entries with ts id, picture and name strings; both classes are
 * Serializable, and isNull is true only for a null list.
 */
package com.lanvaren.luckysheep.ui.home.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class ClassifiedListBean extends BaseModel implements Serializable {

    public List<DataBean> data;


    @Override
    public boolean isNull() {
        return data==null;
    }

    public static class DataBean  implements Serializable{
        public String ts_id;
        public String ts_pic;
        public String ts_name;
    }
}
