package com.evrovan.reader.doggy.ui.dialog;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;

import com.evrovan.reader.doggy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {

    @Test
    public void shownDialogHoldsItsLoginButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        LoginDialog loginDialog = new LoginDialog(activity).createDialog();
        loginDialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loginDialog.dialog.isShowing());
        Button button = loginDialog.dialog.findViewById(R.id.dialog_logging_button);
        assertNotNull(button);
    }
}
