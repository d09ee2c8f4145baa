package com.evrovan.bqdatacollect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * BQAnalysisConfig.startCrontabService每天定时发来的广播: 上传全部缓存日志
 */
public class CrontabReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.bqlog.upload_logs".equals(intent.getAction())) {
            BQLogAgent.uploadAllData();
        }
    }
}
