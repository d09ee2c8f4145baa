package com.evrovan.booklib.net.model;

import com.evrovan.commonlib.net.BaseModel;

/**
 * Answer of the cloud-shelf calls. data is JSON text: a CloudBookListDataResult for the list call.
 */
public class CloudBookResult extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }
}
