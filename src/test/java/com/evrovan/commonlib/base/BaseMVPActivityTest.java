package com.evrovan.commonlib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.evrovan.commonlib.R;
import com.evrovan.commonlib.config.SpNightMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseMVPActivityTest {

    static class Presenter extends RxPresenter<Object> {
    }

    public static class Screen extends BaseMVPActivity<Presenter> {
        @Override
        protected int getContentId() {
            return R.layout.empty_view_layout;
        }

        @Override
        protected Presenter bindPresenter() {
            return new Presenter();
        }
    }

    @Test
    public void screenAttachesItsPresenterAndDimsInNightMode() {
        SpNightMode.setNightMode(RuntimeEnvironment.getApplication(), true);
        SpNightMode.setBrightness(RuntimeEnvironment.getApplication(), 79);

        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        assertSame(screen, screen.mPresenter.mView);
        ViewGroup content = screen.findViewById(android.R.id.content);
        ColorDrawable mask = (ColorDrawable) content.getChildAt(content.getChildCount() - 1).getBackground();
        assertEquals(Color.argb(50, 0, 0, 0), mask.getColor());
    }
}
