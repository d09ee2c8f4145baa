package com.evrovan.bqdatacollect;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * 每次上传都带的公共参数: 用户id、应用包名和版本、系统版本和机型
 */
class DefaultParam implements BQAnalysisConfig.ParamInter {

    @Override
    public Map<String, String> getHeader() {
        Context context = BQAnalysisConfig.getApplicationContext();
        Map<String, String> header = new HashMap<>();
        header.put("uid", BQStorage.getInstance(context).getUserId());
        header.put("pkg", context.getPackageName());
        try {
            header.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            header.put("version", "");
        }
        header.put("os", "android");
        header.put("osversion", Build.VERSION.RELEASE);
        header.put("model", Build.MODEL);
        return header;
    }
}
