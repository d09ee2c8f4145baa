/* Stand-in for the sign-in SDK's QQ / QZone share content. */
package com.evrovan.passportsdk.share.entity;

import android.app.Activity;

import com.evrovan.passportsdk.share.manager.IShareManager;

public class QQShareObject {
    public IShareManager.ShareType shareType;
    public Activity activity;
    public String title;
    public String summary;
    public String targetUrl;
    public String imageUrl;
}
