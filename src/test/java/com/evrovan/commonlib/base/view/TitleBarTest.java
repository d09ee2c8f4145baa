package com.evrovan.commonlib.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evrovan.commonlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

    @Test
    public void attributesShowTitleAndBackFinishesTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TitleBar bar = new TitleBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.titleText, "Bookshelf")
                .addAttribute(R.attr.leftVisible, "true")
                .build());

        assertEquals("Bookshelf", ((TextView) bar.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, bar.findViewById(R.id.right_button).getVisibility());
        View back = bar.findViewById(R.id.left_button);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertFalse(activity.isFinishing());
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
