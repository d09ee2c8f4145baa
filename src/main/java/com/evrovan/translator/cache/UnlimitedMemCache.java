/*
 * Keeps every entry in a ConcurrentHashMap keyed by url, with no size bound and no expiry: put,
 * get, remove and clear go straight to the map, trim and updateTime do nothing, and
 * isOutOfUpdateSpan always returns true.
 */
package com.evrovan.translator.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 无限制使用 Memory
 */
class UnlimitedMemCache<T> implements Cache<T> {
    /**
     * ConcurrentHashMap throws NullPointerException on a null url or null data. A second put for
     * the same url replaces the earlier value.
     */
    Map<String, T> mDatas;
    public UnlimitedMemCache() {
        mDatas = new ConcurrentHashMap<>();
    }

    @Override
    public void put(String url, T data) {
        mDatas.put(url, data);
    }

    @Override
    public T get(String url) {
        return mDatas.get(url);
    }

    @Override
    public void clear() {
        mDatas.clear();
    }

    @Override
    public void trim() {

    }

    @Override
    public void remove(String url) {
        mDatas.remove(url);
    }

    @Override
    public boolean isOutOfUpdateSpan() {
        return true;
    }

    @Override
    public void updateTime(long updateTime) {

    }
}
