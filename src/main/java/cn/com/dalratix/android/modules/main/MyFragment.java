/*
 * Shows the user page: a header with the signed-in account's avatar and nickname, and a list of
 * actions loaded from the server. setupViews either applies the current session at once or makes
 * the header open the library's login, which calls setupSignIn on success. Either way it then
 * requests the action list for the stored invitation code. setupSignIn is the one place here that
 * passes the session to UserModel and fills the header.
 */
package cn.com.dalratix.android.modules.main;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.dalratix.android.R;
import cn.com.dalratix.android.global.base.BaseFragment;
import cn.com.dalratix.android.global.base.Qifold;
import cn.com.dalratix.android.global.base.UserModel;
import cn.com.dalratix.android.global.glide.CircleTransform;
import cn.com.dalratix.android.global.network.NetSub;
import cn.com.dalratix.android.global.network.cache.CachePolicy;
import cn.com.dalratix.android.modules.bean.ActionListBean;
import cn.com.dalratix.android.modules.widget.ActionListView;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;

public class MyFragment extends BaseFragment {


    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.frameHeader)
    FrameLayout frameHeader;
    @BindView(R.id.actionList)
    ActionListView actionList;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        if (AlibcLogin.getInstance().isLogin()) {
            setupSignIn();
        } else {
            frameHeader.setOnClickListener(v -> {
                // A failed login changes nothing, so the header keeps offering login on the next
                // click.
                AlibcLogin.getInstance().showLogin(getActivity(), new AlibcLoginCallback() {
                    @Override
                    public void onSuccess() {
                        setupSignIn();
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
            });
        }

        // The action list is requested for the invitation code kept by UserModel, escaped with
        // Uri.encode for the query.
        subscriptions.add(Qifold.apiClient()
                .get("/api/app/my?invitecode=" + Uri.encode(UserModel.getInvitationCode()))
                .cachePolicy(CachePolicy.WITHCACHE)
                .toObservableList(ActionListBean.class)
                .subscribe(new NetSub<>(actions -> {
                    actionList.showWith(actions);
                })));
    }

    private void setupSignIn() {
        Session session = AlibcLogin.getInstance().getSession();
        // Records the session in UserModel before the header is filled from it.
        UserModel.onSignIn(session);
        // Glide loads the avatar URL and crops it to a circle through CircleTransform.
        Glide.with(getActivity())
                .load(session.avatarUrl)
                .transform(new CircleTransform(getActivity()))
                .into(ivAvatar);
        tvName.setText(session.nick);
        // Replaces the login handler, so once signed in a header click only shows a toast saying
        // the account is already signed in.
        frameHeader.setOnClickListener(v -> {
            ToastUtils.showShort("淘宝账户已登录");
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the view hierarchy is destroyed.
        unbinder.unbind();
    }
}
