package com.evrovan.reader.doggy.net.model;

import com.evrovan.commonlib.net.BaseModel;
import com.evrovan.reader.doggy.model.UserInfo;

/**
 * The logged-in user's full profile and balances.
 */
public class UserCompleteInfo extends BaseModel {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
