/*
 * Turns a prepared request into an Rx Observable. On subscription it may emit cached data, then
 * runs the request synchronously and maps a JSON envelope. A false "ok" fails with the envelope's
 * "msg". Otherwise the "data" member is deserialized to the requested type, cached under the
 * lowercase MD5 of the URL, and emitted. Each subscription reads cachePolicy anew and runs the
 * request again, so set the policy before subscribing.
 */
package cn.com.dalratix.android.global.network;

import cn.com.dalratix.android.global.base.Qifold;
import cn.com.dalratix.android.global.network.cache.CacheException;
import cn.com.dalratix.android.global.network.cache.CachePolicy;

import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Loader {
    private ApiClient apiClient;
    private Request request;
    /**
     * NOCACHE only skips reading the cache. A successful response is still saved, because the save
     * does not check the policy.
     */
    private CachePolicy cachePolicy = CachePolicy.NOCACHE;

    public Loader(ApiClient apiClient, Request request) {
        this.apiClient = apiClient;
        this.request = request;
    }

    public Loader cachePolicy(CachePolicy policy) {
        cachePolicy = policy;
        return this;
    }

    /**
     * getParameterized builds a List<T> Type at runtime, since a Class alone cannot carry the
     * element type Gson needs.
     */
    public <T> Observable<List<T>> toObservableList(Class<T> clazz) {
        Type type = TypeToken.getParameterized(
                List.class, clazz).getType();
        return toObservableImpl(type);
    }

    public <T> Observable<T> toObservable(Class<T> clazz) {
        return toObservableImpl(clazz);
    }


    /**
     * K is not checked against type, so K must match what Gson builds from that Type; the two
     * public wrappers keep them in step.
     */
    public <K> Observable<K> toObservableImpl(Type type) {
        // The body runs on Schedulers.io() and notifications arrive on the Android main thread, so
        // the blocking execute is allowed here and callbacks may touch the UI.
        return Observable.create(new Observable.OnSubscribe<K>() {
                    @Override
                    public void call(Subscriber<? super K> subscriber) {
                        // Try get cache
                        String key = EncryptUtils.encryptMD5ToString(request.url().toString()).toLowerCase();
                        // Records whether a cached value was emitted; under CACHEONLY this decides
                        // between completing and raising a CacheException.
                        boolean hasCache = false;
                        // On a cache hit, CACHEFIRST emits the cached value and completes.
                        // WITHCACHE emits it and then goes on to the network, so a subscriber can
                        // get two onNext calls. CACHEONLY never reaches the network.
                        if (cachePolicy != CachePolicy.NOCACHE) {
                            String jsonData = apiClient.getCache().get(key);
                            if (jsonData != null) {
                                K data = Qifold.gson().fromJson(jsonData, type);
                                // A cached string that deserializes to null counts as a miss.
                                if (data != null) {
                                    subscriber.onNext(data);
                                    hasCache = true;
                                    //return if no need try to get server data
                                    if (cachePolicy == CachePolicy.CACHEFIRST) {
                                        subscriber.onCompleted();
                                        return;
                                    }
                                }
                            }
                        }
                        if (cachePolicy == CachePolicy.CACHEONLY) {
                            if (hasCache) {
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new CacheException("No Cache found. But cachePolicy is CACHEONLY"));
                            }
                            return;
                        }

                        //Not cache!! Or need try to get data from server.

                        Response response;
                        try {
                            Call call = apiClient.getOkHttpClient().newCall(request);
                            response = call.execute();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Status 0 marks a failure with no HTTP response, such as a refused
                            // connection.
                            subscriber.onError(new HttpException(e.getMessage(), 0));
                            return;
                        }

                        // Fetch require data from server
                        if (response.isSuccessful()) {
                            JsonObject respObj;
                            try {
                                respObj = Qifold.gson().fromJson(response.body().string(), JsonObject.class);
                            } catch (IOException e) {
                                e.printStackTrace();
                                subscriber.onError(new GsonException("Error when parse respObj!"));
                                return;
                            }
                            // A missing "ok" counts as success; only an explicit false fails.
                            if (respObj.get("ok") != null && !respObj.get("ok").getAsBoolean()) {
                                String msg = respObj.get("msg").getAsString();
                                subscriber.onError(new ServerException(msg));
                                return;
                            }
                            // Only the "data" member is cached, as its JSON text, so a later cache
                            // read can deserialize it with the same Type.
                            if (respObj.get("data") != null) {
                                JsonElement dataObj = respObj.get("data");
                                K data = Qifold.gson().fromJson(dataObj, type);
                                if (data != null) {
                                    apiClient.getCache().save(key, dataObj.toString());
                                    subscriber.onNext(data);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new GsonException("Can't deserilize data object."));
                                }
                                return;
                            }
                            // An envelope without "data" succeeded with nothing to deliver.
                            subscriber.onCompleted();

                        } else {
                            // For 401 and 403 the error message comes from the body's "msg"
                            // member; NetSub shows no toast for these codes.
                            if (response.code() == 401 || response.code()==403) {
                                try {
                                    String err = response.body().string();
                                    JsonParser jsonParser = new JsonParser();
                                    JsonObject o = jsonParser.parse(err).getAsJsonObject();
                                    String msg = "";
                                    if (o != null) {
                                        msg = o.get("msg").getAsString();
                                    }
                                    subscriber.onError(new HttpException(msg, response.code()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    subscriber.onError(new HttpException("Singout", response.code()));
                                }
                            } else {
                                // Other failures close the response without reading it and report
                                // OkHttp's reason phrase and code.
                                response.close();
                                subscriber.onError(new HttpException(response.message(), response.code()));

                            }

                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
