/*
 * Runs the passport SDK's own account login, then confirms it with the passport verify endpoint
 * through LoginApi before reporting to the app's AuthListener. authorize stores the activity and
 * listener and starts the login. The result reaches listener directly or through onActivityResult,
 * and each error path goes through listener.onFail for code mapping. onCreate must run first,
 * since authorize reads the stored context and config.
 */
package com.evrovan.novel.loginsdk.sogou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evrovan.novel.loginsdk.PlatformConfig;
import com.evrovan.novel.loginsdk.PlatformType;
import com.evrovan.novel.loginsdk.R;
import com.evrovan.novel.loginsdk.SSOHandler;
import com.evrovan.novel.loginsdk.http.LoginApi;
import com.evrovan.novel.loginsdk.listener.AuthListener;
import com.evrovan.novel.loginsdk.utils.NetUtils;
import com.evrovan.passportsdk.ILoginManager;
import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.LoginManagerFactory;

import org.json.JSONObject;

public class SogouHandler extends SSOHandler {
	
	private AuthListener mAuthListener;
	private Context context;
	private PlatformConfig.Sogou mConfig;
	private Activity activity;
	
    @Override
    public void onCreate(Context ctx, PlatformConfig.Platform config) {
        context = ctx;
        mConfig = (PlatformConfig.Sogou) config;
    }

    @Override
    public void authorize(Activity act, AuthListener listener) {
    	activity = act;
        this.mAuthListener = listener;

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
        // Beyond the ids and credentials, this entity turns on the find-password destroy flag,
        // sets its return URL and turns on the new UI flag.
        userEntity.setFindPasswordDestroyFlag(true);
        userEntity.setFindPasswordReturnUrl("https://www.portal.example");
        userEntity.setNewUiFlag(true);

        ILoginManager loginManager = loginFactory.createLoginManager(context, userEntity, LoginManagerFactory.ProviderType.SOGOU);
        // The outcome arrives later in listener, not as a return value.
        loginManager.login(activity, null, this.listener, true);
        loginManager.logout();
    }
    
    /**
     * Package-private and used by both authorize and onActivityResult, so both SDK paths report
     * through the same handling.
     */
    IResponseUIListener listener = new IResponseUIListener() {

        @Override
        public void onSuccess(JSONObject obj) {
            try {
                String username = obj.optString("uniqname");
                String userid = obj.optString("userid");
                String sgid = obj.optString("sgid");
                // Missing uniqname, userid or sgid become empty strings from optString; userid is
                // sent as the ppid query value and cuuid as uuid.
                LoginApi.getInstance().thirdPartyLoginVerify(userid, sgid, mConfig.eid, mConfig.cuuid, mConfig.versioncode, new NetUtils.HttpResponseCallBack() {
                    @Override
                    public void onSuccess(JSONObject responseObject) {
                        // A null response calls no listener method at all, unlike a nonzero status
                        // or a transport failure.
                        if(null!=responseObject){
                        	int status = responseObject.optInt("status");
                        	String msg= responseObject.optString("msg");
                        	if (status != 0) {
                        		// Calls the enclosing listener's onFail; -1000 reaches the default
                        		// case, so the server's msg is passed through.
                        		onFail(-1000, msg);
							}else{
								 boolean isInit = responseObject.optBoolean("inited");
								 long initTime = responseObject.optLong("initTime");
		                         mAuthListener.onComplete(PlatformType.SOGOU, responseObject.toString(),username,sgid, isInit,initTime);
							}
                        }
                    }

                    @Override
                    public void onFailure() {
                        onFail(-1000, "验证失败");
                    }
                });
            } catch (Exception e) {
                // Catches synchronous exceptions, such as an unset verify URL, and reports them as
                // code -1000.
                e.printStackTrace();
                onFail(-1000, "passport登录错误");
            }
        }

        @Override
        public void onFail(int errCode, String errMsg) {
        	String errString;
            switch (errCode) {
			// Cancellation fires onCancel and then, once the switch ends, onError as well.
			case -1:
				errString = activity.getString(R.string.login_canceled);
	            mAuthListener.onCancel(PlatformType.SOGOU);
				break;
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
            mAuthListener.onError(PlatformType.SOGOU, errCode, errString);
        }
    };

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only login results are forwarded, since this handler has no share path.
		LoginManagerFactory.onActivityResultData(requestCode, resultCode, data, listener);
	}
}
