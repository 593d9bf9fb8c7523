/*
 * Registers one activity in Robolectric's package manager that accepts VIEW intents in the default
 * category for http and https addresses. With it in place, implicit intents that open a web
 * address resolve during tests instead of finding no handler.
 */
package cn.com.dalratix.android;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Installs an app that opens web addresses, as a phone's browser would.
 */
public final class Browser {
    private Browser() {
    }

    public static void install() {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        try {
            // Any exception from this call is rethrown as IllegalStateException, so install needs
            // no throws clause.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
