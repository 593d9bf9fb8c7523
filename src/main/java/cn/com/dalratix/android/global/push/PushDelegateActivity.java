/*
 * Push-library click activity that lets the base class process the intent first, then logs the
 * string in the "body" extra.
 */
package cn.com.dalratix.android.global.push;

import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.umeng.message.UmengNotifyClickActivity;

public class PushDelegateActivity extends UmengNotifyClickActivity {

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        LogUtils.d("pushaty:" + body);
    }
}
