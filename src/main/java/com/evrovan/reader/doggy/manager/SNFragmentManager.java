package com.evrovan.reader.doggy.manager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * Helpers for the main screen's tab fragments, which stay added and are shown or hidden.
 */
public class SNFragmentManager {

    /**
     * Adds the fragment under its class name as tag (MainActivity finds restored tabs by it), unless
     * it is added already.
     */
    public static void addFragmentsIfNotAdd(FragmentTransaction ft, int containerId, Fragment fragment) {
        if (fragment != null && !fragment.isAdded()) {
            ft.add(containerId, fragment, fragment.getClass().getName());
        }
    }

    public static void hideFragments(FragmentTransaction ft, Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            ft.hide(fragment);
        }
    }
}
