package com.evrovan.reader.doggy.ui.fragment;

import static org.junit.Assert.assertTrue;

import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.RunningApp;
import com.evrovan.reader.doggy.config.sp.SpUser;
import com.evrovan.reader.doggy.ui.activity.MainActivity;

import org.junit.Test;

public class MineFragmentTest extends RunningApp {

    @Test
    public void visitorSeesThePlaceholder() throws Exception {
        SpUser.setGender(SpUser.GIRL);
        launchToMain();
        MainActivity main = toMain("bookuser");
        assertTrue(texts(tab(main, MineFragment.class).getView()).contains(main.getString(R.string.visitor)));
    }

    @Test
    public void signedInUserSeesTheProfileTheServerKeeps() throws Exception {
        SpUser.setGender(SpUser.BOY);
        signIn();
        launchToMain();
        MainActivity main = toMain("bookuser");
        waitUntil(() -> texts(tab(main, MineFragment.class).getView()).contains("豆豆"));
        assertTrue(texts(tab(main, MineFragment.class).getView()).contains("爱看书"));
    }
}
