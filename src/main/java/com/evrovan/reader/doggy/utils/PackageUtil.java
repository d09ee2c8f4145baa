/*
 * Holds two unrelated helpers. getLaunchMode compares the version stored in SpApp with the
 * installed one to sort a launch into first launch, launch after an update, or normal launch.
 * wrapBaseParamsUrl rebuilds a URL so its query carries fixed base parameters: version, channel,
 * user ids and device id.
 */
package com.evrovan.reader.doggy.utils;

import android.content.Context;

import com.evrovan.commonlib.kits.AppUtil;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.kits.MobileUtil;
import com.evrovan.commonlib.kits.StringUtil;
import com.evrovan.reader.doggy.SampleApplication;
import com.evrovan.reader.doggy.config.sp.SpApp;
import com.evrovan.reader.doggy.manager.UserManager;

import java.util.HashMap;
import java.util.Map;

public class PackageUtil {

    /**
     * 判断软件是第一次启动还是版本更新启动
     *
     * @param context
     * @return 0:第一次启动
     * 1：更新版本启动
     * 2：普通启动
     */
    public static int getLaunchMode(Context context) {
        // A stored "-1" means no version has been saved yet: the current version is saved and 0 is
        // returned. Any other stored value that differs gives 1 without saving, so 1 keeps being
        // returned until the stored version is updated elsewhere. For example, stored "-1" with
        // current "120" saves "120" and returns 0; a later call with current "121" returns 1.
        int result = 0;
        String currentVersionCode = AppUtil
                .getVersionCode(context);
        String launchedVersionCode = SpApp.getVersion();
        if ("-1".equals(launchedVersionCode)){
            SpApp.saveVersion(currentVersionCode);
            result = 0;
        }else if (!launchedVersionCode.equals(currentVersionCode)){
            result = 1;
        }else {
            result = 2;
        }
        return result;
    }

    public static String wrapBaseParamsUrl(String url){
        if(Empty.check(url))return url;
        // Existing query parameters are kept, but a base parameter with the same name replaces
        // them.
        HashMap<String,String> params = StringUtil.getURLRequestParams(url);
        if(Empty.check(params))params=new HashMap<>();

        //versioncode
        params.put("versioncode","4700");

        //channel
        params.put("eid", AppUtil.getChannelId(SampleApplication.getInstance()));
        //ppid
        params.put("ppid", UserManager.getInstance().getUserId());
        //sgid
        params.put("sgid", UserManager.getInstance().getSgid());

        //cuuid
        params.put("cuuid", MobileUtil.getImei());

        //concat
        StringBuilder newUrl=new StringBuilder();
        newUrl.append(url.split("\\?")[0]).append("?");
        for(Map.Entry<String,String>entry:params.entrySet()) {
            newUrl.append(entry.getKey() + "=" + entry.getValue() + "&");
        }
        // The base keys ensure the map is never empty, so this only strips the last '&'.
        if(newUrl.toString().endsWith("&"))
            newUrl.deleteCharAt(newUrl.length()-1);
        return newUrl.toString();
    }
}
