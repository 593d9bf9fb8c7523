package cn.com.dalratix.android.global.network;

import com.blankj.utilcode.util.AppUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends the app's user agent with every request; the web view adds the same one.
 */
public class NormalInterceptor implements Interceptor {
    public static String userAgent = "tdd-android/" + AppUtils.getAppVersionCode();

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build());
    }
}
