package com.evrovan.reader.doggy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.RunningApp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends RunningApp {

    private static boolean allowed(String permission) {
        return RuntimeEnvironment.getApplication().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Test
    public void launcherAsksForStorageAndPhoneThenOpensTheMainScreenAfterTwoSeconds() throws Exception {
        Activity splash = launch();
        assertEquals(SplashActivity.class, splash.getClass());
        waitUntil(() -> allowed(Manifest.permission.WRITE_EXTERNAL_STORAGE) && allowed(Manifest.permission.READ_PHONE_STATE));
        long allowedAt = System.currentTimeMillis();
        run(1500);
        assertFalse(splash.isFinishing());

        runUntil(MAIN, 10000);
        assertTrue(splash.isFinishing());
        assertTrue(System.currentTimeMillis() - allowedAt >= 2000);
    }

    @Test
    public void deniedPermissionsOfferTheAppSettingsAndAskAgainOnReturn() throws Exception {
        allow = false;
        Activity splash = launch();
        String tip = splash.getString(R.string.miui_permission_tip);
        waitUntil(() -> popupTexts().contains(tip));

        topWindow().findViewById(R.id.confirm_ok).performClick();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        allow = true;
        shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);
        runUntil(MAIN, 10000);
        assertTrue(allowed(Manifest.permission.READ_PHONE_STATE));
    }
}
