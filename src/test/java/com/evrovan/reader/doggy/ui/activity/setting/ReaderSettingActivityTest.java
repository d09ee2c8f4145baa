package com.evrovan.reader.doggy.ui.activity.setting;

import static com.evrovan.reader.doggy.ui.activity.setting.SettingActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.Switch;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.doggy.config.sp.SpApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Reading settings, opened by their route /app/reader_setting.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderSettingActivityTest {

    private static ActivityController<ReaderSettingActivity> open() throws Exception {
        return ScreenTestSupport.open(ARouter.getInstance().build("/app/reader_setting"));
    }

    @Test
    public void switchesAndChoicesTakeEffectAndStay() throws Exception {
        ActivityController<ReaderSettingActivity> controller = open();
        ReaderSettingActivity screen = controller.get();
        assertFalse(BookConfig.isVolumeTurnPage());
        assertTrue(BookConfig.isClickTurnPage());
        switchOf(screen, "音量键翻页").performClick();
        switchOf(screen, "点击翻页").performClick();
        switchOf(screen, "阅读模式").performClick();
        radio(screen, R.id.rb_three).performClick();
        radio(screen, R.id.rb_curl).performClick();

        assertTrue(BookConfig.isVolumeTurnPage());
        assertFalse(BookConfig.isClickTurnPage());
        assertEquals(1, SpApp.getUseReadMode());
        assertEquals(2, BookConfig.getScreenOnTime());
        assertEquals(2, BookConfig.getAnimationType());

        screen.onBackPressed();
        assertEquals(100, shadowOf(screen).getResultCode());
        controller.pause().stop().destroy();

        controller = open();
        screen = controller.get();
        assertTrue(switchOf(screen, "音量键翻页").isChecked());
        assertFalse(switchOf(screen, "点击翻页").isChecked());
        assertTrue(switchOf(screen, "阅读模式").isChecked());
        assertTrue(radio(screen, R.id.rb_three).isChecked());
        assertTrue(radio(screen, R.id.rb_curl).isChecked());
        controller.pause().stop().destroy();
    }

    private static Switch switchOf(ReaderSettingActivity screen, String name) {
        return row(screen, name).findViewById(R.id.setting_item_switch_cb);
    }

    private static RadioButton radio(ReaderSettingActivity screen, int id) {
        RecyclerView list = screen.menuRlv;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            RadioButton button = list.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            if (button != null) {
                return button;
            }
        }
        throw new AssertionError("no choice " + id);
    }
}
