/* Stand-in for the sign-in SDK's share settings: the platform app id. */
package com.evrovan.passportsdk.share.entity;

public class AppidObject {
    public String appid;
}
