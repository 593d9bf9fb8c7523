/*
 * Builds the home tab: a search bar, a TabLayout tied to a ViewPager holding one goods-list page
 * per category, and a button that opens a category picker popup. onCreateView attaches
 * CategoryFragmentAdapter, then requests the same category list twice. A cache-only read fills the
 * tabs at once, and a network read rebuilds them only when its list differs. Both results go
 * through setupViews, which gives the list to the adapter and recreates the popup over it, so
 * categories, adapter and popup stay in step.
 */
package cn.com.dalratix.android.modules.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.dalratix.android.R;
import cn.com.dalratix.android.global.base.BaseFragment;
import cn.com.dalratix.android.global.base.Qifold;
import cn.com.dalratix.android.global.network.NetSub;
import cn.com.dalratix.android.global.network.cache.CachePolicy;
import cn.com.dalratix.android.global.router.Router;
import cn.com.dalratix.android.global.router.UriCreator;
import cn.com.dalratix.android.modules.bean.CategoryBean;
import cn.com.dalratix.android.modules.category.CategoryPopWindow;
import cn.com.dalratix.android.modules.category.goodlist.GoodListFragment;

import java.util.List;

public class HomeFragment extends BaseFragment {

    private View view;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ivAllCategory)
    ImageView ivAllCategory;
    @BindView(R.id.llHeader)
    LinearLayout llHeader;
    Unbinder unbinder;

    private CategoryFragmentAdapter adapter;
    /**
     * Last category list shown; null until the first response arrives, then compared against later
     * responses.
     */
    private List<CategoryBean> categories;
    private CategoryPopWindow mCatePop;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Clicking the search bar routes to the search screen through the app router.
        llSearch.setOnClickListener(view -> Router.handle(getActivity(), UriCreator.search()));
        adapter = new CategoryFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Tab titles come from the adapter's getPageTitle, so there are no tabs until setData is
        // called.
        tabLayout.setupWithViewPager(viewPager);
        // Cache-only read: shows any stored category list without waiting for the network.
        subscriptions.add(Qifold.apiClient()
                .get("/api/goods/category")
                .cachePolicy(CachePolicy.CACHEONLY)
                .toObservableList(CategoryBean.class)
                .subscribe(new NetSub<>(categories -> {
                    this.categories = categories;
                    setupViews();
                })));

        // Network read of the same endpoint. List.equals compares element by element through
        // CategoryBean.equals, and only a differing list calls setupViews, so a matching result
        // does not rebuild every page.
        subscriptions.add(Qifold.apiClient()
                .get("/api/goods/category")
                .toObservableList(CategoryBean.class)
                .subscribe(new NetSub<>(categories -> {
                    if (!categories.equals(this.categories)) {
                        this.categories = categories;
                        setupViews();
                    }
                })));
        return view;
    }

    /**
     * Needs categories set first; it runs after each accepted response and replaces the popup each
     * time.
     */
    private void setupViews() {
        adapter.setData(categories);
        mCatePop = new CategoryPopWindow(getActivity(), categories, bean -> {
            mCatePop.dismiss();
            // Picks the tab whose title matches the chosen category ignoring case, e.g. "Shoes"
            // selects a tab titled "shoes"; with no match the popup just closes.
            for (int i = 0; i < adapter.getCount(); i++) {
                String s = adapter.getPageTitle(i).toString();
                if (bean.name.equalsIgnoreCase(s)) {
                    tabLayout.getTabAt(i).select();
                    return;
                }
            }

        });
        //分类列表
        ivAllCategory.setOnClickListener(view -> mCatePop.showAtLocation(this.view, Gravity.CENTER, 0, 0));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Supplies one GoodListFragment per category, titled and identified by the category name.
     */
    public static class CategoryFragmentAdapter extends FragmentPagerAdapter {

        private List<CategoryBean> data;

        public void setData(List<CategoryBean> data) {
            this.data = data;
            // Since getItemPosition returns POSITION_NONE, this makes the pager drop and rebuild
            // its current pages.
            notifyDataSetChanged();
        }

        public CategoryFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            String name = data.get(position).name;
            return GoodListFragment.newFragment("/api/v2/goods?name=" + name, true, name);
        }

        @Override
        public int getCount() {
            // Zero pages until setData supplies a list, so the pager can be attached before any
            // data exists.
            return data == null ? 0 : data.size();
        }

        /**
         * Pages are kept by category name, so a changed list gets the page of each new name.
         */
        @Override
        public long getItemId(int position) {
            return data.get(position).name.hashCode();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Marks every page as gone on a data change, so no position keeps a page built for
            // another category.
            return POSITION_NONE;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return data.get(position).name;
        }
    }

}
