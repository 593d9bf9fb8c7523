/*
 * Reads and writes the user's invitation code, pid and token as strings in the default SPUtils
 * preferences, so they survive restarts. The class has only static members. onSignIn stores the
 * session's openId as the token, and getExParams bundles the pid and the invitation code.
 */
package cn.com.dalratix.android.global.base;

import com.ali.auth.third.core.model.Session;
import com.blankj.utilcode.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user, kept in the app's preferences across restarts.
 */
public class UserModel {
    private static final String KEY_INVITATION_CODE = "user_invitation_code";
    private static final String KEY_PID = "user_pid";
    private static final String KEY_TOKEN = "user_token";

    private UserModel() {
    }

    public static String getInvitationCode() {
        return SPUtils.getInstance().getString(KEY_INVITATION_CODE);
    }

    public static void setInvitationCode(String code) {
        SPUtils.getInstance().put(KEY_INVITATION_CODE, code);
    }

    public static String getPID() {
        return SPUtils.getInstance().getString(KEY_PID);
    }

    public static void setPID(String pid) {
        SPUtils.getInstance().put(KEY_PID, pid);
    }

    public static String getToken() {
        return SPUtils.getInstance().getString(KEY_TOKEN);
    }

    /**
     * Turns a Taobao session into the app's sign-in.
     */
    public static void onSignIn(Session session) {
        // The token is the session's openId and not a separate credential, so getToken returns
        // exactly this value.
        SPUtils.getInstance().put(KEY_TOKEN, session.openId);
    }

    /**
     * The extra parameters handed to every trade page.
     */
    public static Map<String, String> getExParams() {
        // A new map is built on each call, so callers may change it freely, and both values are
        // read from the preferences at that moment.
        Map<String, String> exParams = new HashMap<>();
        exParams.put("pid", getPID());
        exParams.put("invitecode", getInvitationCode());
        return exParams;
    }
}
