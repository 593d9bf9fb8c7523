package cn.com.dalratix.android.global.network.cache;

/**
 * Network simple cache interface, define some service used by network module
 */
public interface Cache {
    /**
     * @return null or cache data in json format.
     */
    String get(String key);

    /**
     * Stores JSON text; Loader uses the lowercase MD5 of the URL as key.
     */
    void save(String key, String value);


}
