/*
 * An Rx Subscriber that passes each notification to an optional callback for next, error and
 * complete; a missing callback is skipped. Errors are handled centrally first: the stack trace is
 * printed and a short toast may be shown, depending on the exception type, before the error
 * callback runs. An exception thrown by the onNext callback is logged and swallowed instead of
 * turning into an onError. The three methods are final, so subclasses cannot bypass this handling.
 */
package cn.com.dalratix.android.global.network;

import cn.com.dalratix.android.global.network.cache.CacheException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.net.HttpURLConnection;
import java.net.UnknownHostException;

import rx.Subscriber;

public class NetSub<T> extends Subscriber<T> {

    private NetSubOnNext<T> mSubOnNext;
    private NetSubOnError mSubOnError;
    private NetSubOnComplete mSubOnComplete;

    public NetSub() {
    }

    public NetSub(NetSubOnComplete onComplete) {
        mSubOnComplete = onComplete;
    }
    public NetSub(NetSubOnNext<T> onNext) {
        mSubOnNext = onNext;
    }

    public NetSub(NetSubOnNext<T> onNext, NetSubOnError onError) {
        mSubOnNext = onNext;
        mSubOnError = onError;
    }

    public NetSub(NetSubOnNext<T> onNext, NetSubOnError onError, NetSubOnComplete onComplete) {
        mSubOnNext = onNext;
        mSubOnError = onError;
        mSubOnComplete = onComplete;
    }

    final public void onCompleted() {
        if (mSubOnComplete != null) {
            mSubOnComplete.onComplete();
        }
    }

    final public void onError(Throwable e) {
        e.printStackTrace();
        // ServerException toasts the server's message. HttpException toasts its message except for
        // 401 and 403, so Loader's code-0 network failures do show a toast. GsonException shows a
        // fixed text. CacheException, UnknownHostException and other types show nothing.
        if (e instanceof ServerException) {
            ToastUtils.showShort(e.getMessage());
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            if(httpException.statusCode()!=HttpURLConnection.HTTP_UNAUTHORIZED && httpException.statusCode() !=HttpURLConnection.HTTP_FORBIDDEN) {
                ToastUtils.showShort(e.getMessage());
            }
        } else if (e instanceof CacheException) {
            // No toast for missing cache
        } else if (e instanceof GsonException) {
            ToastUtils.showShort("数据解析错误");
        } else if(e instanceof UnknownHostException){
            // No toast for unknown host
        }
        // The error callback runs after the toast step, whether or not a toast was shown.
        if (mSubOnError != null) {
            mSubOnError.onError(e);
        }
    }

    final public void onNext(T t) {
        if (mSubOnNext != null) {
            // Catching here keeps a callback failure inside this subscriber, so the Observable
            // does not see it.
            try {
                mSubOnNext.onNext(t);
            } catch (Exception exception) {
                LogUtils.d("NetSub","Error in subscriber");
                exception.printStackTrace();
            }
        }
    }

    public interface NetSubOnComplete {
        void onComplete();
    }

    public interface NetSubOnError {
        void onError(Throwable e);
    }

    public interface NetSubOnNext<T> {
        void onNext(T t);
    }

}
