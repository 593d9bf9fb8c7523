/*
 * Relays the outcome of a share started through SsoShareManager. On success, error and cancel
 * alike it logs a message, dismisses the given dialog and passes a result text to the activity's
 * handShareResult. A null activity or dialog is skipped.
 */
package cn.com.dalratix.android.global.share;

import android.util.Log;

import cn.com.dalratix.android.global.base.BaseActivity;

import com.liulishuo.share.SsoShareManager;

public class ShareListener extends SsoShareManager.ShareStateListener {


    private BaseActivity activity;
    private ShareBottomDialog dialog;

    public ShareListener(BaseActivity activity, ShareBottomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onSuccess() {
        super.onSuccess();
        Log.e("Share", "分享成功");
        //分享成功以后关闭窗口
        if (dialog != null) {
            dialog.dismiss();
        }
        if (activity != null) {
            activity.handShareResult("分享成功");
        }
    }

    @Override
    public void onError(String message) {
        super.onError(message);
        // The library's message is appended, so the activity also sees the error detail.
        String errMsg = "分享失败，出错信息：" + message;
        Log.e("Share", errMsg);
        if (dialog != null) {
            dialog.dismiss();
        }
        if (activity != null) {
            activity.handShareResult(errMsg);
        }
    }


    @Override
    public void onCancel() {
        super.onCancel();
        Log.e("Share", "取消分享");
        if (dialog != null) {
            dialog.dismiss();
        }
        if (activity != null) {
            activity.handShareResult("取消分享");
        }
    }
}
