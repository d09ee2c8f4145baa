package com.evrovan.novel.loginsdk.listener;

import com.evrovan.novel.loginsdk.PlatformType;

/**
 * 分享结果监听器.
 */
public interface ShareListener {

	public void onComplete(PlatformType platform_type);

	public void onError(PlatformType platform_type, String err_msg);

	public void onCancel(PlatformType platform_type);
}
