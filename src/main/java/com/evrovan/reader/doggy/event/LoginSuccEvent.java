package com.evrovan.reader.doggy.event;

import com.evrovan.reader.doggy.model.UserInfo;

/**
 * Posted on RxBus after a login is verified and the user stored.
 */
public class LoginSuccEvent {
    public int type;
    public UserInfo user;
    public boolean isInit;
    public long initTime;
    public String loginKey;
    public String loginUrl;

    public LoginSuccEvent(int type, UserInfo user, boolean isInit, long initTime) {
        this.type = type;
        this.user = user;
        this.isInit = isInit;
        this.initTime = initTime;
    }
}
