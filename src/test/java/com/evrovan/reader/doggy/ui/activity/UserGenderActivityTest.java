package com.evrovan.reader.doggy.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evrovan.commonlib.kits.RxBus;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.config.sp.SpUser;
import com.evrovan.reader.doggy.event.RefreshStoreFragmentEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gender choice (/app/gender, started directly: the app's ARouter root isn't in this build).
 */
@RunWith(RobolectricTestRunner.class)
public class UserGenderActivityTest {

    @Test
    public void girlChosenFromSettingsIsStoredAndTheStoreShowsTheGirlsPage() {
        List<RefreshStoreFragmentEvent> events = new ArrayList<>();
        Disposable subscription = RxBus.getInstance().toObservable(RefreshStoreFragmentEvent.class).subscribe(events::add);
        UserGenderActivity gender = Robolectric.buildActivity(UserGenderActivity.class,
                new Intent().putExtra("from", "setting")).setup().get();
        gender.findViewById(R.id.type_girl_tcb).performClick();
        // runs ButterKnife's re-enabling of clicks, which it posts
        shadowOf(Looper.getMainLooper()).idle();
        subscription.dispose();
        assertEquals(SpUser.GIRL, SpUser.getGender());
        assertEquals(ApiConst.GIRL_URL, events.get(0).url);
        gender.onBackPressed();
        assertTrue(gender.isFinishing());
    }

    @Test
    public void withoutSettingsThereIsNoWayBack() {
        UserGenderActivity gender = Robolectric.buildActivity(UserGenderActivity.class).setup().get();
        assertEquals(View.GONE, gender.findViewById(R.id.gender_back_iv).getVisibility());
        gender.onBackPressed();
        assertFalse(gender.isFinishing());
    }
}
