package cn.com.dalratix.android.modules.detail;

import android.content.Intent;
import android.net.Uri;

import cn.com.dalratix.android.Browser;
import cn.com.dalratix.android.TestBackend;
import cn.com.dalratix.android.global.base.UserModel;
import cn.com.dalratix.android.modules.main.WebViewActivity;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static cn.com.dalratix.android.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodDetailActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        Browser.install();
        UserModel.setPID("mm_1");
        UserModel.setInvitationCode("ABC");
    }

    private static GoodDetailActivity open(String uri) {
        return Robolectric.buildActivity(GoodDetailActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
    }

    /**
     * Hands a session with openId open-1 to the AlibcLogin singleton. The detail screen is then
     * expected to store that id as the user token.
     */
    private static void signIn() {
        Session session = new Session();
        session.openId = "open-1";
        AlibcLogin.getInstance().handSession(session);
    }

    @Test
    public void taobaoGoodSignsInThenOpensTheCouponLinkWithThePid() {
        backend.ok("/api/v2/goods/url", Collections.singletonMap("url", "https://s.click.taobao.com/t?e=1"));
        GoodDetailActivity refused = open("tdd://good?itemId=11&activityId=a1");
        // Before signIn there is no session, so the screen shows a toast and finishes without
        // sending any backend request.
        assertEquals("淘宝登录不可用", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
        assertTrue(backend.requests.isEmpty());

        signIn();
        GoodDetailActivity activity = open("tdd://good?itemId=11&activityId=a1");
        assertEquals("open-1", UserModel.getToken());
        // The link request is asynchronous, and the screen finishes only once it has opened the
        // page.
        await(activity::isFinishing);
        assertEquals("11", backend.requests.get(0).getRequestUrl().queryParameter("itemId"));
        Intent page = shadowOf(activity).getNextStartedActivity();
        // The returned link already has a ?e=1 query, so the PID is expected to join it with &
        // rather than start a new query.
        assertEquals("https://s.click.taobao.com/t?e=1&pid=mm_1", page.getDataString());
    }

    @Test
    public void failedLinkFallsBackToTheCouponOrTheItemPage() {
        // The answer has ok set to false, so the link request fails and the fallback path is
        // taken.
        backend.route("/api/v2/goods/url", r -> new MockResponse().setBody("{\"ok\":false,\"msg\":\"未知商品\"}"));
        signIn();
        GoodDetailActivity coupon = open("tdd://good?itemId=11&activityId=a1");
        await(coupon::isFinishing);
        Uri couponPage = shadowOf(coupon).getNextStartedActivity().getData();
        // With activityId a1, the fallback is a coupon page that carries the activity id, the PID
        // and the item id.
        assertEquals("uland.taobao.com", couponPage.getHost());
        assertEquals("a1", couponPage.getQueryParameter("activityId"));
        assertEquals("mm_1", couponPage.getQueryParameter("pid"));
        assertEquals("11", couponPage.getQueryParameter("itemId"));

        // An activityId of "0" leads to the item page instead, with the good's id in the id
        // parameter.
        GoodDetailActivity item = open("tdd://good?itemId=12&activityId=0");
        await(item::isFinishing);
        Uri itemPage = shadowOf(item).getNextStartedActivity().getData();
        assertEquals("12", itemPage.getQueryParameter("id"));
    }

    @Test
    public void pddGoodOpensTheWebViewAndCloses() {
        // No backend route is set, because this path opens the web view without asking the
        // backend.
        GoodDetailActivity activity = open("tdd://pinduoduo?id=77");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), TestBackend.screen(next));
        // The web page is nested as the url parameter of the started intent, so it is parsed again
        // to read its own id and invitecode.
        Uri page = Uri.parse(next.getData().getQueryParameter("url"));
        assertEquals("77", page.getQueryParameter("id"));
        assertEquals("ABC", page.getQueryParameter("invitecode"));
        assertTrue(activity.isFinishing());
        // Exactly one activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
