/*
 * Holds one page of the notice list: totalPage and the rows, each row an id and a title. A row's
 * id is sent to fetch that notice's full text, which comes back as NoticeTxtBean. isNull only
 * reports a reply without a data object.
 */
package com.lanvaren.luckysheep.ui.home.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.util.List;

/**
 * One page of notices (server/searchSystemMessageList with type 0).
 */
public class NoticeBean extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public boolean isNull() {
        // The rows inside data are not checked, so an empty rows list still counts as a page.
        return data == null;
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

            /**
             * The notice id, the noticeId of server/searchNotice.
             */
            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
