/*
 * Robolectric tests of the shared ApiClient's request pipeline, run against TestBackend. Each load
 * sends a GET to one path under a cache policy, waits until NetSub reports an error or completion,
 * and returns what arrived. The first test steps through the cache policies in order, so each step
 * depends on what earlier steps left in the disk cache. The second test checks how refusals, HTTP
 * statuses, null data, an empty success and a stopped server reach the error callback, and which
 * of them show a toast.
 */
package cn.com.dalratix.android.global.network;

import cn.com.dalratix.android.TestBackend;
import cn.com.dalratix.android.global.base.Qifold;
import cn.com.dalratix.android.global.network.cache.CacheException;
import cn.com.dalratix.android.global.network.cache.CacheImpl;
import cn.com.dalratix.android.global.network.cache.CachePolicy;

import com.blankj.utilcode.util.EncryptUtils;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static cn.com.dalratix.android.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoaderTest {
    private static final String PATH = "/api/search/hot";

    @Rule
    public TestBackend backend = new TestBackend();

    /** What one request delivered: its values in order, then its error or completion. */
    private static class Outcome {
        final List<String> values = new ArrayList<>();
        Throwable error;
        boolean done;
    }

    private static Outcome load(CachePolicy policy) {
        Outcome outcome = new Outcome();
        Qifold.apiClient().get(PATH).cachePolicy(policy).toObservable(String.class).subscribe(new NetSub<>(
                outcome.values::add, e -> {
                    outcome.error = e;
                    outcome.done = true;
                }, () -> outcome.done = true));
        // await runs the main looper until either terminal callback has set done, and fails after
        // five seconds.
        await(() -> outcome.done);
        return outcome;
    }

    private void answer(String value) {
        backend.ok(PATH, value);
    }

    @Test
    public void cachePoliciesReadAndWriteTheCacheAsNamed() {
        // Nothing is cached yet and no route exists, so CACHEONLY fails with CacheException, sends
        // no request and shows no toast.
        Outcome none = load(CachePolicy.CACHEONLY);
        assertTrue(none.error instanceof CacheException);
        assertTrue(backend.requests.isEmpty());
        assertNull(ShadowToast.getLatestToast());

        answer("v1");
        assertEquals(Arrays.asList("v1"), load(CachePolicy.NOCACHE).values);
        answer("v2");
        assertEquals(Arrays.asList("v2"), load(CachePolicy.NOCACHE).values);
        answer("v3");
        // WITHCACHE delivers the cached v2 first and then the fresh v3. This shows that NOCACHE
        // still stored v2, although it never read the cache.
        assertEquals(Arrays.asList("v2", "v3"), load(CachePolicy.WITHCACHE).values);
        // The request count taken here lets the last assertion prove that CACHEFIRST and CACHEONLY
        // were answered from the cache.
        int asked = backend.requests.size();
        assertEquals(Arrays.asList("v3"), load(CachePolicy.CACHEFIRST).values);
        Outcome cached = load(CachePolicy.CACHEONLY);
        assertEquals(Arrays.asList("v3"), cached.values);
        assertNull(cached.error);
        assertEquals(asked, backend.requests.size());

        // Keyed by the URL's MD5, on disk: a new cache over the same folder still has it.
        String url = Qifold.apiClient().getBaseUrl() + PATH;
        // The key is the lowercase MD5 hex of the base URL plus the path. The stored text is the
        // JSON of the data, which is why it has quotes.
        String key = EncryptUtils.encryptMD5ToString(url).toLowerCase();
        File folder = new File(Qifold.application().getCacheDir(), "api");
        assertEquals("\"v3\"", new CacheImpl(folder, 1024 * 1024).get(key));
    }

    @Test
    public void failuresReachTheCallbackWithTheirToasts() throws Exception {
        backend.route(PATH, r -> new MockResponse().setBody("{\"ok\":false,\"msg\":\"服务维护中\"}"));
        Throwable refused = load(CachePolicy.NOCACHE).error;
        assertTrue(refused instanceof ServerException);
        assertEquals("服务维护中", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // A 401 takes its msg body as the exception message but shows no toast, unlike the other
        // failures here.
        backend.route(PATH, r -> new MockResponse().setResponseCode(401).setBody("{\"msg\":\"请登录\"}"));
        HttpException unauthorized = (HttpException) load(CachePolicy.NOCACHE).error;
        assertEquals(401, unauthorized.statusCode());
        assertEquals("请登录", unauthorized.getMessage());
        assertNull(ShadowToast.getLatestToast());

        // With no msg body, the status line's reason phrase, Broken, becomes the toast.
        backend.route(PATH, r -> new MockResponse().setResponseCode(500).setStatus("HTTP/1.1 500 Broken"));
        HttpException broken = (HttpException) load(CachePolicy.NOCACHE).error;
        assertEquals(500, broken.statusCode());
        assertEquals("Broken", ShadowToast.getTextOfLatestToast());

        backend.route(PATH, r -> new MockResponse().setBody("{\"ok\":true,\"data\":null}"));
        assertTrue(load(CachePolicy.NOCACHE).error instanceof GsonException);
        assertEquals("数据解析错误", ShadowToast.getTextOfLatestToast());

        // Succeeded with nothing to deliver: it completes, with no value and no error.
        backend.route(PATH, r -> new MockResponse().setBody("{\"ok\":true,\"msg\":\"已收到\"}"));
        Outcome empty = load(CachePolicy.NOCACHE);
        assertTrue(empty.values.isEmpty());
        assertNull(empty.error);

        // Calling after() here shuts the server down. The next request then fails in transport
        // with status 0, and its toast is the exception's own message.
        backend.after();
        HttpException transport = (HttpException) load(CachePolicy.NOCACHE).error;
        assertEquals(0, transport.statusCode());
        assertEquals(transport.getMessage(), ShadowToast.getTextOfLatestToast());
    }
}
