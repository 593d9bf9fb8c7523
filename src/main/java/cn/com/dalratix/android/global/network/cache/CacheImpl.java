/*
 * Stores one string per key on disk through DiskLruCache. The cache is opened in the constructor
 * with the app's version code as the cache version, so entries written under another version code
 * are not reused. If opening fails, the field stays null, and both methods then behave as an empty
 * cache that drops writes.
 */
package cn.com.dalratix.android.global.network.cache;

import com.blankj.utilcode.util.AppUtils;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class CacheImpl implements Cache {
    DiskLruCache diskLruCache;

    public CacheImpl(File directory, long maxSize) {
        try {
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // A value count of 1 gives each entry a single value, read and written at index 0.
            // maxSize is the byte limit for LRU eviction.
            diskLruCache = DiskLruCache.open(directory, AppUtils.getAppVersionCode(), 1, maxSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String get(String key) {
        // the directory could not be opened: nothing is cached
        if (diskLruCache == null) {
            return null;
        }
        try {
            // Loader's keys are lowercase MD5 hex, which fits the characters DiskLruCache accepts
            // for keys.
            DiskLruCache.Snapshot snapshot = diskLruCache.get(key);
            if (snapshot != null) {
                InputStream in = snapshot.getInputStream(0);
                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                String line;
                StringBuilder sb = new StringBuilder();
                // readLine drops line breaks, so a multi-line value comes back joined. JSON from
                // Loader is compact and has no raw newlines.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                String jsonArray = sb.toString();
                snapshot.close();
                return jsonArray;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void save(String key, String value) {
        if (diskLruCache == null) {
            return;
        }
        DiskLruCache.Editor editor = null;
        try {
            editor = diskLruCache.edit(key);
            // null while another save of the same key is still writing; this value is not stored
            if (editor == null) {
                return;
            }
            OutputStream out = editor.newOutputStream(0);
            // getBytes and the InputStreamReader in get both use the platform default charset, so
            // written and read text agree.
            out.write(value.getBytes());
            out.close();
            editor.commit();
            // flush writes the journal update to disk right after each commit.
            diskLruCache.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // a failed write gives the entry up, so later saves of the key can edit it
            if (editor != null) {
                editor.abortUnlessCommitted();
            }
        }
    }
}
