package com.evrovan.reader.doggy.ui.font;

import static com.evrovan.reader.doggy.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.PathUtil;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ScreenTestSupport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Font import from a file, opened by its route /app/font_local_transport.
 */
@RunWith(RobolectricTestRunner.class)
public class FileBrowseActivityTest {

    private ActivityController<FileBrowseActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void tappingAFontFileCopiesItIntoTheFontsFolder() throws Exception {
        File folder = new File(PathUtil.getRootDir(), "Fonts");
        folder.mkdirs();
        byte[] font = "a font".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(folder, "kai.ttf").toPath(), font);
        Files.write(new File(folder, "notes.txt").toPath(), font);
        controller = ScreenTestSupport.open(ARouter.getInstance().build("/app/font_local_transport"));
        ListView list = controller.get().findViewById(R.id.font_file_list);

        tap(list, "Fonts");
        tap(list, "notes.txt");
        assertEquals("字体导入失败，仅支持TTF、TTC字体", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(PathUtil.getFontsDirPath(), "notes.txt").exists());
        tap(list, "kai.ttf");

        assertArrayEquals(font, Files.readAllBytes(new File(PathUtil.getFontsDirPath(), "kai.ttf").toPath()));
        assertTrue(controller.get().isFinishing());
    }

    private void tap(ListView list, String name) throws Exception {
        int[] position = {-1};
        waitUntil(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(((File) list.getAdapter().getItem(i)).getName())) {
                    position[0] = i;
                    return true;
                }
            }
            return false;
        });
        shadowOf(list).performItemClick(position[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
