package com.evrovan.reader.doggy.ui.activity.cloud;

import static com.evrovan.reader.doggy.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.net.model.CloudBookData;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.stubserver.StubServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The cloud shelf, opened by its route /app/cloud_shelf. The shelf is the signed-in user's on the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudShelfActivityTest {

    @Rule
    public final ScreenTestSupport.Server standIn = new ScreenTestSupport.Server();

    private ActivityController<CloudShelfActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void pagesAreLoadedBooksDownloadedToTheShelfAndDeleted() throws Exception {
        standIn.server.addCloudShelfCopies("doggy01@qq.sohu.example", "b1001", 22);
        CloudBookListAdapter books = open("doggy01@qq.sohu.example", "sgid-qq-01");
        waitUntil(() -> books.getCount() == 20);
        ListView list = controller.get().findViewById(R.id.cloudshelf_booklist);
        scrollToEnd(list);
        waitUntil(() -> books.getCount() == 22);
        assertEquals("b1001-22", ((CloudBookData) books.getItem(21)).getBookid());

        View row = books.getView(0, null, list);
        row.findViewById(R.id.cloudbook_item_download).performClick();
        assertEquals("add", BookRepository.getInstance().getBookById("b1001-1").getDisplayStatus());
        assertEquals(View.VISIBLE, books.getView(0, null, list).findViewById(R.id.cloudbook_item_open).getVisibility());

        controller.get().findViewById(R.id.right_button).performClick();
        books.getView(0, null, list).performClick();
        books.getView(1, null, list).performClick();
        controller.get().findViewById(R.id.cloudshelf_edit_delete_layout).performClick();
        waitUntil(() -> books.getCount() == 20);
        assertEquals("b1001-3", ((CloudBookData) books.getItem(0)).getBookid());
        controller.pause().stop().destroy();

        CloudBookListAdapter again = open("doggy01@qq.sohu.example", "sgid-qq-01");
        waitUntil(() -> again.getCount() == 20);
        assertEquals("b1001-3", ((CloudBookData) again.getItem(0)).getBookid());
    }

    @Test
    public void aPageThatFailedIsAskedAgain() throws Exception {
        standIn.server.addCloudShelfCopies("doggy01@qq.sohu.example", "b1001", 22);
        CloudBookListAdapter books = open("doggy01@qq.sohu.example", "sgid-qq-01");
        waitUntil(() -> books.getCount() == 20);
        ListView list = controller.get().findViewById(R.id.cloudshelf_booklist);
        // Page 2 goes to a loopback port where no server listens.
        System.setProperty(StubServer.SERVER_PROPERTY, "http://127.0.0.1:1");
        scrollToEnd(list);
        waitUntil(() -> list.getFooterViewsCount() == 0);
        standIn.server.useForApp();
        scrollToEnd(list);
        waitUntil(() -> books.getCount() == 22);
    }

    private static void scrollToEnd(ListView list) {
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScroll(list, 12, 8, 20);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void anEmptyCloudShelfSaysSo() throws Exception {
        open("doggy02@weixin.sohu.example", "sgid-wx-02");
        waitUntil(() -> controller.get().findViewById(R.id.cloud_status_text) != null);
        assertEquals("云书架还没有书", ((TextView) controller.get().findViewById(R.id.cloud_status_text)).getText().toString());
        ListView list = controller.get().findViewById(R.id.cloudshelf_booklist);
        assertNull(list.getAdapter());
    }

    private CloudBookListAdapter open(String userId, String sgid) throws Exception {
        ScreenTestSupport.store(userId, sgid);
        controller = ScreenTestSupport.open(ARouter.getInstance().build("/app/cloud_shelf"));
        ListView list = controller.get().findViewById(R.id.cloudshelf_booklist);
        waitUntil(() -> list.getAdapter() != null || controller.get().findViewById(R.id.cloud_status_text) != null);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getAdapter() == null ? null
                : (CloudBookListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }
}
