package com.lanvaren.luckysheep.ui.home.bean;

import com.lanvaren.luckysheep.base.BaseModel;

/**
 * Reply of a picture upload: data holds the stored file names, sent on with the review.
 */
public class UploadPicBean extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public boolean isNull() {
        return data == null;
    }
}
