/*
 * Turns RxJava callbacks for an IModel response into two hooks, onSuccess and onFail. onNext sends
 * a model whose isError() is false to onSuccess and wraps an erroneous one in an ApiException
 * carried by a NetError. onError maps any throwable to a NetError, offers it to XApi's common
 * provider first, and calls onFail only if that provider is absent, disabled or declines it.
 */
package com.evrovan.commonlib.net;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import io.reactivex.subscribers.ResourceSubscriber;

import java.net.UnknownHostException;

import org.json.JSONException;

/**
 * API接口回调
 */
public abstract class ApiSubscriber<T extends IModel> extends ResourceSubscriber<T> {

    /**
     * Mapping: an existing NetError passes through unchanged, UnknownHostException becomes kind 1,
     * any of the three JSON parsing exceptions becomes kind 0, and anything else becomes kind 5.
     */
    @Override
    public void onError(Throwable e) {
        // A null throwable is ignored, so neither the common handler nor onFail runs.
        if (e != null) {
            NetError error;
            if (e instanceof NetError) {
                error = (NetError) e;
            } else if (e instanceof UnknownHostException) {  // 无网络
                error = new NetError(e, 1);
            } else if (e instanceof JSONException || e instanceof JsonParseException
                    || e instanceof JsonSyntaxException) {
                error = new NetError(e, 0);
            } else {
                error = new NetError(e, 5);
            }

            // Short-circuits left to right: onFail runs when the subclass disables the common
            // handler, when no provider is set, or when handleError returns false;
            // getCommonProvider() is called twice.
            if (!useCommonErrorHandler() ||
                    XApi.getCommonProvider() == null ||
                    !XApi.getCommonProvider().handleError(error)) {
                onFail(error);
            }
        }
    }

    @Override
    public void onNext(T t) {
        // Assumes t is non-null. A server error takes this path rather than onError, so it reaches
        // onFail with kind 4 directly and is never offered to the common provider.
        if (!t.isError()) {
            onSuccess(t);  // 成功处理
        } else {
            onFail(new NetError(new ApiException(t.getStatus(), t.getErrorMsg(), t.getErrorToast()), 4));  // 接口请求失败
        }
    }

    /**
     * Empty because each result has already been delivered through onNext or onError.
     */
    @Override
    public void onComplete() {
    }

    /**
     * Override to return false when this subscriber must see every network error in onFail.
     */
    protected boolean useCommonErrorHandler() {
        return true;
    }

    protected abstract void onSuccess(T t);

    /**
     * 出现错误时调用
     */
    protected abstract void onFail(NetError e);
}
