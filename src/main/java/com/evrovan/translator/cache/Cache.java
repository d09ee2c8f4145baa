package com.evrovan.translator.cache;

/**
 * 按 url 存取的内存缓存
 */
public interface Cache<T> {

    void put(String url, T data);

    T get(String url);

    void clear();

    void trim();

    void remove(String url);

    /**
     * @return true: 距上次更新已超出更新间隔, 需要重新获取
     */
    boolean isOutOfUpdateSpan();

    void updateTime(long updateTime);
}
