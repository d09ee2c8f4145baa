package com.evrovan.reader.doggy.ui.activity.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.StorageUtil;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.DaoManager;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ScreenTestSupport;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The debug page, opened by its route /app/debug.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @Test
    public void valuesAreShownAndCopiedAndTheDatabaseIsCopiedOut() throws Exception {
        Book book = new Book();
        book.setBookId("b1001");
        BookRepository.getInstance().saveBook(book);
        ScreenTestSupport.store("doggy01@qq.sohu.example", "sgid-qq-01");
        ActivityController<DebugActivity> controller = ScreenTestSupport.open(ARouter.getInstance().build("/app/debug"));
        DebugActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.info_list);
        Map<String, View> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.put(((TextView) row.findViewById(R.id.debug_name)).getText().toString(), row.findViewById(R.id.debug_value));
        }
        assertEquals("[IMEI, UserId, UmengPush, sgid, versionCode, versionName, eid]", rows.keySet().toString());
        assertEquals("doggy01@qq.sohu.example", ((TextView) rows.get("UserId")).getText().toString());
        assertEquals("sgid-qq-01", ((TextView) rows.get("sgid")).getText().toString());
        assertEquals("4.7.0", ((TextView) rows.get("versionName")).getText().toString());

        rows.get("sgid").performLongClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("sgid-qq-01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        screen.findViewById(R.id.copy_db).performClick();
        assertTrue(new File(StorageUtil.getCacheRootDir(), DaoManager.DB_NAME).length() > 0);
        controller.pause().stop().destroy();
    }
}
