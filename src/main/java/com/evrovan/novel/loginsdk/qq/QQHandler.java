/*
 * Runs QQ login through the passport SDK and QQ sharing through its share manager, reporting
 * results to the app's AuthListener and ShareListener. authorize stores the activity and listener,
 * then starts a login whose result reaches loginListener either directly or through
 * onActivityResult. loginListener then checks the login with the passport verify endpoint through
 * LoginApi, and it reports completion only when that answer has status 0. Failures go through
 * loginListener.onFail, which maps error codes to messages. onCreate must run first, since
 * authorize and share read the stored context and config.
 */
package com.evrovan.novel.loginsdk.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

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
import com.evrovan.passportsdk.share.ShareManagerFactory;
import com.evrovan.passportsdk.share.entity.AppidObject;
import com.evrovan.passportsdk.share.entity.QQShareObject;
import com.evrovan.passportsdk.share.manager.IShareManager;

import org.json.JSONObject;

public class QQHandler extends SSOHandler {

	/**
	 * Set by authorize and read by every login callback, so a result that arrives before authorize
	 * has no listener to call.
	 */
	private AuthListener mAuthListener;
	private ShareListener mShareListener;
	private Context context;
	private PlatformConfig.QQ mConfig;
	/**
	 * Kept so that onFail can load localized error strings; authorize sets it.
	 */
	private Activity activity;
	
	@Override
	public void onCreate(Context ctx, PlatformConfig.Platform config) {
		context = ctx;
		mConfig = (PlatformConfig.QQ) config;
	}
	
	@Override
	public void authorize(Activity act, AuthListener listener) {
		activity = act;
		this.mAuthListener = listener;
		
		// The entity carries the app ids and passport client credentials from PlatformConfig, and
		// the login manager is created with them.
		final LoginManagerFactory loginFactory = LoginManagerFactory.getInstance(context);
        com.evrovan.passportsdk.entity.UserEntity userEntity = new com.evrovan.passportsdk.entity.UserEntity();
        userEntity.setQqMobileAppId(PlatformConfig.APP_ID_FOR_QQ);
        userEntity.setQqWapAppId(PlatformConfig.APP_ID_FOR_QQ);
        userEntity.setWeiboMobileAppId(PlatformConfig.CONSUMER_KEY);
        userEntity.setWeiboWapAppId(PlatformConfig.CONSUMER_KEY);
        userEntity.setWeiboRedirectUrl(PlatformConfig.REDIRECT_URL);
        userEntity.setWeChatMobileAppId(PlatformConfig.weixinAppId);
        userEntity.setClientId(PlatformConfig.PassPortClientid);
        userEntity.setClientSecret(PlatformConfig.PassPortClientSecret);

        ILoginManager loginManager = loginFactory.createLoginManager(context, userEntity, LoginManagerFactory.ProviderType.QQ);
		// Starts the QQ login; the outcome is delivered later to loginListener rather than
		// returned here.
		loginManager.login(activity, null, loginListener, true);
		loginManager.logout();
	}
	
	@Override
	public void share(Activity act, IShareMedia media, ShareListener listener) {
		this.mShareListener = listener;
		
		final ShareManagerFactory shareManagerFactory = ShareManagerFactory.getInstance(context);
        AppidObject apiObject = new AppidObject();
        apiObject.appid = PlatformConfig.APP_ID_FOR_QQ;
		
		IShareManager shareManager = shareManagerFactory.createShareManager(apiObject, ShareManagerFactory.ProviderType.QQ);
		
		// Only web media is handled; any other media type returns without sharing and without
		// calling the share listener.
		if (media instanceof ShareWebMedia) {
			QQShareObject shareObject = new QQShareObject();
			// Picks the image-text share target from the configured platform: QZONE goes to the
			// Qzone type, and anything else goes to QQ.
			if (mConfig.getName() == PlatformType.QZONE) {
				shareObject.shareType = IShareManager.ShareType.SHARE_TO_QZONE_TYPE_IMAGE_TEXT;
			} else {
				shareObject.shareType = IShareManager.ShareType.SHARE_TO_QQ_TYPE_IMAGE_TEXT;
			}
			shareObject.activity = act;
			shareObject.title = ((ShareWebMedia)media).getTitle();
			shareObject.summary = ((ShareWebMedia)media).getDescription();
			shareObject.targetUrl = ((ShareWebMedia)media).getWebPageUrl();
			shareObject.imageUrl = ((ShareWebMedia)media).getCoverUrl();
			
			shareManager.share(shareObject, shareListener);
		}
	}
	
	private IResponseUIListener loginListener = new IResponseUIListener() {

        @Override
        public void onSuccess(JSONObject obj) {

            try {
                // optString yields an empty string for a missing key, so absent fields are sent as
                // empty query values instead of failing.
                String username = obj.optString("uniqname");
                String userid = obj.optString("userid");
                String sgid = obj.optString("sgid");
                //接口验证passport信息
                LoginApi.getInstance().thirdPartyLoginVerify(userid, sgid, mConfig.eid, mConfig.cuuid, mConfig.versioncode, new NetUtils.HttpResponseCallBack() {
                    @Override
                    public void onSuccess(JSONObject responseObject) {
                        if(null!=responseObject){
                        	int status = responseObject.optInt("status");
                        	String msg= responseObject.optString("msg");
                        	// Any nonzero status reports the server's msg through onFail with code
                        	// -1000, which falls to the default case and passes msg through
                        	// unchanged.
                        	if (status != 0) {
                        		onFail(-1000, msg);
							}else{
								 boolean isInit = responseObject.optBoolean("inited");
								 // optLong gives 0 and optBoolean gives false when the field is
								 // missing.
								 long initTime = responseObject.optLong("initTime");
		                         mAuthListener.onComplete(PlatformType.SOGOU, responseObject.toString(),username,sgid, isInit,initTime);
							}
                        }else{
                            // A null response triggers one more verify call with the same
                            // arguments; a second null or a transport failure ends in onFail with
                            // the fixed verify-failed text.
                            LoginApi.getInstance().thirdPartyLoginVerify(userid, sgid, mConfig.eid, mConfig.cuuid, mConfig.versioncode, new NetUtils.HttpResponseCallBack() {
                                @Override
                                public void onSuccess(JSONObject responseObject) {
                                    if(null!=responseObject){
                                        int status = responseObject.optInt("status");
                                        String msg= responseObject.optString("msg");
                                        if (status != 0) {
                                            onFail(-1000, msg);
                                        }else{
                                            boolean isInit = responseObject.optBoolean("inited");
                                            long initTime = responseObject.optLong("initTime");
                                            mAuthListener.onComplete(PlatformType.SOGOU, responseObject.toString(),username,sgid, isInit,initTime);
                                        }
                                    }else{
                                        onFail(-1000, "验证失败");
                                    }
                                }
                                @Override
                                public void onFailure() {
                                    onFail(-1000, "验证失败");
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure() {
                        onFail(-1000, "验证失败");
                    }
                });
            } catch (Exception e) {
                // Reached by exceptions thrown synchronously, such as getPassportLoginVerify
                // rejecting an unset verify URL; these are reported as code -1000 with a
                // login-error message.
                e.printStackTrace();
                onFail(-1000, "passport登录错误");
            }
        }

        @Override
        public void onFail(int errCode, String errMsg) {
        	String errString;
            switch (errCode) {
			// Code -1 fires onCancel and then, after the switch, onError as well, so the listener
			// sees both for one cancellation.
			case -1:
				errString = activity.getString(R.string.login_canceled);
				mAuthListener.onCancel(PlatformType.QQ);
				break;
			// These three codes share one localized login tip; 100019 gets the install notice, and
			// any other code keeps the caller's message.
			case 100014:
            case 100015:
            case 100030: {
                errString = activity.getString(R.string.qq_login_tip);
                break;
            }
            case 100019:
                errString = activity.getString(R.string.install_wx_notice);
                break;
            default:
            	errString = errMsg;
            	break;
			}
            mAuthListener.onError(PlatformType.QQ, errCode, errString);
        }
    };
    
    private IResponseUIListener shareListener = new IResponseUIListener() {
		
        @Override
        public void onSuccess(JSONObject obj) {
        	mShareListener.onComplete(PlatformType.QQ);
        }

        @Override
        public void onFail(int errCode, String errMsg) {
            switch (errCode) {
			// -4001 replaces the message with a canceled-share text; every code ends in onError,
			// never in a separate cancel callback.
			case -4001:
				errMsg = "取消分享";
				break;
			default:
				break;
            }
            mShareListener.onError(PlatformType.QQ, errMsg);
        }
    };

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both factories get the same result so that a returning login or share activity reaches
		// its own listener.
		LoginManagerFactory.onActivityResultData(requestCode, resultCode, data, loginListener);
		ShareManagerFactory.onActivityResultData(requestCode, resultCode, data, shareListener);
	}
	
}
