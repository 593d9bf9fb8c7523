/*
 * Fragment header for the category screen that shows a banner carousel and a row of group
 * shortcuts, both filled from one request to /api/app/. onCreateView inflates and binds the layout
 * and sizes the banner. It then sends the user's invitation code and the app's first-install time,
 * adding the subscription to subscriptions. When tapped, each banner image and group cell routes
 * its action string through Router. The response also settles the pid: a missing or empty one
 * opens InputCodeActivity, and any other is saved to UserModel. onDestroyView releases the views
 * bound in onCreateView.
 */
package cn.com.dalratix.android.modules.category;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.dalratix.android.R;
import cn.com.dalratix.android.global.base.BaseFragment;
import cn.com.dalratix.android.global.base.Qifold;
import cn.com.dalratix.android.global.base.UserModel;
import cn.com.dalratix.android.global.network.NetSub;
import cn.com.dalratix.android.global.network.cache.CachePolicy;
import cn.com.dalratix.android.global.router.Router;
import cn.com.dalratix.android.global.router.UriCreator;
import cn.com.dalratix.android.modules.main.InputCodeActivity;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class AllCategoryHeaderFrame extends BaseFragment {
    /**
     * Response shape of /api/app/: banners, groups and a pid.
     */
    public static class BEAN {

        public List<BannerBean> banner;
        public List<GroupBean> group;
        public String pid;
        public static class BannerBean {

            public String pic;
            public String action;
        }

        public static class GroupBean {

            public String name;
            public String pic;
            public String action;
        }
    }

    Unbinder unbinder;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.llAction)
    LinearLayout llAction;

    /**
     * Returns the package's firstInstallTime in milliseconds since the epoch, or 0 if the lookup
     * throws, in which case the request still goes out with instmillisec=0.
     */
    private long getInstallTime(){
        PackageManager packageManager = getActivity().getPackageManager();
        PackageInfo packageInfo;
        long installTime = 0;
        try {
            packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            installTime = packageInfo.firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return installTime;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_all_category_header, container, false);

        unbinder = ButterKnife.bind(this, root);
        // Keeps the banner at a fixed aspect of screen width over 2.35; a 1080-pixel-wide screen
        // gives (int)(1080/2.35) = 459 pixels.
        banner.getLayoutParams().height = (int) (ScreenUtils.getScreenWidth() / 2.35F);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The banner hands back each element of the list given to setImages, so path is a
                // BannerBean here.
                BEAN.BannerBean bannerBean = (BEAN.BannerBean) path;
                Glide.with(context).load(bannerBean.pic).into(imageView);

                imageView.setOnClickListener(view -> Router.handle(getActivity(), UriCreator.fromAction(bannerBean.action)));
            }
        });
        // The invitation code is URI-encoded, so characters such as & or spaces cannot break the
        // query string.
        subscriptions.add(Qifold.apiClient().get("/api/app/?invitecode="+Uri.encode(UserModel.getInvitationCode())+"&instmillisec=" + getInstallTime()).cachePolicy(CachePolicy.WITHCACHE).toObservable(BEAN.class).subscribe(new NetSub<BEAN>(data -> {
            banner.setImages(data.banner);
            banner.start();

            // Cleared first so a repeated delivery replaces the group cells rather than appending
            // to them.
            llAction.removeAllViews();
            for(BEAN.GroupBean groupBean:data.group){
                View action = LayoutInflater.from(getContext()).inflate(R.layout.item_all_category_group, null);
                Glide.with(getContext()).load(groupBean.pic).into(((ImageView)action.findViewById(R.id.ivIcon)));

                ((TextView)action.findViewById(R.id.tv)).setText(groupBean.name);
                action.setOnClickListener(view -> Router.handle(getActivity(), UriCreator.fromAction(groupBean.action)));
                // Zero width with weight 1 shares the row equally; four groups each take a
                // quarter.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1.0f;
                llAction.addView(action,layoutParams);
            }

            // A null or empty pid both count as missing and open the code-entry screen.
            if(TextUtils.isEmpty(data.pid)){
                startActivity(new Intent(getActivity(), InputCodeActivity.class));
            }else{
                UserModel.setPID(data.pid);
            }
        })));

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call banner and llAction are null, so nothing may touch them once the view is
        // destroyed.
        unbinder.unbind();
    }
}
