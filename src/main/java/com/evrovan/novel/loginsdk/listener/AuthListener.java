package com.evrovan.novel.loginsdk.listener;

import com.evrovan.novel.loginsdk.PlatformType;

/**
 * 授权监听器，获取用户资料.
 */
public interface AuthListener {
	
	/**
	 * 授权完成的动作.
	 */
	public void onComplete(PlatformType platform_name, String info,
			String userName, String sgId,boolean isRegistered,long initTime);
	
	/**
	 * 取消授权的动作
	 */
	public void onCancel(PlatformType platform_name);

	/**
	 * 授权错误的动作.
	 */
	public void onError(PlatformType platform_name, int errorCode, String message);
}
