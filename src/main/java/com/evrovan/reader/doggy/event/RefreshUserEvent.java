package com.evrovan.reader.doggy.event;

import com.evrovan.reader.doggy.model.UserInfo;

/**
 * Posted on RxBus after the stored user is updated from the server.
 */
public class RefreshUserEvent {
    public UserInfo user;

    public RefreshUserEvent(UserInfo user) {
        this.user = user;
    }
}
