package cn.com.dalratix.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import rx.plugins.RxJavaHooks;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Serves the backend's answers at the address the app is configured with, by path, and records
 * every request. It also signs the Taobao stand-in out, so each test starts signed out, counts
 * the work the app runs on Rx's io threads, so that settle knows when it is done, and fails the
 * test when a thread crashed.
 */
public class TestBackend extends ExternalResource {
    public static final Gson GSON = new Gson();

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Function<RecordedRequest, MockResponse>> routes = new ConcurrentHashMap<>();
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final List<CountDownLatch> gates = new CopyOnWriteArrayList<>();
    /** What a thread threw and nothing caught, which would end the app on a phone */
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();
    /** Rx work scheduled in this test and not yet finished */
    private static volatile AtomicInteger running = new AtomicInteger();

    @Override
    protected void before() throws Throwable {
        AlibcLogin.getInstance().logout();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        AtomicInteger count = new AtomicInteger();
        running = count;
        RxJavaHooks.setOnScheduleAction(action -> {
            count.incrementAndGet();
            return () -> {
                try {
                    action.call();
                } finally {
                    count.decrementAndGet();
                }
            };
        });
        Uri base = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                Function<RecordedRequest, MockResponse> route = routes.get(request.getRequestUrl().encodedPath());
                return route == null ? new MockResponse().setResponseCode(404) : route.apply(request);
            }
        });
        server.start(InetAddress.getByName(base.getHost()), base.getPort());
    }

    @Override
    public void after() {
        RxJavaHooks.reset();
        Thread.setDefaultUncaughtExceptionHandler(null);
        gates.forEach(CountDownLatch::countDown);
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
        if (!crashes.isEmpty()) {
            throw new AssertionError("the app crashed", crashes.get(0));
        }
    }

    /** Answers the path with {"ok": true, "data": data}. */
    public TestBackend ok(String path, Object data) {
        return route(path, r -> envelope(data));
    }

    public TestBackend route(String path, Function<RecordedRequest, MockResponse> route) {
        routes.put(path, route);
        return this;
    }

    /**
     * Answers the path like ok, but holds each answer until the returned gate is opened, so that
     * the test decides what the app receives first.
     */
    public CountDownLatch hold(String path, Object data) {
        return hold(path, r -> envelope(data));
    }

    /** Holds the answers that the route gives the same way. */
    public CountDownLatch hold(String path, Function<RecordedRequest, MockResponse> answer) {
        CountDownLatch gate = new CountDownLatch(1);
        gates.add(gate);
        route(path, r -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return answer.apply(r);
        });
        return gate;
    }

    public static MockResponse envelope(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("ok", true);
        o.add("data", GSON.toJsonTree(data));
        return new MockResponse().setBody(o.toString());
    }

    /** The requests whose path is the one given, in order. */
    public List<RecordedRequest> requestsTo(String path) {
        List<RecordedRequest> list = new CopyOnWriteArrayList<>();
        for (RecordedRequest r : requests) {
            if (r.getRequestUrl().encodedPath().equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The class of the screen an intent reaches, resolved as Android does for implicit ones. */
    public static String screen(Intent intent) {
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    /** Lays a view out at a phone's width, so that a list creates its cells. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    /** Runs the main looper until the condition holds, as the app's answers arrive on it. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets in-flight work settle: io threads finish and the main looper runs what they posted. */
    public static void settle() {
        AtomicInteger count = running;
        await(() -> count.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }
}
