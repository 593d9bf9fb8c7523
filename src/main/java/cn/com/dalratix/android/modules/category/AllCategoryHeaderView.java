/*
 * FrameLayout form of the category header. The constructor inflates the same layout into itself,
 * binds the views and sends the same /api/app/ request carrying the invitation code and
 * first-install time. The response fills the banner carousel and adds one equal-width cell per
 * group; each routes its action through Router on tap. It then either opens InputCodeActivity for
 * a missing pid or stores the pid in UserModel. The bindings are released from onViewRemoved.
 */
package cn.com.dalratix.android.modules.category;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.dalratix.android.R;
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

public class AllCategoryHeaderView extends FrameLayout {
    /**
     * Response shape of /api/app/: banner list, group list and pid.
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

    public AllCategoryHeaderView(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * Same lookup as the fragment's, but through the view's own context; yields 0 when
     * getPackageInfo throws.
     */
    private long getInstallTime(){
        PackageManager packageManager = getContext().getPackageManager();
        PackageInfo packageInfo;
        long installTime = 0;
        try {
            packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            installTime = packageInfo.firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return installTime;
    }

    private void init() {
        // With this as root the layout is attached to the view itself, and the returned root is
        // this view, which ButterKnife then searches.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.fragment_all_category_header, this);

        unbinder = ButterKnife.bind(this, root);
        // Height follows width at 2.35 to 1; a 720-pixel-wide screen gives (int)(720/2.35) = 306
        // pixels.
        banner.getLayoutParams().height = (int) (ScreenUtils.getScreenWidth() / 2.35F);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                BEAN.BannerBean bannerBean = (BEAN.BannerBean) path;
                Glide.with(context).load(bannerBean.pic).into(imageView);

                // Each displayed image gets a listener capturing that banner's own action.
                imageView.setOnClickListener(view -> Router.handle(getContext(), UriCreator.fromAction(bannerBean.action)));
            }
        });
        Qifold.apiClient().get("/api/app/?invitecode="+ Uri.encode(UserModel.getInvitationCode())+"&instmillisec=" + getInstallTime()).cachePolicy(CachePolicy.WITHCACHE).toObservable(BEAN.class).subscribe(new NetSub<BEAN>(data -> {
            banner.setImages(data.banner);
            banner.start();

            // Emptied before the loop so a repeated response replaces the group cells instead of
            // appending.
            llAction.removeAllViews();
            for(BEAN.GroupBean groupBean:data.group){
                View action = LayoutInflater.from(getContext()).inflate(R.layout.item_all_category_group, null);
                Glide.with(getContext()).load(groupBean.pic).into(((ImageView)action.findViewById(R.id.ivIcon)));

                ((TextView)action.findViewById(R.id.tv)).setText(groupBean.name);
                action.setOnClickListener(view -> Router.handle(getContext(), UriCreator.fromAction(groupBean.action)));
                // Width 0 with weight 1 splits the row evenly; three groups each get a third.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1.0f;
                llAction.addView(action,layoutParams);
            }

            // A null or empty pid sends the user to code entry; otherwise UserModel keeps it.
            if(TextUtils.isEmpty(data.pid)){
                getContext().startActivity(new Intent(getContext(), InputCodeActivity.class));
            }else{
                UserModel.setPID(data.pid);
            }
        }));
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Releases the ButterKnife bindings, which nulls banner and llAction.
        unbinder.unbind();
    }
}
