package cn.com.dalratix.android.modules.main;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.com.dalratix.android.R;
import cn.com.dalratix.android.TestBackend;
import cn.com.dalratix.android.global.network.NormalInterceptor;
import cn.com.dalratix.android.modules.category.SearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void loadsTheUrlShowsTheTitleRoutesAppLinksAndGoesBack() {
        // Uri.encode stops the inner ?a=1 from becoming a parameter of the outer link; the
        // activity must decode it back exactly.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tdd://webview?url=" + Uri.encode("http://127.0.0.1:1/page?a=1")));
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("http://127.0.0.1:1/page?a=1", shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" " + NormalInterceptor.userAgent));

        // The chrome client is called directly, since no page really loads here.
        shadow.getWebChromeClient().onReceivedTitle(webView, "活动页");
        assertTrue(MainActivityTest.findText(activity.findViewById(R.id.header), "活动页"));

        // false lets the WebView load the https link itself; true means the activity took the tdd
        // link and started SearchActivity.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://127.0.0.1:1/next"));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "tdd://search"));
        assertEquals(SearchActivity.class.getName(), TestBackend.screen(shadowOf(activity).getNextStartedActivity()));

        // With history available, back steps back one page instead of closing: one goBack and the
        // activity is not finishing.
        shadow.setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        ((ViewGroup) activity.findViewById(R.id.header)).getChildAt(0).performClick();
        // The header's first child closes the screen.
        assertTrue(activity.isFinishing());
    }
}
