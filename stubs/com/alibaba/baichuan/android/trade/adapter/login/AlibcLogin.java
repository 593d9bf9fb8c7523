/*
 * Plain stand-in for the Taobao trade and sign-in SDK, which is not served: a sign-in and shop
 * service is not rebuilt here. Only the members this app calls.
 */
package com.alibaba.baichuan.android.trade.adapter.login;

import android.app.Activity;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;

/**
 * Sign-in is not to be had here: showLogin refuses, unless a test handed a session in beforehand.
 */
public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private Session handedSession;
    private Session session;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    /**
     * Only a test calls this: the next showLogin signs this session in.
     */
    public void handSession(Session session) {
        handedSession = session;
    }

    public void logout() {
        session = null;
        handedSession = null;
    }

    public boolean isLogin() {
        return session != null;
    }

    public Session getSession() {
        return session;
    }

    public void showLogin(Activity activity, AlibcLoginCallback callback) {
        if (handedSession == null) {
            callback.onFailure(-1, "淘宝登录不可用");
            return;
        }
        session = handedSession;
        handedSession = null;
        callback.onSuccess();
    }
}
