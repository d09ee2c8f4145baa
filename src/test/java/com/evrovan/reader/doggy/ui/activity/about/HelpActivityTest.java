package com.evrovan.reader.doggy.ui.activity.about;

import static com.evrovan.reader.doggy.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The help page, opened by its route /app/help. The FAQ comes from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    private ActivityController<HelpActivity> controller;
    private StubServer server;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        if (server != null) {
            ScreenTestSupport.stop(server);
        }
    }

    @Test
    public void questionsFromTheServerOpenAndCloseTheirAnswers() throws Exception {
        server = StubServer.start().useForApp();
        controller = open();
        LinearLayout list = controller.get().findViewById(R.id.forhelp_list);
        waitUntil(() -> list.getChildCount() == 3);
        View first = list.getChildAt(0);
        assertEquals("如何把书加入书架？", text(first, R.id.forhelp_question_text));

        first.findViewById(R.id.forhelp_question_rl).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.forhelp_answer_rl).getVisibility());
        assertEquals("在书籍详情页点击“加入书架”，或阅读五章以上后退出时自动加入。", text(first, R.id.forhelp_answer_text));
        first.findViewById(R.id.forhelp_question_rl).performClick();
        assertEquals(View.GONE, first.findViewById(R.id.forhelp_answer_rl).getVisibility());
    }

    @Test
    public void offlineTheListHoldsOneErrorEntry() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        controller = open();
        LinearLayout list = controller.get().findViewById(R.id.forhelp_list);

        assertEquals(1, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.forhelp_question_rl).performClick();
        assertEquals("网络不可用，请检查网络后重试", text(list.getChildAt(0), R.id.forhelp_answer_text));
    }

    private static ActivityController<HelpActivity> open() throws Exception {
        return ScreenTestSupport.open(ARouter.getInstance().build("/app/help"));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
