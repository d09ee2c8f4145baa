package com.evrovan.reader.doggy.ui.activity.setting.clean;

import static com.evrovan.reader.doggy.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.PathUtil;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.doggy.config.sp.SpSetting;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Cleaning the cache, opened by its route /app/clean.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanMemoryActivityTest {

    @Test
    public void cachesAreClearedAndWhatWasFreedIsShown() throws Exception {
        Book book = new Book();
        book.setBookId("b1001");
        book.setLoc("4");
        BookRepository.getInstance().saveBook(book);
        File chapter = write(PathUtil.getChapterContentPath("b1001", "c1"), 1000);
        File update = write(PathUtil.getVersionDirPath() + "doggy.apk", 2000);
        File cached = write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "page").getPath(), 500);
        File chapterList = write(PathUtil.getChapterPath("b1001"), 10);
        File font = write(new File(PathUtil.getFontsDirPath(), "kai.ttf").getPath(), 10);
        long start = System.currentTimeMillis();

        ActivityController<CleanMemoryActivity> controller = ScreenTestSupport.open(ARouter.getInstance().build("/app/clean"));
        TextView result = controller.get().findViewById(R.id.clean_result);
        waitUntil(() -> result.getText().length() > 0);

        assertEquals("已清理 3.4KB", result.getText().toString());
        assertFalse(chapter.exists());
        assertFalse(update.exists());
        assertFalse(cached.exists());
        assertTrue("a chapter list is all a local book has", chapterList.exists());
        assertTrue("fonts are not a cache", font.exists());
        assertTrue(SpSetting.getAccelerateTime() >= start);
        controller.pause().stop().destroy();
    }

    private static File write(String path, int size) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }
}
