package cn.com.dalratix.android.modules.main;

import android.content.Intent;
import android.net.Uri;

import cn.com.dalratix.android.Browser;
import cn.com.dalratix.android.TestBackend;
import cn.com.dalratix.android.modules.membership.NormalMembershipActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrdersMembershipTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void ordersOpensTheTaobaoOrdersPageAndMembershipShowsItsNotice() {
        // Must run first: AlibcTrade.show reports failure and starts nothing when no activity
        // resolves the view intent.
        Browser.install();
        TBWrapperActivity orders = Robolectric.buildActivity(TBWrapperActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tdd://orders"))).setup().get();
        assertTrue(orders.isFinishing());
        // Robolectric records the intent rather than opening it.
        Intent page = shadowOf(orders).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("h5.m.taobao.com", page.getData().getHost());

        NormalMembershipActivity membership = Robolectric.buildActivity(NormalMembershipActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tdd://membership"))).setup().get();
        assertEquals("又好又省就用咚咚会员，敬请期待", ShadowToast.getTextOfLatestToast());
        assertTrue(membership.isFinishing());
    }
}
