package com.evrovan.commonlib.download;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * 把下载流的开始、完成和错误转给FileCallBack
 */
public class FileSubscriber<T> extends ResourceSubscriber<T> {

    private final FileCallBack<T> callBack;

    public FileSubscriber(FileCallBack<T> callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onStart() {
        super.onStart();
        callBack.onStart();
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        callBack.onError(e);
    }

    @Override
    public void onComplete() {
        callBack.onSuccess();
    }
}
