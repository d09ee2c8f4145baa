package com.evrovan.reader.doggy;

import com.evrovan.reader.SogouReaderApplication;

/**
 * The app's Application (named in the manifest). getInstance() is the inherited
 * SogouReaderApplication one, so both classes hand out this same object.
 */
public class SampleApplication extends SogouReaderApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void getLimitFreeUser() {
    }

    public static String getInfo(boolean withUser) {
        return "";
    }
}
