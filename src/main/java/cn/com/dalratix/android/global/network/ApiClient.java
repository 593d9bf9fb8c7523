/*
 * Builds OkHttp requests from a base URL and wraps each one in a Loader, which runs the request
 * later. The Builder sets the fields of one ApiClient it creates up front, and build returns that
 * same instance, so builder calls made after build still change it. Loader reads the OkHttp client
 * and the cache back through the getters. Set both before any Loader is subscribed.
 */
package cn.com.dalratix.android.global.network;

import android.net.Uri;

import cn.com.dalratix.android.global.network.cache.Cache;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ApiClient {
    private String baseUrl;
    private Cache cache;
    private OkHttpClient okHttpClient;

    private String resolveUrl(String base) {
        if (base.startsWith("http")) {
            return base;
        }
        return baseUrl + base;
    }

    public Loader get(String base) {
        String url = resolveUrl(base);
        Request request = new Request.Builder().url(url).build();
        return new Loader(this, request);
    }

    /**
     * Each map entry is appended as an encoded query parameter by Uri.Builder, after any query
     * already in the path. A null map falls back to the plain get.
     */
    public Loader get(String base, Map<String, String> params) {
        if (params == null) {
            return get(base);
        }
        String url = resolveUrl(base);
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(builder.toString()).build();
        return new Loader(this, request);
    }

    public void post(String base, Map<String, String> params) {
        resolveUrl(base);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Cache getCache() {
        return cache;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public static class Builder {
        private ApiClient apiClient;

        public Builder() {
            apiClient = new ApiClient();
        }

        public ApiClient build() {
            return apiClient;
        }

        public Builder cache(Cache cache) {
            apiClient.cache = cache;
            return this;
        }

        public Builder okHttpClient(OkHttpClient okHttpClient) {
            apiClient.okHttpClient = okHttpClient;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            apiClient.baseUrl = baseUrl;
            return this;
        }
    }


}
