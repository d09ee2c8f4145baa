/* Stand-in for the sign-in SDK's extra account data (uid, token, app id of a vendor login). */
package com.evrovan.passportsdk.entity;

public class BaseExtraEntity {
    private String uid;
    private String accessToken;
    private String mobileAppId;

    public String getUid() { return uid; }

    public String getAccessToken() { return accessToken; }

    public String getMobileAppId() { return mobileAppId; }
}
