/*
 * Connects the login SDK's WEIXIN handler to the passport SDK. onCreate stores the context and
 * config. authorize builds a UserEntity and starts a WECHAT login, and share sends web-page media
 * through a WECHAT share manager. A successful passport login yields a userid and sgid, which
 * LoginApi.thirdPartyLoginVerify checks before the caller's AuthListener hears the result. Both
 * flows report through the two IResponseUIListener fields, which onActivityResult also hands to
 * the factories so results returned to the activity reach the same listeners. onCreate must run
 * before authorize or share, because both read context and mConfig.
 */
package com.evrovan.novel.loginsdk.weixin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.evrovan.novel.loginsdk.PlatformConfig;
import com.evrovan.novel.loginsdk.PlatformType;
import com.evrovan.novel.loginsdk.R;
import com.evrovan.novel.loginsdk.SSOHandler;
import com.evrovan.novel.loginsdk.http.LoginApi;
import com.evrovan.novel.loginsdk.listener.AuthListener;
import com.evrovan.novel.loginsdk.listener.ShareListener;
import com.evrovan.novel.loginsdk.share_media.IShareMedia;
import com.evrovan.novel.loginsdk.share_media.ShareWebMedia;
import com.evrovan.novel.loginsdk.utils.NetUtils;
import com.evrovan.passportsdk.ILoginManager;
import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.LoginManagerFactory;
import com.evrovan.passportsdk.entity.UserEntity;
import com.evrovan.passportsdk.share.ShareManagerFactory;
import com.evrovan.passportsdk.share.entity.AppidObject;
import com.evrovan.passportsdk.share.entity.WeChatShareObject;
import com.evrovan.passportsdk.share.manager.IShareManager;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class WXHandler extends SSOHandler {
	private Context context;
	private AuthListener mAuthListener;
	private ShareListener mShareListener;
	/**
	 * Set by authorize and read by longinListener.onFail for string resources, so it must be set
	 * before any login failure is reported.
	 */
	private Activity activity;
	private PlatformConfig.Weixin mConfig;

	@Override
	public void onCreate(Context context, PlatformConfig.Platform config) {
		this.context = context;
		mConfig = (PlatformConfig.Weixin) config;
	}

	@Override
	public void authorize(Activity activity, AuthListener authListener) {
		this.activity = activity;
		mAuthListener = authListener;

		// getInstance throws RuntimeException when the passport SDK is not initialized or its
		// service is not declared, so authorize can throw here before any listener is called.
		LoginManagerFactory loginFactory = LoginManagerFactory
				.getInstance(context);

		// createLoginManager passes clientId and clientSecret to ConfigUtils.checkArgs, and for
		// WECHAT reads both the mobile and the wap WeChat app ids; only the mobile one is set
		// here.
		UserEntity userEntity = new UserEntity();
		userEntity.setQqMobileAppId(PlatformConfig.APP_ID_FOR_QQ);
		userEntity.setQqWapAppId(PlatformConfig.APP_ID_FOR_QQ);
		userEntity.setWeiboMobileAppId(PlatformConfig.CONSUMER_KEY);
		userEntity.setWeiboWapAppId(PlatformConfig.CONSUMER_KEY);
		userEntity.setWeiboRedirectUrl(PlatformConfig.REDIRECT_URL);
		userEntity.setWeChatMobileAppId(PlatformConfig.weixinAppId);
		userEntity.setClientId(PlatformConfig.PassPortClientid);
		userEntity.setClientSecret(PlatformConfig.PassPortClientSecret);
		ILoginManager loginManager = loginFactory.createLoginManager(context,
				userEntity, LoginManagerFactory.ProviderType.WECHAT);
		// Passes null as the login type and true for isMobile; the outcome is delivered to
		// longinListener.
		loginManager.login(activity, null, longinListener, true);
		loginManager.logout();

	}

	IResponseUIListener longinListener = new IResponseUIListener() {

		@Override
		public void onSuccess(JSONObject json) {
			try {
				// optString returns "" for a missing key, so uid and sgid may reach verification
				// as empty strings.
				String username = json.optString("uniqname");
				final String uid = json.optString("userid");
				final String sgid = json.optString("sgid");
				LoginApi.getInstance().thirdPartyLoginVerify(uid,
						sgid, mConfig.eid, mConfig.cuuid,
						mConfig.versioncode,
						new NetUtils.HttpResponseCallBack() {

							@Override
							public void onSuccess(JSONObject jsonObject) {
								// A null response calls neither onComplete nor onError.
								if (jsonObject != null) {
									int status = jsonObject.optInt("status");
									String msg = jsonObject.optString("msg");
									// Only status 0 counts as success; optLong gives 0 when
									// initTime is absent, and the full response JSON goes to
									// onComplete along with the passport username and sgid.
									if (status == 0) {
										boolean isInit = jsonObject.optBoolean("inited");
										long initTime = jsonObject.optLong("initTime");
										mAuthListener.onComplete(PlatformType.SOGOU,
												jsonObject.toString(),username,sgid,isInit,initTime);
									} else {
										onFail(-1000, msg);
									}
								}

							}

							@Override
							public void onFailure() {
								onFail(-1000, "验证失败");
							}
						});

			} catch (Exception e) {
				e.printStackTrace();
				// An exception while starting verification is reported with code -1000 and a fixed
				// message; -1000 matches no case below, so that message is passed through.
				onFail(-1000, "passport登录错误");
			}
		}

		// -1 is a cancel, which calls onCancel and then still reaches onError. 100014, 100015 and
		// 100030 use the qq_login_tip string, and 100019 uses install_wx_notice. Any other code
		// keeps errmsg.
		@Override
		public void onFail(int errcode, String errmsg) {
			String errString = errmsg;
			switch (errcode) {
			case -1:
				errString = activity.getString(R.string.login_canceled);
				mAuthListener.onCancel(PlatformType.WEIXIN);
				break;
			case 100014:
			case 100015:
			case 100030:
				// QQ登录失败
				errString = activity.getString(R.string.qq_login_tip);
				break;
			case 100019:
				errString = activity.getString(R.string.install_wx_notice);
				break;
			default:
				break;
			}
			mAuthListener.onError(PlatformType.WEIXIN, errcode, errString);
		}

	};
	


	@Override
	public void share(Activity activity, IShareMedia shareMedia,
			ShareListener listener) {
		// The activity argument is not used; the manager is built from the onCreate context and
		// PlatformConfig.weixinAppId.
		mShareListener = listener;
		
		ShareManagerFactory shareManagerFactory = ShareManagerFactory
				.getInstance(context);
		AppidObject apiObject = new AppidObject();
		apiObject.appid = PlatformConfig.weixinAppId;
		IShareManager shareManager = shareManagerFactory.createShareManager(apiObject, ShareManagerFactory.ProviderType.WECHAT);
		// Other media types return without calling the share manager or mShareListener.
		if(shareMedia instanceof ShareWebMedia){
			WeChatShareObject shareObject = new WeChatShareObject();
			shareObject.shareType = IShareManager.ShareType.SHARE_TO_WECHAT_TYPE_WEBPAGE;
			
			// scene is true only when this handler's config is named WEIXIN_CIRCLE, so one class
			// serves both share targets.
			if(mConfig.getName() == PlatformType.WEIXIN_CIRCLE){
				shareObject.scene = true;
			} else {
				shareObject.scene = false;
			}
			
			shareObject.title = ((ShareWebMedia) shareMedia).getTitle();
			shareObject.description = ((ShareWebMedia) shareMedia).getDescription();
			shareObject.webpageUrl = ((ShareWebMedia) shareMedia).getWebPageUrl();
			// PNG is lossless, so Bitmap.compress ignores the quality of 100; the whole encoded
			// image becomes thumbByte.
			if(((ShareWebMedia) shareMedia).getThumb() != null){
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				((ShareWebMedia) shareMedia).getThumb().compress(Bitmap.CompressFormat.PNG, 100, baos);
				byte[] datas = baos.toByteArray();
				shareObject.thumbByte = datas;
			}
			
			shareManager.share(shareObject, shareListener);
		}
		
	}

	private IResponseUIListener shareListener = new IResponseUIListener() {

		@Override
		public void onSuccess(JSONObject obj) {
			// Reports PlatformType.WEIXIN even when the config is WEIXIN_CIRCLE.
			mShareListener.onComplete(PlatformType.WEIXIN);
		}

		@Override
		public void onFail(int errcode, String errmsg) {
			switch (errcode) {
			// A cancel still goes through onError, with its message replaced by a fixed text.
			case -4001:
				errmsg = "取消分享";
				break;
			default:
				break;
			}
			mShareListener.onError(PlatformType.WEIXIN, errmsg);
		}

	};

	/**
	 * Both factories receive every result; LoginManagerFactory acts only on codes 60000, 60010 and
	 * 5000.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LoginManagerFactory.onActivityResultData(requestCode, resultCode, data,
				longinListener);
		ShareManagerFactory.onActivityResultData(requestCode, resultCode, data,
				shareListener);
	}
	
	

}
