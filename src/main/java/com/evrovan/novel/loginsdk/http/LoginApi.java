/*
 * Builds GET request URLs for the passport login check and sends them through NetUtils.doGet,
 * passing the caller's callback straight through. Both overloads start from
 * LoginApiConsts.getPassportLoginVerify(), so that URL must be set first or the call throws before
 * any request is made.
 */
package com.evrovan.novel.loginsdk.http;

import com.evrovan.novel.loginsdk.utils.NetUtils;

public class LoginApi implements LoginApiService {

	private static final String TAG = "LoginApi";
	public static LoginApi instance;
	
	/**
	 * Lazily creates the single shared instance on the first call; later calls return the same
	 * object.
	 */
	public static LoginApi getInstance(){
		if (instance == null) {
			instance = new LoginApi();
		}
		return instance;
	}

	@Override
	public void thirdPartyLoginVerify(String userId, String sgid,
			String visitor, String eid, String orieid, String versioncode,
			String cli, String sdkandroid, NetUtils.HttpResponseCallBack callBack) {
		StringBuilder sb = new StringBuilder();
		sb.append(LoginApiConsts.getPassportLoginVerify()).append("?userId=").append(userId).append("&sgid=").append(sgid)
		.append("&visitor=").append(visitor).append("&eid=").append(eid).append("&orieid=").append(orieid)
		.append("&versioncode=").append(versioncode).append("&cli=").append(cli).append("&sdkandroid=").append(sdkandroid);
		NetUtils.doGet(sb.toString(), callBack);
	}
	
	@Override
	public void thirdPartyLoginVerify(String ppid, String sgid, String eid,
			String uuid, String versioncode, NetUtils.HttpResponseCallBack callBack) {
		StringBuilder sb = new StringBuilder();
		// Parameters are appended in this fixed order, for example ppid=U, sgid=S, eid=E, uuid=C
		// gives verifyUrl?ppid=U&sgid=S&uuid=C&eid=E&versioncode=V.
		sb.append(LoginApiConsts.getPassportLoginVerify()).append("?ppid=").append(ppid).append("&sgid=").append(sgid)
		.append("&uuid=").append(uuid).append("&eid=").append(eid).append("&versioncode=").append(versioncode);
		NetUtils.doGet(sb.toString(), callBack);
	}

}
