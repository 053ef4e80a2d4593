/*
 * Holds one page of system messages: totalPage plus rows, each row a time and a text, both kept as
 * strings. It overrides two base checks, isNull and isRepeatLogin, so they work together. A caller
 * that tests isNull first does not mistake a "99" reply for missing data.
 */
package com.lanvaren.luckysheep.ui.home.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.util.List;

/**
 * One page of system messages (server/searchSystemMessageList with type 1).
 */
public class SystemMessageBean extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * "99" (log in again) comes without data: it is a repeat login, not an empty page.
     */
    @Override
    public boolean isNull() {
        // For example, code "99" with no data gives isNull false and isRepeatLogin true. Any other
        // code with no data gives isNull true.
        return data == null && !isRepeatLogin();
    }

    @Override
    public boolean isRepeatLogin() {
        // code is inherited from BaseModel. The constant comes first, so a null code yields false
        // rather than an exception.
        return "99".equals(code);
    }

    public static class DataBean {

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

            private String sysMessageDatetime;
            private String sysMessageContent;

            public String getSysMessageDatetime() {
                return sysMessageDatetime;
            }

            public void setSysMessageDatetime(String sysMessageDatetime) {
                this.sysMessageDatetime = sysMessageDatetime;
            }

            public String getSysMessageContent() {
                return sysMessageContent;
            }

            public void setSysMessageContent(String sysMessageContent) {
                this.sysMessageContent = sysMessageContent;
            }
        }
    }
}
