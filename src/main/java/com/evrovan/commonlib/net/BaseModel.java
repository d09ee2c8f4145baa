package com.evrovan.commonlib.net;

/**
 * 接口返回的基类: status为0表示成功, 否则msg是服务器给出的错误说明
 */
public class BaseModel implements IModel {

    protected int status;
    protected String msg;

    @Override
    public boolean isError() {
        return status != 0;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getErrorMsg() {
        return msg;
    }

    /**
     * The server's msg is the text shown to the user.
     */
    @Override
    public String getErrorToast() {
        return msg;
    }
}
