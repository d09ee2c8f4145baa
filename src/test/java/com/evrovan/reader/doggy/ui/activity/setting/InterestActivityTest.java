package com.evrovan.reader.doggy.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ui.base.view.FlowLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Interest tags (/app/interest, no screen opens it), started directly.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestActivityTest {

    @Test
    public void atMostThreeTagsStayChosenTheOldestGivesWay() {
        InterestActivity screen = Robolectric.buildActivity(InterestActivity.class).setup().get();
        FlowLayout boys = screen.findViewById(R.id.boy_tag_layout);
        FlowLayout girls = screen.findViewById(R.id.girl_tag_layout);
        TextView first = (TextView) boys.getChildAt(0);
        TextView[] later = {(TextView) boys.getChildAt(1), (TextView) girls.getChildAt(0), (TextView) girls.getChildAt(1)};
        first.performClick();
        for (TextView tag : later) {
            tag.performClick();
        }

        assertEquals(Arrays.asList(later), screen.outSelectedList);
        assertEquals(screen.getResources().getColor(R.color.tag_unselected), first.getCurrentTextColor());
        assertEquals(screen.getResources().getColor(android.R.color.white), later[0].getCurrentTextColor());
        later[0].performClick();
        assertEquals(Arrays.asList(later[1], later[2]), screen.outSelectedList);
        assertEquals(6, boys.getChildCount());
        assertTrue("tags wrap onto a second line", boys.getChildAt(5).getTop() > boys.getChildAt(0).getTop());
    }
}
