package com.evrovan.novel.loginsdk.http;

import com.evrovan.novel.loginsdk.utils.NetUtils;

public interface LoginApiService {

	void thirdPartyLoginVerify(String userId, String sgid, String visitor, String eid, String orieid,
			String versioncode, String cli, String sdkandroid, NetUtils.HttpResponseCallBack callBack);

	void thirdPartyLoginVerify(String ppid, String sgid, String eid, String uuid, String versioncode,
			NetUtils.HttpResponseCallBack callBack);
}
