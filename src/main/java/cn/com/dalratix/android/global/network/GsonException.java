/*
 * An IOException raised when response JSON cannot be parsed or mapped.
 */
package cn.com.dalratix.android.global.network;

import java.io.IOException;

public class GsonException extends IOException {
    public GsonException(String message) {
        super(message);
    }
}
