/*
 * Plain stand-in for the Taobao trade and sign-in SDK, which is not served: a sign-in and shop
 * service is not rebuilt here. Only the members this app calls.
 */
package com.ali.auth.third.core.model;

/**
 * A signed-in Taobao user.
 */
public class Session {
    public String nick;
    public String avatarUrl;
    public String openId;
}
