package com.evrovan.reader.doggy.ui.activity;

import static com.evrovan.reader.doggy.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreBookDetailActivityTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start().useForApp();
        ScreenTestSupport.renewSingletons();
    }

    @After
    public void stop() {
        ARouter.getInstance().destroy();
        server.stop();
    }

    @Test
    public void addToShelfAndRead() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreBookDetailActivity.class).putExtra("bkey", "b1001");
        StoreBookDetailActivity activity = Robolectric.buildActivity(StoreBookDetailActivity.class, intent).setup().get();
        TextView add = activity.findViewById(R.id.book_add);
        waitUntil(() -> add.isEnabled() && BookRepository.getInstance().isBookExisted("b1001"));
        assertFalse(BookRepository.getInstance().isBookOnShelf("b1001"));
        add.performClick();
        assertEquals(activity.getString(R.string.book_added), add.getText().toString());
        activity.findViewById(R.id.book_read).performClick();
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.evrovan.reader.book.view.OpenBookAnimationActivity", read.getComponent().getClassName());
    }
}
