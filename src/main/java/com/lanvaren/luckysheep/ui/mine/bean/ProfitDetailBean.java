/*
 * Holds one page of the user's earnings: the page count and rows of a creation date and an amount.
 * The amount stays a string in fen, so any conversion to yuan is the caller's.
 */
package com.lanvaren.luckysheep.ui.mine.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.util.List;

/**
 * The user's earnings, one row per earning.
 */
public class ProfitDetailBean extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public boolean isNull() {
        // Only a missing data object counts as null; an empty page of rows does not.
        return data == null;
    }

    public static class DataBean {

        private int totalPage;
        private List<RowsBean> rows;

        /**
         * Total pages the server reports; absent means 0.
         */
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

            /**
             * The date as a plain string, unparsed.
             */
            private String totalEarningCreateDate;
            /**
             * In fen, as an integer string.
             */
            private String totalEarningMoney;

            public String getTotalEarningCreateDate() {
                return totalEarningCreateDate;
            }

            public void setTotalEarningCreateDate(String totalEarningCreateDate) {
                this.totalEarningCreateDate = totalEarningCreateDate;
            }

            public String getTotalEarningMoney() {
                return totalEarningMoney;
            }

            public void setTotalEarningMoney(String totalEarningMoney) {
                this.totalEarningMoney = totalEarningMoney;
            }
        }
    }
}
