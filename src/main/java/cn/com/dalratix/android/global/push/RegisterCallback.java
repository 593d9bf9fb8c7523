/*
 * Receives the result of Umeng push registration and only writes it to the debug log: the
 * registration id on success, or both failure strings.
 */
package cn.com.dalratix.android.global.push;

import com.blankj.utilcode.util.LogUtils;
import com.umeng.message.IUmengRegisterCallback;

public class RegisterCallback implements IUmengRegisterCallback {

    @Override
    public void onSuccess(String registrationId) {
        // The id is not stored or forwarded here, so nothing else can read it from this callback.
        LogUtils.d("rid: " + registrationId);
    }

    @Override
    public void onFailure(String s, String s1) {
        LogUtils.d("s:" + s + " s1:" + s1);
    }
}
