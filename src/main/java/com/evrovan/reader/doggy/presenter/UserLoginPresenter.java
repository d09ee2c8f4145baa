/*
 * Implements the login contract on the Rx presenter base with fixed results. Each login method
 * returns 0, pressBack returns false, and pressEnter does nothing.
 */
package com.evrovan.reader.doggy.presenter;

import com.evrovan.commonlib.base.RxPresenter;
import com.evrovan.reader.doggy.presenter.contract.UserLoginContract;

public class UserLoginPresenter extends RxPresenter<UserLoginContract.View> implements UserLoginContract.Presenter {

    @Override
    public long passportLogin(int type) {
        return 0;
    }

    @Override
    public void pressEnter() {

    }

    @Override
    public long loginQQ() {
        return 0;
    }

    @Override
    public long loginWX() {
        return 0;
    }

    @Override
    public boolean pressBack() {
        return false;
    }
}
