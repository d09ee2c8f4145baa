/* Stand-in for the sign-in SDK's WeChat share content (scene true: Moments). */
package com.evrovan.passportsdk.share.entity;

import com.evrovan.passportsdk.share.manager.IShareManager;

public class WeChatShareObject {
    public IShareManager.ShareType shareType;
    public boolean scene;
    public String title;
    public String description;
    public String webpageUrl;
    public byte[] thumbByte;
}
