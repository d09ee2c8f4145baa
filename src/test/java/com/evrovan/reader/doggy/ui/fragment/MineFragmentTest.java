package com.evrovan.reader.doggy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.RunningApp;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.config.sp.SpUser;
import com.evrovan.reader.doggy.ui.activity.CategoryActivity;
import com.evrovan.reader.doggy.ui.activity.MainActivity;
import com.evrovan.reader.doggy.ui.activity.UserLoginActivity;

import org.junit.Test;

public class MineFragmentTest extends RunningApp {

    @Test
    public void visitorSeesThePlaceholderAndIsSentToLogin() throws Exception {
        SpUser.setGender(SpUser.GIRL);
        launchToMain();
        MainActivity main = toMain("bookuser");
        MineFragment mine = tab(main, MineFragment.class);
        assertTrue(texts(mine.getView()).contains(main.getString(R.string.visitor)));

        mine.getView().findViewById(R.id.mine_signin_layout).performClick();
        runUntil(UserLoginActivity.class.getName(), 10000);
    }

    @Test
    public void signedInUserSeesTheProfileTheServerKeepsAndOpensSignIn() throws Exception {
        SpUser.setGender(SpUser.BOY);
        signIn();
        launchToMain();
        MainActivity main = toMain("bookuser");
        MineFragment mine = tab(main, MineFragment.class);
        waitUntil(() -> texts(mine.getView()).contains("豆豆"));
        assertTrue(texts(mine.getView()).contains("爱看书"));

        mine.getView().findViewById(R.id.mine_signin_layout).performClick();
        Activity signInPage = runUntil(CategoryActivity.class.getName(), 10000);
        assertEquals(ApiConst.SIGN_IN_URL, signInPage.getIntent().getStringExtra("url"));
    }
}
