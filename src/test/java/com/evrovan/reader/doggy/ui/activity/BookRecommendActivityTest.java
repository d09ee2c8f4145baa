package com.evrovan.reader.doggy.ui.activity;

import static com.evrovan.reader.doggy.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovan.booklib.net.model.BookDataResult;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.doggy.ui.view.ShareSelectView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookRecommendActivityTest {

    @Rule
    public final ScreenTestSupport.Server standIn = new ScreenTestSupport.Server();

    /** The page the reader opens at a book's last chapter. */
    private static BookRecommendActivity open(String bkey, String name, String loc) throws Exception {
        return ScreenTestSupport.<BookRecommendActivity>open(ARouter.getInstance().build("/app/recommend")
                .withString("id", bkey).withString("name", name).withString("loc", loc).withInt("status", 1)
                .withString("cover_url", "http://ds.reader.example/cover/" + bkey + ".png")).get();
    }

    private static String name(GridView grid, int position) {
        return ((BookDataResult.BookInfo) grid.getItemAtPosition(position)).name;
    }

    @Test
    public void finishedBookRecommendsTheAuthorsAndItsCategorysBooks() throws Exception {
        BookRecommendActivity activity = open("b1001", "青云剑歌", "4");
        GridView author = activity.findViewById(R.id.author_book_grid);
        GridView other = activity.findViewById(R.id.other_book_grid);
        waitUntil(() -> author.getCount() == 1 && other.getCount() == 1);
        assertEquals("墨川短篇集", name(author, 0));
        assertEquals("墨川短篇集", name(other, 0));
        assertEquals("青云剑歌", ((TextView) activity.findViewById(R.id.finish_txt_text_view)).getText().toString());

        author.performItemClick(null, 0, 0);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StoreBookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b1004", detail.getStringExtra("bkey"));

        activity.findViewById(R.id.share_button).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing() && share.getContentView() instanceof ShareSelectView);
        // ButterKnife takes one click per frame
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.discover_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("bookstore", store.getStringExtra("tab"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void localBookRecommendsFromTheStore() throws Exception {
        BookRecommendActivity activity = open("local-1", "我的小说", "100");
        GridView other = activity.findViewById(R.id.other_book_grid);
        waitUntil(() -> other.getCount() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.author_book_layout).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.share_button).getVisibility());
        assertEquals("我的小说", ((TextView) activity.findViewById(R.id.book_cover_name)).getText().toString());
    }
}
