package com.evrovan.reader.doggy.ui.base.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.config.sp.SpRedDot;
import com.evrovan.reader.doggy.utils.RedDotUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationBarTest {

    /** A new bar, with a listener as the main screen sets. */
    private static NavigationBar bar() {
        NavigationBar bar = new NavigationBar(RuntimeEnvironment.getApplication());
        bar.setOnNavigationListener((index, again) -> { });
        return bar;
    }

    private static int dot(NavigationBar bar) {
        return bar.findViewById(R.id.navigation_bar_discovery_red_dot).getVisibility();
    }

    @Test
    public void discoveryDotShowsOncePerIntervalAndClearsOnTap() {
        NavigationBar bar = bar();
        assertEquals(View.VISIBLE, dot(bar));
        ((ViewGroup) bar.findViewById(R.id.navigation_layout)).getChildAt(2).performClick();
        assertEquals(View.GONE, dot(bar));
        // not again the same day
        assertEquals(View.GONE, dot(bar()));
        // the interval (a day) has passed since the tap
        SpRedDot.setLastClickTime(RedDotUtil.REDDOT_DISCOVERY, System.currentTimeMillis() - 24 * 3600 * 1000L);
        assertEquals(View.VISIBLE, dot(bar()));
    }
}
