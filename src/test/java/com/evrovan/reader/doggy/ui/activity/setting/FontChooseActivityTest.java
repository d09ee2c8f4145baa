package com.evrovan.reader.doggy.ui.activity.setting;

import static com.evrovan.reader.doggy.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.PathUtil;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.page.view.menu.FontManager;
import com.evrovan.commonlib.base.adapter.BaseViewHolder;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.doggy.ui.adapter.viewholder.FontHolder;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Font choosing, opened by its route /app/font_setting.
 */
@RunWith(RobolectricTestRunner.class)
public class FontChooseActivityTest {

    private ActivityController<FontChooseActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void fontsInTheFontsFolderAreListedAppliedAndDeleted() throws Exception {
        File song = new File(PathUtil.getFontsDirPath(), "song.ttf");
        Files.write(new File(PathUtil.getFontsDirPath(), "kai.ttf").toPath(), new byte[]{1});
        Files.write(song.toPath(), new byte[]{1});
        waitUntil(() -> !FontManager.getInstance().getFontList().isEmpty());
        controller = ScreenTestSupport.open(ARouter.getInstance().build("/app/font_setting"));
        FontChooseActivity screen = controller.get();

        row(screen, "kai").itemView.performClick();
        assertEquals("kai", BookConfig.getFont());
        assertEquals("使用中", ((FontHolder) row(screen, "kai").holder).mIsInUsed.getText().toString());

        screen.findViewById(R.id.right_button).performClick();
        row(screen, "song").itemView.performClick();
        assertEquals("删除(1)", screen.tvDelete.getText().toString());
        screen.tvDelete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(song.exists());
        assertEquals(null, row(screen, "song"));
        assertEquals(View.VISIBLE, screen.mImportLocalFont.getVisibility());
    }

    private static BaseViewHolder<?> row(FontChooseActivity screen, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < screen.mFontListView.getAdapter().getItemCount(); i++) {
            screen.mFontListView.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            BaseViewHolder<?> row = (BaseViewHolder<?>) screen.mFontListView.findViewHolderForAdapterPosition(i);
            if (name.equals(((FontHolder) row.holder).mFontName.getText().toString())) {
                return row;
            }
        }
        return null;
    }
}
