/*
 * An IOException carrying the "msg" of an envelope whose "ok" was false.
 */
package cn.com.dalratix.android.global.network;

import java.io.IOException;

public class ServerException extends IOException {
    public ServerException(String message) {
        super(message);
    }
}
