package com.evrovan.toptennews.main;

import com.facebook.soloader.SoLoader;

/**
 * SeNewsApplication for Robolectric, which gives the app no native library directory: SoLoader
 * (started by Fresco) is put in its test mode first.
 */
public class TestSeNewsApplication extends SeNewsApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
