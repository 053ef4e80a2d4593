/*
 * Response model carrying a single string payload; isNull is true when that payload is null or
 * empty.
 */
package com.lanvaren.luckysheep.ui.login.bean;

import android.text.TextUtils;

import com.lanvaren.luckysheep.base.BaseModel;

public class DataStringBean extends BaseModel {

    public String data;

    @Override
    public boolean isNull() {
        return data == null || TextUtils.isEmpty(data) || "".equals(data);
    }
}
