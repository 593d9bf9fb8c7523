/*
 * An IOException that carries an HTTP status code; Loader passes 0 when no response arrived.
 */
package cn.com.dalratix.android.global.network;

import java.io.IOException;

public class HttpException extends IOException {
    private int mStatusCode;

    public HttpException(String message, int statusCode) {
        super(message);
        mStatusCode = statusCode;
    }
    public int statusCode(){
        return mStatusCode;
    }
}
