package com.evrovan.toptennews.main.fragments;

import static org.junit.Assert.assertTrue;

import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.RunningApp;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.config.sp.SpUser;
import com.evrovan.reader.doggy.ui.activity.MainActivity;

import org.junit.Test;

public class HomePageFragmentTest extends RunningApp {

    @Test
    public void discoveryTabShowsTheDiscoveryPageUnderItsTitle() throws Exception {
        SpUser.setGender(SpUser.BOY);
        launchToMain();
        MainActivity main = toMain("bookdiscovery");
        HomePageFragment discovery = tab(main, HomePageFragment.class);
        assertTrue(webView(discovery.getView()).getUrl().startsWith(ApiConst.DISCOVERY_URL + "?"));
        assertTrue(texts(discovery.getView()).contains(main.getString(R.string.discovery)));
    }
}
