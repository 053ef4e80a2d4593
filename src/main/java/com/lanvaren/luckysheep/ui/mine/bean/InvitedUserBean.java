/*
 * Holds one page of the users the current user has invited, with the page count and, per user, the
 * nickname, the head image and when they were invited. Nothing here parses or joins a head image's
 * value into a URL.
 */
package com.lanvaren.luckysheep.ui.mine.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.util.List;

/**
 * One page of the users the current user invited (server/searchCustomerInfo).
 */
public class InvitedUserBean extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public boolean isNull() {
        // Only a missing data object makes this true; a page with no rows is not null.
        return data == null;
    }

    public static class DataBean {

        /**
         * The total page count for paging; it stays 0 when the reply leaves it out.
         */
        private int totalPage;
        /**
         * The invited users of this page; may be null or empty.
         */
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

            /**
             * The name shown for the invited user, as the server sends it.
             */
            private String uiNickname;
            /**
             * A full URL or an uploaded file name.
             */
            private String uiHeadurl;
            /**
             * When the user was invited.
             */
            private String urAddtime;

            public String getUiNickname() {
                return uiNickname;
            }

            public void setUiNickname(String uiNickname) {
                this.uiNickname = uiNickname;
            }

            public String getUiHeadurl() {
                return uiHeadurl;
            }

            public void setUiHeadurl(String uiHeadurl) {
                this.uiHeadurl = uiHeadurl;
            }

            public String getUrAddtime() {
                return urAddtime;
            }

            public void setUrAddtime(String urAddtime) {
                this.urAddtime = urAddtime;
            }
        }
    }
}
