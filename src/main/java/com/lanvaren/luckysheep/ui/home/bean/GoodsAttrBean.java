package com.lanvaren.luckysheep.ui.home.bean;

import java.util.List;

/**
 * One spec group of a goods' sg_attribute_list (a JSON array): its name and its values.
 */
public class GoodsAttrBean {

    private String arg;
    private List<String> arr;

    public String getArg() {
        return arg;
    }

    public void setArg(String arg) {
        this.arg = arg;
    }

    public List<String> getArr() {
        return arr;
    }

    public void setArr(List<String> arr) {
        this.arr = arr;
    }
}
