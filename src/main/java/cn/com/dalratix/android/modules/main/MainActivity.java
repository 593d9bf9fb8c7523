/*
 * Hosts the app's four bottom tabs and swaps the fragment in the frame layout whenever a tab is
 * selected. onCreate builds a TabMainItemView per tab, adds the tabs in index order, and registers
 * the listener. The listener toggles each custom view's selected look and puts a newly created
 * fragment in place. onCreate also copies a signed-in library session into UserModel when no token
 * is stored yet.
 */
package cn.com.dalratix.android.modules.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.dalratix.android.R;
import cn.com.dalratix.android.global.base.BaseActivity;
import cn.com.dalratix.android.global.base.BaseFragment;
import cn.com.dalratix.android.global.base.UserModel;
import cn.com.dalratix.android.modules.category.CategoryFragment;
import cn.com.dalratix.android.modules.widget.TabMainItemView;

import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;

public class MainActivity extends BaseActivity {


    /**
     * These positions must match the order of the addTab calls; as constant values they can serve
     * as case labels.
     */
    private final int mHomeIndex = 0;
    private final int mTopIndex = 1;
    private final int mCategoryIndex = 2;
    private final int mMyIndex = 3;

    TabLayout mTabLayout;

    private TabMainItemView mHomeTab;
    private TabMainItemView mTopTab;
    private TabMainItemView mCategoryTab;
    private TabMainItemView mMyTab;

    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            ((TabMainItemView) tab.getCustomView()).onSelected();
            // A new fragment is built on every selection, so a tab's page starts fresh each time
            // it is chosen; reselecting the current tab does nothing.
            BaseFragment fragment = null;
            switch (tab.getPosition()) {
                case mHomeIndex:
                    fragment = new HomeFragment();
                    break;
                case mTopIndex:
                    fragment = new TopFragment();
                    break;
                case mCategoryIndex:
                    fragment = new CategoryFragment();
                    break;
                case mMyIndex:
                    fragment = new MyFragment();
                    break;
                default:
                    break;
            }
            // replace removes whichever fragment the frame held before.
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            ((TabMainItemView) tab.getCustomView()).onUnSelected();
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        mTabLayout = findViewById(R.id.tabLayout);
        // Registered before any tab is added, so it also receives the selection TabLayout makes
        // when the first tab goes in.
        mTabLayout.addOnTabSelectedListener(mOnTabSelectedListener);
        // One params object is shared by all four tab views, each filling its tab.
        ViewGroup.LayoutParams itemParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mHomeTab = new TabMainItemView(this);
        mHomeTab.setLayoutParams(itemParams);
        // Each tab gets a normal icon, a pressed icon and its label (home, ranking, category,
        // mine).
        mHomeTab.setResource(R.mipmap.tabhome, R.mipmap.tabhomepressed, "首页");
        mTopTab = new TabMainItemView(this);
        mTopTab.setLayoutParams(itemParams);
        mTopTab.setResource(R.mipmap.tabtop, R.mipmap.tabtoppressed, "排行");
        mCategoryTab = new TabMainItemView(this);
        mCategoryTab.setLayoutParams(itemParams);
        mCategoryTab.setResource(R.mipmap.tabtag, R.mipmap.tabtagpressed, "分类");
        mMyTab = new TabMainItemView(this);
        mMyTab.setLayoutParams(itemParams);
        mMyTab.setResource(R.mipmap.tabme, R.mipmap.tabmepressed, "我的");
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(mHomeTab));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(mTopTab));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(mCategoryTab));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(mMyTab));
        // Sets the home tab's selected look directly at start.
        mHomeTab.onSelected();

        // The same session hand-off as after invitation-code entry, so a user already signed in to
        // the library is recorded in UserModel at launch.
        if (TextUtils.isEmpty(UserModel.getToken()) && AlibcLogin.getInstance().isLogin()) {
            UserModel.onSignIn(AlibcLogin.getInstance().getSession());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
