/*
 * Hosts a share sheet as a bottom dialog and closes itself once that sheet is dismissed. onCreate
 * takes back or shows the dialog, registers itself for item clicks and dismissal, and reads the
 * page link from the launching intent's url query parameter. A click builds one web-page payload
 * with that link and hands it to SsoShareManager under a platform key chosen by the item type,
 * then dismisses the dialog. Because onDismiss calls finish, dismissing the sheet ends the
 * activity.
 */
package cn.com.dalratix.android.global.share;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.com.dalratix.android.R;
import cn.com.dalratix.android.global.base.BaseActivity;

import com.liulishuo.share.SsoShareManager;
import com.liulishuo.share.content.ShareContentWebPage;

public class ShareActivity extends BaseActivity implements ShareBottomDialog.OnShareClickListener, DialogInterface.OnDismissListener {

    private ShareBottomDialog dialog;
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, 0);
        // A recreated screen takes back the sheet it was showing; only a new screen shows one.
        dialog = (ShareBottomDialog) getSupportFragmentManager().findFragmentByTag("dialog");
        if (dialog == null) {
            dialog = (ShareBottomDialog) new ShareBottomDialog.Builder(this, ShareBottomDialog.TYPE_MOMENT)
                    .setIsBottomDialog(true)
                    .build();
            dialog.show(getSupportFragmentManager(), "dialog");
        }
        // Both listeners are set on either branch, so a dialog taken back after recreation also
        // reports to this instance.
        dialog.setOnShareClickListener(this);
        dialog.setOnDismissListener(this);
        url = getIntent().getData().getQueryParameter("url");
    }

    @Override
    public void onShareItemClick(int type) {
        // The listener also gets the dialog, so a share result can dismiss it and report back
        // through handShareResult.
        ShareListener appShareListener = new ShareListener(this, dialog);
        ShareContentWebPage webPageContent = new ShareContentWebPage("\u6dd8\u549a\u549a", "一起来领券省钱", url, null, null);
        switch (type) {
            case ShareBottomDialog.SHARE_MOMENT:
                SsoShareManager.share(this, "WEIXIN_FRIEND_ZONE", webPageContent, appShareListener);
                break;
            case ShareBottomDialog.SHARE_WECHAT:
                SsoShareManager.share(this, "WEIXIN_FRIEND", webPageContent, appShareListener);
                break;
            case ShareBottomDialog.SHARE_QQ:
                SsoShareManager.share(this, "QQ_FRIEND", webPageContent, appShareListener);
                break;
            default:
                break;
        }
        // Runs for every type, including unknown ones, so any click leads through onDismiss to
        // finish.
        dialog.dismiss();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this exit animation replaces the default close transition.
        overridePendingTransition(0, R.anim.bottom_end);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }
}
