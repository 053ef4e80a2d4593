/*
 * Holds one DataBeanX with status text fields and a nested list of DataBean trace entries, each a
 * context with two times. isNull checks only the outer data field. An inner list that is empty or
 * null therefore still reads as not null, so callers must check it separately.
 */
package com.lanvaren.luckysheep.ui.mine.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class LogisticsListBean extends BaseModel implements Serializable {

    public DataBeanX data;

    @Override
    public boolean isNull() {
        if (data == null)  return true;
        return false;
    }

    public static class DataBeanX implements Serializable {

        public String message; // 内容
        public String nu; // 订单编号
        public String ischeck; // 是否查询
        public String condition; // 状态
        public String com; // 返回快递类型
        public String status; // 状态
        public String state; // 快递状态
        public List<DataBean> data;

        public static class DataBean implements Serializable {

            public String context; // 物流信息
            public String time; // 时间
            public String ftime; // 添加的时间
        }
    }
}
