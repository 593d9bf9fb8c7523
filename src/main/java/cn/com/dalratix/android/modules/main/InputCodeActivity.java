/*
 * Asks for an invitation code on a screen that neither back press nor an outside touch can close;
 * only a code the server accepts does. Confirm sends the code to the app endpoint. A response with
 * a pid stores the code and pid in UserModel and finishes the screen. An empty pid or an error
 * unlocks the field and clears it for another try.
 */
package cn.com.dalratix.android.modules.main;

import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.dalratix.android.R;
import cn.com.dalratix.android.global.base.BaseActivity;
import cn.com.dalratix.android.global.base.Qifold;
import cn.com.dalratix.android.global.base.UserModel;
import cn.com.dalratix.android.global.network.NetSub;
import cn.com.dalratix.android.global.network.cache.CachePolicy;
import cn.com.dalratix.android.modules.category.AllCategoryHeaderFrame;

import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.blankj.utilcode.util.ToastUtils;

public class InputCodeActivity extends BaseActivity {

    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.pb)
    ProgressBar pb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_code);
        ButterKnife.bind(this);
        // Together with the empty onBackPressed, the finish call after a valid code is the only
        // way out.
        setFinishOnTouchOutside(false);
        pb.getIndeterminateDrawable()
                .setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        confirm.setOnClickListener(v -> {
            // The toast says the invitation code cannot be empty, and no request is sent.
            if (TextUtils.isEmpty(etCode.getText())) {
                ToastUtils.showShort("邀请码不能为空");
                return;
            }
            pb.setVisibility(View.VISIBLE);
            // The field is locked while the request runs, so the code that is later saved is the
            // one that was sent.
            etCode.setEnabled(false);
            Qifold.apiClient()
                    .get("/api/app/?source=input" + (TextUtils.isEmpty(etCode.getText()) ? "" : "&invitecode=" + Uri.encode(etCode.getText().toString())))
                    .cachePolicy(CachePolicy.NOCACHE)
                    .toObservable(AllCategoryHeaderFrame.BEAN.class)
                    .subscribe(new NetSub<>(bean -> {
                        // An empty pid means the code was rejected; the toast asks for it to be
                        // entered again.
                        if (TextUtils.isEmpty(bean.pid)) {
                            etCode.setEnabled(true);
                            pb.setVisibility(View.GONE);
                            etCode.setText("");
                            ToastUtils.showShort("邀请码错误，请重新输入");
                            return;
                        }
                        pb.setVisibility(View.GONE);
                        UserModel.setInvitationCode(etCode.getText().toString());
                        UserModel.setPID(bean.pid);
                        etCode.setEnabled(true);
                        // If the library session is signed in but UserModel has no token yet, the
                        // session is copied into UserModel.
                        if (TextUtils.isEmpty(UserModel.getToken()) && AlibcLogin.getInstance().isLogin()) {
                            UserModel.onSignIn(AlibcLogin.getInstance().getSession());
                        }
                        finish();
                    }, throwable -> {
                        etCode.setEnabled(true);
                        etCode.setText("");
                        pb.setVisibility(View.GONE);
                    }));

        });

    }

    @Override
    public void onBackPressed() {

    }

    public class BEAN {
        public String pid;
    }
}
