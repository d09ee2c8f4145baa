package com.evrovan.reader.doggy.ui.activity.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.doggy.ui.activity.StoreBookDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Browse records, opened by their route /app/browse_record.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseRecordActivityTest {

    @Test
    public void recordsAreAddedToTheShelfOpenedAndDeleted() throws Exception {
        save("b1001", "青云剑歌", "browse", 2000L);
        save("b1002", "雨巷花开", "add", 1000L);
        ActivityController<BrowseRecordActivity> controller = ScreenTestSupport.open(ARouter.getInstance().build("/app/browse_record"));
        BrowseRecordActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.record_rv);
        shadowOf(Looper.getMainLooper()).idle();
        View browsed = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("青云剑歌", ((TextView) browsed.findViewById(R.id.book_name)).getText().toString());
        TextView add = browsed.findViewById(R.id.add_to_shelf);
        assertEquals("加入书架", add.getText().toString());
        assertEquals("已在书架", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.add_to_shelf)).getText().toString());

        add.performClick();
        assertEquals("add", BookRepository.getInstance().getBookById("b1001").getDisplayStatus());
        assertEquals("已在书架", add.getText().toString());

        browsed.performClick();
        Intent detail = ScreenTestSupport.nextStarted();
        assertEquals(StoreBookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b1001", detail.getStringExtra("bkey"));

        browsed.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        assertNull(BookRepository.getInstance().getBookById("b1001"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.record_empty_layout).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void aRowReboundToAnAddedBookNeitherAddsTheEarlierBookNorTakesTheTap() throws Exception {
        save("b1001", "青云剑歌", "browse", 2000L);
        save("b1002", "雨巷花开", "add", 1000L);
        ActivityController<BrowseRecordActivity> controller = ScreenTestSupport.open(ARouter.getInstance().build("/app/browse_record"));
        RecyclerView list = controller.get().findViewById(R.id.record_rv);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        list.getAdapter().bindViewHolder(row, 1);
        TextView add = row.itemView.findViewById(R.id.add_to_shelf);
        add.performClick();
        assertEquals("browse", BookRepository.getInstance().getBookById("b1001").getDisplayStatus());
        assertFalse(add.isClickable());
        controller.pause().stop().destroy();
    }

    private static void save(String bookId, String name, String status, long lastRead) {
        Book book = new Book();
        book.setBookId(bookId);
        book.setName(name);
        book.setDisplayStatus(status);
        book.setLastReadTime(lastRead);
        BookRepository.getInstance().saveBook(book);
    }
}
