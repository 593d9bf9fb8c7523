/*
 * Drives the push entry points and checks their results. A service receives message bodies on a
 * separate thread, and the test checks the notification, the stored config value and the image
 * request that one multi-task body produces. It also checks the registration callback on the agent
 * and the activity's logging of a body. task builds each JSON task, and deliver runs onMessage to
 * completion before any assertion reads the results.
 */
package cn.com.dalratix.android.global.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.com.dalratix.android.TestBackend;
import cn.com.dalratix.android.global.router.Router;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static cn.com.dalratix.android.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Builds a task with the given type and adds key/value properties from pairs, taken two at a
     * time. For example, task("config", "key", "splash", "value", "on") gives
     * {"type":"config","key":"splash","value":"on"}. An odd count throws
     * ArrayIndexOutOfBoundsException when it reaches the last key.
     */
    private static JsonObject task(String type, String... pairs) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }

    /** Delivers the body as the push SDK does: on its service's worker thread. */
    private static void deliver(PushDelegateService service, String body) throws InterruptedException {
        Thread worker = new Thread(() -> service.onMessage(service, new Intent().putExtra("body", body)));
        worker.start();
        // Joining makes onMessage finish before the caller asserts. An exception on the worker
        // stays on that thread and does not itself fail the test.
        worker.join();
    }

    @Test
    public void messagesNotifyStoreConfigAndWarmThePictureCache() throws Exception {
        // The image route answers with bytes that are not an image, so the test can only check
        // that a request was made.
        backend.route("/pic.png", r -> new MockResponse().setBody("not a picture"));
        JsonArray custom = new JsonArray();
        custom.add(task("normal", "title", "上新了", "desc", "快来看", "action", "tdd://search"));
        custom.add(task("config", "key", "splash", "value", "on"));
        custom.add(task("piccache", "url", "http://127.0.0.1:8360/pic.png"));
        JsonObject body = new JsonObject();
        body.add("body", new JsonObject());
        // The tasks are serialised to a string and nested under body.custom. The service therefore
        // sees the task array as a string inside the outer JSON body.
        body.getAsJsonObject("body").addProperty("custom", custom.toString());

        PushDelegateService service = Robolectric.buildService(PushDelegateService.class).create().get();
        // A malformed body goes first. The later check of exactly one notification shows that it
        // produced none and did not stop the next message.
        deliver(service, "{not json");
        deliver(service, body.toString());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("tddpush", notification.getChannelId());
        assertEquals("上新了", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("快来看", notification.extras.getString(Notification.EXTRA_TEXT));
        // The content intent is a PendingIntent. The shadow exposes the Intent it wraps, which
        // should carry the task's action URI and the router's internal category.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("tdd://search", tap.getDataString());
        assertTrue(tap.hasCategory(Router.INTERNAL_CATEGORY));
        assertEquals("on", SPUtils.getInstance().getString("splash"));
        // The picture fetch runs asynchronously, so it is awaited rather than asserted straight
        // away.
        await(() -> !backend.requestsTo("/pic.png").isEmpty());
    }

    @Test
    public void startRegistersAndTheNotificationScreenLogsTheBody() {
        PushAgent agent = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        // No start call is made here, so the callback must already be set once the application has
        // been created.
        assertTrue(agent.getRegisterCallback() instanceof RegisterCallback);

        // The activity is only built, not set up, and onMessage is called on it directly. The body
        // is expected under the LogUtils tag with the pushaty: prefix.
        PushDelegateActivity activity = Robolectric.buildActivity(PushDelegateActivity.class).get();
        activity.onMessage(new Intent().putExtra("body", "{\"a\":1}"));
        assertTrue(ShadowLog.getLogsForTag("LogUtils").stream().anyMatch(l -> l.msg.equals("pushaty:{\"a\":1}")));
    }
}
