/*
 * An IOException raised when CACHEONLY finds no usable cached data.
 */
package cn.com.dalratix.android.global.network.cache;

import java.io.IOException;

public class CacheException extends IOException {

    public CacheException(String message) {
        super(message);
    }
}
