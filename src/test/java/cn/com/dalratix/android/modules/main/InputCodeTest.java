/*
 * Tests the invitation-code flow. The main screen's app-header request carries the stored code,
 * and an answer with no PID sends the user to InputCodeActivity. That screen refuses an empty code
 * without a request, clears a wrong code, cannot be left with back, and stores the code and the
 * PID from a good answer.
 */
package cn.com.dalratix.android.modules.main;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.com.dalratix.android.Data;
import cn.com.dalratix.android.R;
import cn.com.dalratix.android.TestBackend;
import cn.com.dalratix.android.global.base.UserModel;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static cn.com.dalratix.android.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InputCodeTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void headerWithoutPidAsksForTheCode() {
        // The first argument to Data.app is left empty here, so the header answer has no PID,
        // which is what should lead to the code screen.
        backend.ok("/api/goods/category", Data.categories("全部"))
                .ok("/api/v2/goods", Data.goods("全部"))
                .ok("/api/app/", Data.app("", "会员", "tdd://membership"));
        UserModel.setInvitationCode("OLD");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !backend.requestsTo("/api/app/").isEmpty());
        RecordedRequest asked = backend.requestsTo("/api/app/").get(0);
        assertEquals("OLD", asked.getRequestUrl().queryParameter("invitecode"));
        // instmillisec is only checked for presence, since its value changes from call to call.
        assertNotNull(asked.getRequestUrl().queryParameter("instmillisec"));
        // peekNextStartedActivity leaves the intent queued, so repeated polls inside the await
        // still see it.
        await(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && InputCodeActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void codeScreenRefusesEmptyAndWrongCodesAndStoresAGoodOne() {
        backend.route("/api/app/", r -> TestBackend.envelope(Data.app(
                "GOOD".equals(r.getRequestUrl().queryParameter("invitecode")) ? "mm_9" : "", "会员", "tdd://membership")));
        InputCodeActivity activity = Robolectric.buildActivity(InputCodeActivity.class).setup().get();
        EditText code = activity.findViewById(R.id.etCode);
        View confirm = activity.findViewById(R.id.confirm);

        confirm.performClick();
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());
        // The empty code is refused on the device, before any request is sent.
        assertTrue(backend.requests.isEmpty());

        code.setText("BAD");
        confirm.performClick();
        await(() -> "邀请码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong code, the field is emptied and left enabled for another try.
        assertEquals("", code.getText().toString());
        assertTrue(code.isEnabled());
        // Index 0 is the request for BAD, the first one sent, and it is tagged source=input.
        assertEquals("input", backend.requests.get(0).getRequestUrl().queryParameter("source"));

        activity.onBackPressed();
        // Back is ignored while no valid code has been accepted.
        assertFalse(activity.isFinishing());

        code.setText("GOOD");
        confirm.performClick();
        await(activity::isFinishing);
        assertEquals("GOOD", UserModel.getInvitationCode());
        // Both the typed code and the PID from the answer end up stored in UserModel.
        assertEquals("mm_9", UserModel.getPID());
    }
}
