package com.lanvaren.luckysheep.ui.mine.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.util.List;

/**
 * The area tree (basic/getAreas): provinces, each with its cities in children, each city with its
 * districts. The address picker reads it back as JSON, so the accessors name the JSON keys.
 */
public class AreaSelectBean extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public boolean isNull() {
        return data == null || data.isEmpty();
    }

    public static class DataBean {

        private Integer id;
        private String name;
        private List<DataBean> children;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<DataBean> getChildren() {
            return children;
        }

        public void setChildren(List<DataBean> children) {
            this.children = children;
        }
    }
}
