/*
 * Push message service that reads the raw JSON payload from the "body" extra, logs it, and passes
 * it to a new PushHandler built on the service context, which parses and runs its tasks.
 */
package cn.com.dalratix.android.global.push;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.umeng.message.UmengMessageService;

public class PushDelegateService extends UmengMessageService {

    @Override
    public void onMessage(Context context, Intent intent) {
        String body = intent.getStringExtra("body");
        LogUtils.d("pushservice:" + body);
        // A fresh handler per message, so no task list is shared between messages.
        PushHandler pushHandler = new PushHandler(context);
        pushHandler.handle(body);
    }
}
