/*
 * Checks that a GET still reaches its subscriber while another DiskLruCache editor holds the entry
 * for the request's key. The test opens that editor before the call and aborts it only after the
 * answer has arrived.
 */
package cn.com.dalratix.android.global.network.cache;

import cn.com.dalratix.android.TestBackend;
import cn.com.dalratix.android.global.base.Qifold;
import cn.com.dalratix.android.global.network.NetSub;

import com.blankj.utilcode.util.EncryptUtils;
import com.jakewharton.disklrucache.DiskLruCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static cn.com.dalratix.android.TestBackend.await;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CacheImplTest {
    private static final String PATH = "/api/search/hot";

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void anAnswerWhoseKeyIsBeingWrittenIsStillDelivered() throws Exception {
        backend.ok(PATH, "v1");
        // The key is the lowercase MD5 hex of the base URL plus the path. The test only means
        // something if this matches the key the cache uses for this request.
        String key = EncryptUtils.encryptMD5ToString(Qifold.apiClient().getBaseUrl() + PATH).toLowerCase();
        DiskLruCache.Editor other = ((CacheImpl) Qifold.apiClient().getCache()).diskLruCache.edit(key);
        List<String> values = new ArrayList<>();
        Qifold.apiClient().get(PATH).toObservable(String.class).subscribe(new NetSub<>(values::add));
        await(() -> !values.isEmpty());
        // Aborting only after the await keeps the entry locked for the whole request, so the
        // delivered value cannot have waited for the lock to clear.
        other.abort();
        assertEquals("v1", values.get(0));
    }
}
