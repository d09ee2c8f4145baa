package com.evrovan.reader.doggy.ui.activity.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.evrovan.reader.doggy.ScreenTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.PathUtil;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.commonlib.kits.MD5Util;
import com.evrovan.reader.book.view.OpenBookAnimationActivity;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.doggy.ui.activity.local.entity.Group;
import com.evrovan.reader.doggy.ui.activity.local.entity.GroupChild;
import com.evrovan.reader.doggy.ui.activity.local.holder.GroupItemViewHolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The import screen, opened by its route /app/import.
 */
@RunWith(RobolectricTestRunner.class)
public class IntelligentScanFragmentTest {

    private File root;
    private ActivityController<LocalBookImportActivity> controller;
    private IntelligentScanFragment fragment;

    @Before
    public void setUp() throws Exception {
        root = new File(PathUtil.getRootDir());
        write(root, "Novels/a.txt");
        write(root, "Novels/b.TXT");
        write(root, "Docs/c.txt");
        write(root, "Docs/notes.pdf");
        write(root, ".hidden/d.txt");
        controller = ScreenTestSupport.open(ARouter.getInstance().build("/app/import"));
        fragment = (IntelligentScanFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.local_fragment_content);
        waitUntil(() -> fragment.loadingView.getVisibility() == View.GONE);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void scanGroupsTxtFilesByFolderAndAddsTheCheckedOnesToTheShelf() throws Exception {
        assertEquals(2, fragment.mAdapter.getGroupCount());
        for (int i = 0; i < 2; i++) {
            Group group = fragment.mAdapter.getGroup(i);
            assertEquals("Novels".equals(group.mTitle) ? 2 : 1, fragment.mAdapter.getGroupChildCount(i));
        }

        row("a.txt").selector.performClick();
        row("b.TXT").selector.performClick();
        assertEquals("加书架(2)", fragment.addToShelf.getText().toString());
        fragment.addToShelf.performClick();
        waitUntil(() -> fragment.mAdapter.addToShelfFileMap.size() == 2);

        Book book = BookRepository.getInstance().getBookById(MD5Util.MD5(path("a.txt")));
        assertEquals("add", book.getDisplayStatus());
        assertEquals("加书架", fragment.addToShelf.getText().toString());
        assertFalse(row("a.txt").selector.isEnabled());
    }

    @Test
    public void deleteRemovesTheCheckedFileFromStorageAndList() throws Exception {
        row("c.txt").selector.performClick();
        fragment.delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_ok).performClick();
        waitUntil(() -> fragment.mAdapter.getGroupCount() == 1);

        assertFalse(new File(path("c.txt")).exists());
        assertTrue(new File(path("notes.pdf")).exists());
    }

    @Test
    public void tappingAFileImportsItAndOpensTheReader() throws Exception {
        row("a.txt").itemView.performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OpenBookAnimationActivity.class.getName(), reader.getComponent().getClassName());
        assertTrue(reader.getStringExtra("book").contains(MD5Util.MD5(path("a.txt"))));
        assertTrue(fragment.mAdapter.addToShelfFileMap.containsKey(path("a.txt")));
    }

    /** Writes a one-chapter text file under root (LocalFileBrowseActivityTest writes with it too). */
    static void write(File root, String name) throws Exception {
        File file = new File(root, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "第一章 开始\n正文。\n".getBytes(StandardCharsets.UTF_8));
    }

    private String path(String name) {
        return new File(root, (name.startsWith("a") || name.startsWith("b") ? "Novels/" : "Docs/") + name).getAbsolutePath();
    }

    private GroupItemViewHolder row(String name) {
        for (int i = 0; i < fragment.mAdapter.getItemCount(); i++) {
            if (fragment.mAdapter.getItem(i) instanceof GroupChild && name.equals(((GroupChild) fragment.mAdapter.getItem(i)).getName())) {
                fragment.fileListView.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                return (GroupItemViewHolder) fragment.fileListView.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError(name);
    }
}
