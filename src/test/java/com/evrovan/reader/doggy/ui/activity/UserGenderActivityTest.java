package com.evrovan.reader.doggy.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.commonlib.kits.RxBus;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.config.sp.SpUser;
import com.evrovan.reader.doggy.event.RefreshStoreFragmentEvent;

import io.reactivex.disposables.Disposable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gender choice (/app/gender).
 */
@RunWith(RobolectricTestRunner.class)
public class UserGenderActivityTest {

    private static UserGenderActivity open(String from) throws Exception {
        return ScreenTestSupport.<UserGenderActivity>open(ARouter.getInstance().build("/app/gender").withString("from", from)).get();
    }

    @Test
    public void girlIsStoredAndTheStoreOpensOnTheGirlsPage() throws Exception {
        List<RefreshStoreFragmentEvent> events = new ArrayList<>();
        Disposable subscription = RxBus.getInstance().toObservable(RefreshStoreFragmentEvent.class).subscribe(events::add);
        UserGenderActivity gender = open("setting");
        gender.findViewById(R.id.type_girl_tcb).performClick();
        subscription.dispose();
        assertEquals(SpUser.GIRL, SpUser.getGender());
        assertEquals(ApiConst.GIRL_URL, events.get(0).url);
        // after the animation the main screen opens on the store
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("bookstore", main.getStringExtra("tab"));
        assertTrue(gender.isFinishing());
    }

    @Test
    public void onlyFromSettingsIsThereAWayBack() throws Exception {
        UserGenderActivity gender = open(null);
        assertEquals(View.GONE, gender.findViewById(R.id.gender_back_iv).getVisibility());
        gender.onBackPressed();
        assertFalse(gender.isFinishing());
        gender = open("setting");
        assertEquals(View.VISIBLE, gender.findViewById(R.id.gender_back_iv).getVisibility());
        gender.onBackPressed();
        assertTrue(gender.isFinishing());
    }
}
