package com.evrovan.reader.doggy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.evrovan.commonlib.webview.BaseWebViewJavaScriptFunction;
import com.tencent.smtt.sdk.WebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowWebView;

/**
 * The app's web pages under Robolectric, whose web view renders nothing: the address a page was
 * loaded from, and a tap on one of its links, which hands the link's payload to the page's
 * "sogoureader" bridge as the page's own script would.
 */
public class WebPageTestSupport {

    private static final Pattern LINK = Pattern.compile("onclick=\"go\\((.*?)\\)\">(.*?)</a>");

    public static String loadedUrl(WebView page) {
        return web(page).getLastLoadedUrl();
    }

    public static void tap(WebView page, String label) throws Exception {
        String html;
        try (InputStream in = new URL(loadedUrl(page)).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = LINK.matcher(html);
        while (link.find()) {
            if (unescape(link.group(2)).equals(label)) {
                ((BaseWebViewJavaScriptFunction) web(page).getJavascriptInterface("sogoureader"))
                        .todetail(0, unescape(link.group(1)));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no link " + label + " on " + html);
    }

    /**
     * Links the page follows: one to another site goes to the browser and the page stays; one to
     * the page's own site loads in the page.
     */
    public static void assertOnlyOwnSiteLinksLoadInPlace(Activity screen, WebView page) {
        while (shadowOf(screen).getNextStartedActivity() != null) {
        }
        String shown = loadedUrl(page);
        String elsewhere = "http://elsewhere.example/page";
        web(page).getWebViewClient().shouldOverrideUrlLoading(systemWebView(page), elsewhere);
        assertEquals(shown, loadedUrl(page));
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(elsewhere, browser.getDataString());

        String ownSite = Uri.parse(shown).buildUpon().path("/next").build().toString();
        web(page).getWebViewClient().shouldOverrideUrlLoading(systemWebView(page), ownSite);
        assertEquals(ownSite, loadedUrl(page));
    }

    /** The system web view that the X5 stand-in hands everything on to. */
    public static android.webkit.WebView systemWebView(WebView page) {
        return (android.webkit.WebView) page.getChildAt(0);
    }

    private static ShadowWebView web(WebView page) {
        return shadowOf(systemWebView(page));
    }

    private static String unescape(String text) {
        return text.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
