/*
 * Application entry that records itself in a static field and then sets up storage, device and
 * database helpers with the application context before any screen runs.
 */
package com.evrovan.reader;

import android.app.Application;

import com.evrovan.booklib.StorageUtil;
import com.evrovan.booklib.db.DaoManager;
import com.evrovan.commonlib.kits.MobileUtil;

public class SogouReaderApplication extends Application {

    private static SogouReaderApplication sSogouReaderApplication;

    /**
     * Returns null until onCreate has run.
     */
    public static SogouReaderApplication getInstance() {
        return sSogouReaderApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sSogouReaderApplication = this;
        new StorageUtil().init(this);
        new MobileUtil().init(this);
        DaoManager.getInstance().init(this);

        initBQ();
    }

    private void initBQ() {
    }
}
