/*
 * Sets up process-wide state when Android creates the application: it stores itself, builds the
 * shared ApiClient with a disk cache and the user-agent interceptor, then registers for push
 * messages. The static accessors hand out the shared Gson, the application and the ApiClient. The
 * application and the ApiClient are null until onCreate has run, while the Gson exists from class
 * load.
 */
package cn.com.dalratix.android.global.base;

import android.app.Application;

import cn.com.dalratix.android.R;
import cn.com.dalratix.android.global.network.ApiClient;
import cn.com.dalratix.android.global.network.NormalInterceptor;
import cn.com.dalratix.android.global.network.cache.CacheImpl;
import cn.com.dalratix.android.global.push.PushDelegateService;
import cn.com.dalratix.android.global.push.RegisterCallback;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * The application: holds the one Gson and ApiClient every screen uses, and registers for push.
 */
public class Qifold extends Application {
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the limit given to the disk cache kept in the api
     * subfolder of the cache directory.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    private static Qifold application;
    private static Gson gson = new Gson();
    private static ApiClient apiClient;

    public static Gson gson() {
        return gson;
    }

    public static Application application() {
        return application;
    }

    public static ApiClient apiClient() {
        return apiClient;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Utils.init(this);
        // The base URL is a setting that points at this machine, where the backend listens.
        apiClient = new ApiClient.Builder()
                .baseUrl(getString(R.string.api_base_url))
                .cache(new CacheImpl(new File(getCacheDir(), "api"), CACHE_SIZE))
                .okHttpClient(new OkHttpClient.Builder().addInterceptor(new NormalInterceptor()).build())
                .build();
        // PushDelegateService is set as the class for incoming push intents before register is
        // called, and RegisterCallback receives the outcome of registering.
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setPushIntentServiceClass(PushDelegateService.class);
        pushAgent.register(new RegisterCallback());
    }
}
