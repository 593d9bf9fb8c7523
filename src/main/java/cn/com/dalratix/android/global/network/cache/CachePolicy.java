/*
 * Selects how Loader combines cached data with the network request.
 */
package cn.com.dalratix.android.global.network.cache;

public enum CachePolicy {
    CACHEFIRST, NOCACHE, WITHCACHE, CACHEONLY
}
