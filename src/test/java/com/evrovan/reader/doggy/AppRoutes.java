package com.evrovan.reader.doggy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/**
 * Routes of the "app" group that the tests follow, put into ARouter's table as the app's route
 * root will load them (its group table can't be built yet). ScreenTestSupport.renewSingletons
 * clears them.
 */
public class AppRoutes {

    @SuppressWarnings("unchecked")
    public static void add(String path, Class<?> activity) throws Exception {
        Field routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        routes.setAccessible(true);
        ((Map<String, RouteMeta>) routes.get(null)).put(path,
                RouteMeta.build(RouteType.ACTIVITY, activity, path, "app", null, -1, Integer.MIN_VALUE));
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
