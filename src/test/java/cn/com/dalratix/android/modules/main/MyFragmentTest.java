/*
 * Opens MainActivity's fourth tab with a three-row action list from /api/app/my, checks how each
 * row is drawn and where it routes, then drives header sign-in through the AlibcLogin singleton.
 * The rows cover a separator with an arrow, a description without one, a tdd link to
 * TBWrapperActivity and an https link to WebViewActivity carrying the address in its url
 * parameter. Sign-in needs order: handSession must come before a header click, and that click
 * consumes it.
 */
package cn.com.dalratix.android.modules.main;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalratix.android.R;
import cn.com.dalratix.android.TestBackend;
import cn.com.dalratix.android.global.base.UserModel;
import cn.com.dalratix.android.modules.bean.ActionListBean;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static cn.com.dalratix.android.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * The rows differ so each checked case has one: separator and action on the first, description
     * and empty action on the second, an https action on the third.
     */
    private static ActionListBean row(String name, String desc, String action, boolean seperator) {
        ActionListBean bean = new ActionListBean();
        bean.name = name;
        bean.desc = desc;
        bean.action = action;
        bean.seperator = seperator;
        return bean;
    }

    @Test
    public void rowsRouteTheirActionsAndTheHeaderSignsIn() {
        backend.ok("/api/app/my", Arrays.asList(row("我的订单", "", "tdd://orders", true), row("邀请码", "ABC", "", false),
                row("帮助", "", "https://127.0.0.1:1/help", false)));
        // Set before the activity starts, because the list request sends it as invitecode, checked
        // below.
        UserModel.setInvitationCode("ABC");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.mTabLayout.getTabAt(3).select();
        // actionList exists only once the tab's fragment view is attached, so both conditions are
        // awaited.
        await(() -> activity.findViewById(R.id.actionList) != null
                && ((ViewGroup) activity.findViewById(R.id.actionList)).getChildCount() == 3);
        assertEquals("ABC", backend.requestsTo("/api/app/my").get(0).getRequestUrl().queryParameter("invitecode"));
        ViewGroup rows = activity.findViewById(R.id.actionList);
        View orders = rows.getChildAt(0);
        View code = rows.getChildAt(1);
        assertEquals("我的订单", ((TextView) orders.findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.VISIBLE, orders.findViewById(R.id.vSe).getVisibility());
        assertEquals(View.VISIBLE, orders.findViewById(R.id.ivNext).getVisibility());
        assertEquals(View.GONE, orders.findViewById(R.id.ivIcon).getVisibility());
        assertEquals("ABC", ((TextView) code.findViewById(R.id.tvDesc)).getText().toString());
        assertEquals(View.GONE, code.findViewById(R.id.ivNext).getVisibility());
        assertEquals(View.GONE, code.findViewById(R.id.vSe).getVisibility());
        // The click target is llItem inside the row, not the row itself.
        orders.findViewById(R.id.llItem).performClick();
        assertEquals(TBWrapperActivity.class.getName(), TestBackend.screen(shadowOf(activity).getNextStartedActivity()));
        // a web link opens in the app's web view
        rows.getChildAt(2).findViewById(R.id.llItem).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), TestBackend.screen(web));
        assertEquals("https://127.0.0.1:1/help", web.getData().getQueryParameter("url"));

        // Nobody signed in: the stand-in refuses, and the header stays as it was.
        View header = activity.findViewById(R.id.frameHeader);
        TextView name = activity.findViewById(R.id.tvName);
        // With no session handed in, showLogin fails, so the name keeps its signed-out text.
        header.performClick();
        assertEquals("淘宝登录", name.getText().toString());
        assertFalse(AlibcLogin.getInstance().isLogin());

        Session session = new Session();
        session.nick = "小明";
        session.openId = "open-1";
        session.avatarUrl = "http://127.0.0.1:1/a.png";
        // AlibcLogin is a static singleton, so this session lasts past the test unless logout
        // runs; the next showLogin takes it and clears the handed slot.
        AlibcLogin.getInstance().handSession(session);
        header.performClick();
        assertEquals("小明", name.getText().toString());
        // The session's openId becomes the UserModel token.
        assertEquals("open-1", UserModel.getToken());
        // A click while signed in shows the already-signed-in toast, and the session stays.
        header.performClick();
        assertEquals("淘宝账户已登录", ShadowToast.getTextOfLatestToast());
        assertTrue(AlibcLogin.getInstance().isLogin());
    }
}
