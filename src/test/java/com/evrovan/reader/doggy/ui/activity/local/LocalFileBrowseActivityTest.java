package com.evrovan.reader.doggy.ui.activity.local;

import static com.evrovan.reader.doggy.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.PathUtil;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.commonlib.kits.MD5Util;
import com.evrovan.reader.book.view.OpenBookAnimationActivity;
import com.evrovan.reader.doggy.ScreenTestSupport;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The folder browser, opened by its route /app/browse.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalFileBrowseActivityTest {

    private File root;
    private ActivityController<LocalFileBrowseActivity> controller;
    private FileBrowseFragment fragment;

    @Before
    public void setUp() throws Exception {
        root = new File(PathUtil.getRootDir());
        IntelligentScanFragmentTest.write(root, "z.txt");
        IntelligentScanFragmentTest.write(root, "Books/x.txt");
        IntelligentScanFragmentTest.write(root, "Books/y.txt");
        controller = ScreenTestSupport.open(ARouter.getInstance().build("/app/browse"));
        fragment = (FileBrowseFragment) controller.get().getSupportFragmentManager().findFragmentByTag(FileBrowseFragment.class.getName());
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void addedFileGoesOnTheShelfAndLeavesTheFolderListing() throws Exception {
        row("Books").itemView.performClick();
        row("x.txt").selected.performClick();
        assertEquals("加入书架(1)", fragment.addTv.getText().toString());
        fragment.addTv.performClick();
        waitUntil(() -> !row("x.txt").selected.isEnabled());
        assertNotNull(BookRepository.getInstance().getBookById(MD5Util.MD5(new File(root, "Books/x.txt").getAbsolutePath())));

        fragment.backToLastDirTv.performClick();
        row("Books").itemView.performClick();
        assertNull(row("x.txt"));
        assertNotNull(row("y.txt"));
    }

    @Test
    public void deleteRemovesTheCheckedFile() throws Exception {
        row("z.txt").selected.performClick();
        fragment.deleleTv.performClick();
        waitUntil(() -> row("z.txt") == null);

        assertFalse(new File(root, "z.txt").exists());
    }

    @Test
    public void tappingAFileImportsItAndOpensTheReader() throws Exception {
        row("z.txt").itemView.performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OpenBookAnimationActivity.class.getName(), reader.getComponent().getClassName());
        String bookId = MD5Util.MD5(new File(root, "z.txt").getAbsolutePath());
        assertTrue(reader.getStringExtra("book").contains(bookId));
        assertNotNull(BookRepository.getInstance().getBookById(bookId));
    }

    @Test
    public void aRecreatedScreenReusesItsRestoredFragment() throws Exception {
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        fragment = (FileBrowseFragment) controller.get().getSupportFragmentManager().findFragmentByTag(FileBrowseFragment.class.getName());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(row("z.txt"));
    }

    private FileBrowseFragment.FileAdapter.FileHolder row(String name) {
        for (int i = 0; i < fragment.recyclerView.getAdapter().getItemCount(); i++) {
            fragment.recyclerView.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            FileBrowseFragment.FileAdapter.FileHolder row = (FileBrowseFragment.FileAdapter.FileHolder) fragment.recyclerView.findViewHolderForAdapterPosition(i);
            if (name.equals(row.fileName.getText().toString())) {
                return row;
            }
        }
        return null;
    }
}
