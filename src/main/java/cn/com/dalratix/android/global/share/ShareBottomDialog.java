/*
 * Bottom sheet offering share targets, built through its nested Builder and shown as a dialog
 * fragment. bindViews wires each of the three rows to report its SHARE_ constant to the one
 * registered OnShareClickListener. It hides the QQ row when ShareLoginSDK reports that app
 * missing. Clicks call the listener directly, so setOnShareClickListener must run before any row
 * is tapped.
 */
package cn.com.dalratix.android.global.share;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.dalratix.android.R;

import com.liulishuo.share.ShareLoginSDK;

import kale.ui.view.dialog.BaseCustomDialog;
import kale.ui.view.dialog.BaseEasyDialog;
import kale.ui.view.dialog.EasyDialog;

public class ShareBottomDialog extends BaseCustomDialog {

    /** 分享好友 **/
    public static final int SHARE_WECHAT = 1;
    /** 分享朋友圈 **/
    public static final int SHARE_MOMENT = 2;
    /** 分享qq **/
    public static final int SHARE_QQ= 3;

    /** 弹窗类型：分享朋友圈 */
    public static final int TYPE_MOMENT = 2;
    /**
     * Written by the two-argument Builder constructor; because it is static, the last value
     * written applies to every dialog.
     */
    public static int pageType;

    private OnShareClickListener listener;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_share_bottom;
    }

    @Override
    protected void bindViews(View view) {
        LinearLayout llWx = view.findViewById(R.id.layout_share_wx);
        LinearLayout llMoment = view.findViewById(R.id.layout_share_moment);
        LinearLayout llQQ = view.findViewById(R.id.layout_share_qq);

        // GONE rather than INVISIBLE, so the row takes no space when the app is absent.
        if (ShareLoginSDK.isQQInstalled(view.getContext())) {
            llQQ.setVisibility(View.VISIBLE);
        } else {
            llQQ.setVisibility(View.GONE);
        }

        llWx.setOnClickListener(v -> {
            listener.onShareItemClick(SHARE_WECHAT);
        });
        llMoment.setOnClickListener(v -> {
            listener.onShareItemClick(SHARE_MOMENT);
        });
        llQQ.setOnClickListener(v -> {
            listener.onShareItemClick(SHARE_QQ);
        });
    }

    @Override
    protected void setViews() {

    }

    public void setOnShareClickListener(OnShareClickListener listener){
        this.listener = listener;
    }

    /**
     * Receives one of SHARE_WECHAT, SHARE_MOMENT or SHARE_QQ.
     */
    public interface OnShareClickListener{
        void onShareItemClick(int type);
    }

    public static class Builder extends BaseEasyDialog.Builder<ShareBottomDialog.Builder> {


        public Builder(@NonNull Context context) {
            super(context);
        }

        /**
         * Stores type in the static pageType before any dialog is built.
         */
        public Builder(@NonNull Context context, int type){
            super(context);
            pageType = type;
        }

        @Override
        protected EasyDialog createDialog() {
            // Supplies the instance the base builder configures, so the result of build() can be
            // cast to ShareBottomDialog, as ShareActivity does.
            return new ShareBottomDialog();
        }
    }


}
