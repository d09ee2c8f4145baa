/*
 * Base class for per-platform login and share handlers. Every method has an empty default body, so
 * a subclass overrides only the steps it supports: setup with its platform config, authorize,
 * share, and results forwarded from the host activity's onActivityResult.
 */
package com.evrovan.novel.loginsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evrovan.novel.loginsdk.listener.AuthListener;
import com.evrovan.novel.loginsdk.listener.ShareListener;
import com.evrovan.novel.loginsdk.share_media.IShareMedia;

public abstract class SSOHandler {
	public void onCreate(Context context, PlatformConfig.Platform platform){};
	public void authorize(Activity activity, AuthListener listener){};
	public void share(Activity activity,IShareMedia shareMedia, ShareListener shareListener){};
	public void onActivityResult(int requestCode, int resultCode, Intent data){};
}
