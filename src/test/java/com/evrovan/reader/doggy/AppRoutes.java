package com.evrovan.reader.doggy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/**
 * The app's route table (group "app") handed to ARouter as the app's route root will hand it (the
 * root isn't in this build yet). ScreenTestSupport.renewSingletons clears it.
 */
public class AppRoutes {

    @SuppressWarnings("unchecked")
    public static void load() throws Exception {
        Field groups = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("groupsIndex");
        groups.setAccessible(true);
        ((Map<String, Class<? extends IRouteGroup>>) groups.get(null)).put("app", ARouter$$Group$$app.class);
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
