/*
 * A Cache of NovelTextInfo that stores nothing: put, remove, clear, trim and updateTime do
 * nothing, get returns null for every url, and isOutOfUpdateSpan always returns true.
 */
package com.evrovan.translator.cache;

import com.evrovan.translator.core.NovelTextInfo;

/**
 * 啥都不做
 */
class NoneMemCache implements Cache<NovelTextInfo> {
    @Override
    public void put(String url, NovelTextInfo data) {

    }

    @Override
    public NovelTextInfo get(String url) {
        return null;
    }

    @Override
    public void clear() {

    }

    @Override
    public void trim() {

    }

    @Override
    public void remove(String url) {

    }

    @Override
    public boolean isOutOfUpdateSpan() {
        return true;
    }

    @Override
    public void updateTime(long updateTime) {

    }
}
