package com.evrovan.reader.doggy.ui.activity.setting;

import static com.evrovan.reader.doggy.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.PathUtil;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ScreenTestSupport;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Font WiFi transport, opened by its route /app/font_wifi_transport. The browser on the same
 * network is this test, over loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class FontWiFiTransportActivityTest {

    private static final String SERVER = "http://127.0.0.1:8000/";
    private ActivityController<FontWiFiTransportActivity> controller;

    @Before
    public void setUp() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        controller = ScreenTestSupport.open(ARouter.getInstance().build("/app/font_wifi_transport"));
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void aFontUploadedFromTheBrowserLandsInTheFontsFolderAndOtherFilesDoNot() throws Exception {
        waitUntil(() -> new File(PathUtil.getHtmlDirPath(), "upload.html").exists());
        assertTrue(new String(read(new URL(SERVER).openConnection()), StandardCharsets.UTF_8).contains("multipart/form-data"));

        byte[] font = "a font".getBytes(StandardCharsets.UTF_8);
        assertEquals("上传成功", upload("kai.ttf", font));

        TextView percent = controller.get().findViewById(R.id.font_wifi_transport_percent);
        waitUntil(() -> "100%".equals(percent.getText().toString()));
        assertEquals("kai.ttf", ((TextView) controller.get().findViewById(R.id.font_wifi_transport_font_name)).getText().toString());
        assertEquals("字体上传成功", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(font, Files.readAllBytes(new File(PathUtil.getFontsDirPath(), "kai.ttf").toPath()));

        upload("notes.txt", font);
        waitUntil(() -> "上传失败，仅支持TTF、TTC字体".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(PathUtil.getFontsDirPath(), "notes.txt").exists());
    }

    private static String upload(String fileName, byte[] data) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(SERVER).openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        try (OutputStream out = post.getOutputStream()) {
            out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"font\"; filename=\"" + fileName + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(data);
            out.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        return new String(read(post), StandardCharsets.UTF_8);
    }

    private static byte[] read(URLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
