package com.evrovan.toptennews.main.fragments;

import com.evrovan.reader.doggy.ui.fragment.DiscoveryFragment;

/**
 * The main screen's discovery tab: the discovery web page.
 */
public class HomePageFragment extends DiscoveryFragment {

    public static HomePageFragment getInstance() {
        return new HomePageFragment();
    }
}
