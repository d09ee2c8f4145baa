package com.evrovan.commonlib.net;

/**
 * 应用向XApi注册的网络配置, 见XApi.registerProvider
 */
public interface NetProvider {

    /**
     * 每个请求都经过的处理器, 可为null
     */
    RequestHandler configHandler();

    /**
     * ApiSubscriber的公共错误处理; 返回true表示已处理, 不再调用onFail
     */
    boolean handleError(NetError error);
}
