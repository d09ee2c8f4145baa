package com.evrovan.commonlib.net;

/**
 * 网络请求错误. type: 0 解析错误, 1 无网络, 4 接口返回失败(cause为ApiException), 5 其他
 */
public class NetError extends Exception {

    private final int type;

    public NetError(Throwable cause, int type) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * 接口返回失败时的异常, 其他错误为null
     */
    public ApiException getApiException() {
        return getCause() instanceof ApiException ? (ApiException) getCause() : null;
    }
}
