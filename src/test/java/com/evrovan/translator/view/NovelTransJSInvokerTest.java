package com.evrovan.translator.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.webkit.JavascriptInterface;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NovelTransJSInvokerTest {

    /** The read-mode page, at the address the bridge loads, calls only what the bridge exposes. */
    @Test
    public void readerPageCallsOnlyExposedBridgeMethods() throws Exception {
        String asset = NovelTransJSInvoker.TRANSLATE_URL.replace("file:///android_asset/", "");
        String page;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        Matcher call = Pattern.compile(NovelTransJSInvoker.getName() + "\\.(\\w+)\\(").matcher(page);
        int calls = 0;
        while (call.find()) {
            Method exposed = null;
            for (Method m : NovelTransJSInvoker.class.getDeclaredMethods()) {
                if (m.getName().equals(call.group(1)) && Modifier.isPublic(m.getModifiers())) {
                    exposed = m.getAnnotation(JavascriptInterface.class) != null ? m : exposed;
                }
            }
            assertNotNull(call.group(1), exposed);
            calls++;
        }
        assertTrue(calls > 0);
    }
}
