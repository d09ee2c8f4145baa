package com.evrovan.commonlib.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Fragment基类: 填充getContentId()布局并绑定控件, 再依次调用initData、initView、initClick、processLogic
 */
public abstract class BaseFragment extends Fragment {

    private CompositeDisposable mDisposable;
    private Unbinder unbinder;

    @LayoutRes
    protected abstract int getContentId();

    protected void initData() {

    }

    protected void initView() {

    }

    protected void initClick() {

    }

    protected void processLogic() {

    }

    /**
     * Disposed when the view is destroyed.
     */
    protected void addDisposable(Disposable d) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(d);
    }

    /**
     * 日志标签
     */
    public String getName() {
        return getClass().getName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getContentId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initData();
        initView();
        initClick();
        processLogic();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        unbinder.unbind();
    }
}
