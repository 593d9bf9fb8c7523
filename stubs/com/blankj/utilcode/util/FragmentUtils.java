/*
 * Stand-in for the utilcode library (com.blankj.utilcode.util), whose only served release is built
 * on AndroidX. Written from this app's call sites: only the members the app calls.
 */
package com.blankj.utilcode.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public final class FragmentUtils {
    private FragmentUtils() {
    }

    /**
     * Puts the fragment in the container in place of whatever it held.
     */
    public static void replace(FragmentManager fm, Fragment fragment, int containerId) {
        fm.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * Removes every fragment the manager holds.
     */
    public static void removeAll(FragmentManager fm) {
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
    }
}
