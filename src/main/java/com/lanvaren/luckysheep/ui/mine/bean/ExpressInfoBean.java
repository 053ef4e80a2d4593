/*
 * Holds the parcel tracking reply: the carrier, the waybill number, the carrier's icon and the
 * list of trace entries. The outer data is the object that carries the carrier details, and its
 * own data is the list of trace steps.
 */
package com.lanvaren.luckysheep.ui.mine.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.util.List;

/**
 * Tracking of an order's parcel (order/getExpressMessage). Two levels named data: this outer
 * object, and DataBeanX's list of trace entries.
 */
public class ExpressInfoBean extends BaseModel {

    /**
     * null when the reply has no tracking object.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    @Override
    public boolean isNull() {
        // Only a missing object counts as empty; an object whose trace list is empty or null is
        // still not null here.
        return data == null;
    }

    /**
     * The carrier details plus the trace list for one waybill.
     */
    public static class DataBeanX {

        private String com; // 快递公司
        private String nu; // 快递单号
        private String expressPic; // 快递公司图标
        /**
         * The trace entries in the order the server sends them; may be null.
         */
        private List<DataBean> data;

        public String getCom() {
            return com;
        }

        public void setCom(String com) {
            this.com = com;
        }

        public String getNu() {
            return nu;
        }

        public void setNu(String nu) {
            this.nu = nu;
        }

        public String getExpressPic() {
            return expressPic;
        }

        public void setExpressPic(String expressPic) {
            this.expressPic = expressPic;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One trace step: its text, a time and a date, all kept as strings.
         */
        public static class DataBean {

            private String context; // 物流信息
            private String time; // 时间
            private String ftime; // 日期

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getFtime() {
                return ftime;
            }

            public void setFtime(String ftime) {
                this.ftime = ftime;
            }
        }
    }
}
