/*
 * Opening this screen only sets its layout, shows a short toast and finishes at once, so the user
 * stays on the screen they came from.
 */
package cn.com.dalratix.android.modules.membership;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.com.dalratix.android.R;
import cn.com.dalratix.android.global.base.BaseActivity;

import com.blankj.utilcode.util.ToastUtils;

public class NormalMembershipActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_activity);
        ToastUtils.showShort("又好又省就用咚咚会员，敬请期待");
        finish();
    }
}
