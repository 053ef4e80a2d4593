/*
 * Holds one page of a balance history: the page count and, per row, the explanation, the time and
 * the amount changed. Callers page with totalPage and read the rows.
 */
package com.lanvaren.luckysheep.ui.mine.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.util.List;

/**
 * One page of balance changes of one kind (server/searchIntegralList).
 */
public class IntegralListBean extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public boolean isNull() {
        // An empty rows list still counts as not null; only a missing data object does.
        return data == null;
    }

    public static class DataBean {

        /**
         * The number of pages the server reports, for deciding whether another page can be loaded;
         * 0 when absent.
         */
        private int totalPage;
        private List<RowsBean> rows;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {

            private String uimcExplain; // 说明
            private String uimcTime; // 变动时间
            /**
             * A string as the server sends it, so any sign or format passes through unparsed.
             */
            private String uimcMoney; // 变动的数额

            public String getUimcExplain() {
                return uimcExplain;
            }

            public void setUimcExplain(String uimcExplain) {
                this.uimcExplain = uimcExplain;
            }

            public String getUimcTime() {
                return uimcTime;
            }

            public void setUimcTime(String uimcTime) {
                this.uimcTime = uimcTime;
            }

            public String getUimcMoney() {
                return uimcMoney;
            }

            public void setUimcMoney(String uimcMoney) {
                this.uimcMoney = uimcMoney;
            }
        }
    }
}
