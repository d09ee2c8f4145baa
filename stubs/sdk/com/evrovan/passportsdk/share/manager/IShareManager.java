/* Stand-in for the sign-in SDK's share manager interface. */
package com.evrovan.passportsdk.share.manager;

import com.evrovan.passportsdk.IResponseUIListener;

public interface IShareManager {
    enum ShareType {
        SHARE_TO_WECHAT_TYPE_WEBPAGE, SHARE_TO_QZONE_TYPE_IMAGE_TEXT, SHARE_TO_QQ_TYPE_IMAGE_TEXT
    }

    void share(Object shareObject, IResponseUIListener listener);
}
