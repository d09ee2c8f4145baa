package com.evrovan.novel.loginsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evrovan.novel.loginsdk.listener.AuthListener;
import com.evrovan.novel.loginsdk.listener.ShareListener;
import com.evrovan.novel.loginsdk.qq.QQHandler;
import com.evrovan.novel.loginsdk.share_media.IShareMedia;
import com.evrovan.novel.loginsdk.sogou.SogouHandler;
import com.evrovan.novel.loginsdk.weixin.WXHandler;

/**
 * Entry point for login and share: picks the platform's handler, gives it the platform config and
 * keeps it to receive the activity result. SINA has no handler, so its calls do nothing.
 */
public class SocialApi {

	private static SocialApi mApi;
	private final Context mContext;
	private SSOHandler mSSOHandler;

	private SocialApi(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized SocialApi get(Context context) {
		if (mApi == null) {
			mApi = new SocialApi(context);
		}
		return mApi;
	}

	public void doOauthVerify(Activity activity, PlatformType platformType, AuthListener listener) {
		SSOHandler handler = createHandler(platformType);
		if (handler != null) {
			handler.authorize(activity, listener);
		}
	}

	/**
	 * Callers build the media on an io thread; the share runs on the main thread.
	 */
	public void doShare(Activity activity, PlatformType platformType, IShareMedia shareMedia, ShareListener listener) {
		activity.runOnUiThread(() -> {
			SSOHandler handler = createHandler(platformType);
			if (handler != null) {
				handler.share(activity, shareMedia, listener);
			}
		});
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mSSOHandler != null) {
			mSSOHandler.onActivityResult(requestCode, resultCode, data);
		}
	}

	private SSOHandler createHandler(PlatformType platformType) {
		SSOHandler handler = null;
		if (platformType == PlatformType.SOGOU) {
			handler = new SogouHandler();
		} else if (platformType == PlatformType.QQ || platformType == PlatformType.QZONE) {
			handler = new QQHandler();
		} else if (platformType == PlatformType.WEIXIN || platformType == PlatformType.WEIXIN_CIRCLE) {
			handler = new WXHandler();
		}
		if (handler != null) {
			handler.onCreate(mContext, PlatformConfig.getPlatformConfig(platformType));
			mSSOHandler = handler;
		}
		return handler;
	}
}
