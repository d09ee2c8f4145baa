/*
 * Defines the login screen pair: the view shows verify or wait loading, hides it and reports a
 * checked state, while the presenter starts loginQQ, loginWX or passport logins and handles enter
 * and back.
 */
package com.evrovan.reader.doggy.presenter.contract;

import com.evrovan.commonlib.base.BaseContract;

public interface UserLoginContract {
    public interface View extends BaseContract.BaseView {
        public void showVerifyLoading();

        public void showWaitLoading();

        public void hideLoading();

        public boolean isChecked();
    }

    public interface Presenter extends BaseContract.BasePresenter<View> {
        public long loginQQ();

        public long loginWX();

        public long passportLogin(int type);

        public void pressEnter();

        public boolean pressBack();
    }
}
