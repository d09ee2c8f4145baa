package com.evrovan.commonlib.base;

/**
 * MVP Fragment基类: processLogic中创建并绑定Presenter, 视图销毁时解绑
 */
public abstract class BaseMVPFragment<T extends BaseContract.BasePresenter> extends BaseFragment {

    protected T mPresenter;

    protected abstract T bindPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void processLogic() {
        mPresenter = bindPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
