package com.evrovan.commonlib.net;

/**
 * 接口返回数据的公共约定, ApiSubscriber据此区分成功和失败
 */
public interface IModel {

    boolean isError();

    int getStatus();

    String getErrorMsg();

    String getErrorToast();
}
