/* Stand-in for the sign-in SDK's background service, which the app must declare in its manifest
 * (LoginManagerFactory checks that); it serves nothing. */
package com.evrovan.passportsdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PassportService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
