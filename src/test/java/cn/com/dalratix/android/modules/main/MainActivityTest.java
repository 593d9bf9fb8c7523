/*
 * Drives MainActivity under Robolectric against the TestBackend rule, which serve() primes before
 * each test with two categories, a goods route built from the request's name parameter, a two-item
 * top list and one app action. Each test builds a fresh activity through start(), then waits with
 * await for fragments, tabs or adapter counts before asserting, because pages and network replies
 * arrive after setup returns. The helpers reach into tab custom views, the fragment in
 * R.id.frameLayout and a parent's child fragments, so they depend on those ids and child
 * positions. Clicks are checked by reading the next started intent and turning it into a screen
 * name.
 */
package cn.com.dalratix.android.modules.main;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.dalratix.android.Data;
import cn.com.dalratix.android.R;
import cn.com.dalratix.android.TestBackend;
import cn.com.dalratix.android.global.base.UserModel;
import cn.com.dalratix.android.modules.category.AllCategoryHeaderView;
import cn.com.dalratix.android.modules.category.CategoryActivity;
import cn.com.dalratix.android.modules.category.CategoryFragment;
import cn.com.dalratix.android.modules.category.SearchActivity;
import cn.com.dalratix.android.modules.category.goodlist.GoodListFragment;
import cn.com.dalratix.android.modules.membership.NormalMembershipActivity;
import cn.com.dalratix.android.modules.widget.TabMainItemView;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import static cn.com.dalratix.android.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own backend and its own
     * recorded requests.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void serve() {
        // Routes are registered before any activity starts, so the first requests from start()
        // find them. The /api/v2/goods reply depends on the name query parameter, which askedFor
        // later looks for.
        backend.ok("/api/goods/category", Data.categories("全部", "女装"))
                .route("/api/v2/goods", r -> TestBackend.envelope(Data.goods(r.getRequestUrl().queryParameter("name"), Data.good("1", false))))
                .ok("/api/v2/goods/top", Data.goods("销量榜", Data.good("7", false), Data.good("8", true)))
                .ok("/api/app/", Data.app("mm_1", "会员", "tdd://membership"));
    }

    private MainActivity start() {
        // setup() runs create, start, resume and visible, so fragments are committed, but loads
        // that answer later may still be pending.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String tabText(TabLayout.Tab tab) {
        // Reads the label from child 1 of the tab's TabMainItemView; if that view's child order
        // changes, every tab assertion breaks.
        return ((TextView) ((TabMainItemView) tab.getCustomView()).getChildAt(1)).getText().toString();
    }

    private static int tabColor(TabLayout.Tab tab) {
        return ((TextView) ((TabMainItemView) tab.getCustomView()).getChildAt(1)).getCurrentTextColor();
    }

    /**
     * Returns null before any fragment sits in the frame; the cast fails if another screen is
     * there, so callers use it only while the home tab is showing.
     */
    private static HomeFragment home(MainActivity activity) {
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    private static GoodListFragment page(Fragment parent, int index) {
        // Waits until the parent holds more than index child fragments, so get(index) cannot run
        // out of range; for example, index 1 needs two pages attached.
        await(() -> parent.getChildFragmentManager().getFragments().size() > index);
        return (GoodListFragment) parent.getChildFragmentManager().getFragments().get(index);
    }

    @Test
    public void startShowsFourTabsWithHomeFirstAndSwitchesScreens() {
        MainActivity activity = start();
        TabLayout tabs = activity.mTabLayout;
        assertEquals(4, tabs.getTabCount());
        assertEquals("首页", tabText(tabs.getTabAt(0)));
        assertEquals("排行", tabText(tabs.getTabAt(1)));
        assertEquals("分类", tabText(tabs.getTabAt(2)));
        assertEquals("我的", tabText(tabs.getTabAt(3)));
        // Tab colours are compared only once the first screen is in the frame.
        await(() -> home(activity) != null);
        int selected = activity.getResources().getColor(R.color.colorPrimary);
        int normal = activity.getResources().getColor(R.color.txtLB);
        assertEquals(selected, tabColor(tabs.getTabAt(0)));

        // Selecting tab 2 swaps the frame to CategoryFragment; the two colour checks show the
        // highlight moved rather than being added.
        tabs.getTabAt(2).select();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof CategoryFragment);
        assertEquals(selected, tabColor(tabs.getTabAt(2)));
        assertEquals(normal, tabColor(tabs.getTabAt(0)));
    }

    @Test
    public void homeBuildsCategoryTabsWithGoodsAndTheAllHeader() {
        MainActivity activity = start();
        // Two tabs, matching the two categories served in serve().
        await(() -> home(activity) != null && home(activity).tabLayout.getTabCount() == 2);
        HomeFragment home = home(activity);
        assertEquals("全部", home.tabLayout.getTabAt(0).getText().toString());
        assertEquals("女装", home.tabLayout.getTabAt(1).getText().toString());

        GoodListFragment all = page(home, 0);
        // The first page hides its filter bar; the second category's page shows it, as asserted at
        // the end.
        assertEquals(View.GONE, all.getView().findViewById(R.id.llFilter).getVisibility());
        RecyclerView goods = all.getView().findViewById(R.id.list);
        // Position 0 of the goods list is the header holding the app actions from /api/app/.
        AllCategoryHeaderView header = (AllCategoryHeaderView) goods.getLayoutManager().findViewByPosition(0);
        LinearLayout group = header.findViewById(R.id.llAction);
        // One child because serve() returns one action, and loading it also stores that action's
        // id as the UserModel PID.
        await(() -> group.getChildCount() == 1);
        assertEquals("mm_1", UserModel.getPID());
        group.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NormalMembershipActivity.class.getName(), TestBackend.screen(next));
        assertTrue(askedFor("全部"));

        // Selecting tab 1 brings in the second page; its goods request for 女装 is then awaited.
        home.tabLayout.getTabAt(1).select();
        GoodListFragment women = page(home, 1);
        await(() -> askedFor("女装"));
        assertEquals(View.VISIBLE, women.getView().findViewById(R.id.llFilter).getVisibility());
    }

    private boolean askedFor(String category) {
        // True if any recorded goods request carried this category as its name parameter; order
        // and count of requests are not checked.
        return backend.requestsTo("/api/v2/goods").stream().anyMatch(r -> category.equals(r.getRequestUrl().queryParameter("name")));
    }

    @Test
    public void categoryTabsComeFromCacheFirstAndRebuildOnlyWhenTheListChanges() {
        // The first activity loads the list, which the later activities start from before their
        // own request is answered.
        MainActivity first = start();
        await(() -> home(first) != null && home(first).tabLayout.getTabCount() == 2);

        // The same list again, held until the cached tabs stand: they are kept.
        CountDownLatch same = backend.hold("/api/goods/category", Data.categories("全部", "女装"));
        MainActivity second = start();
        await(() -> home(second) != null && home(second).tabLayout.getTabCount() == 2);
        TabLayout.Tab cached = home(second).tabLayout.getTabAt(0);
        same.countDown();
        TestBackend.settle();
        // assertSame proves the tab object itself was kept, not rebuilt with equal contents.
        assertSame(cached, home(second).tabLayout.getTabAt(0));

        // A changed list, held the same way: the cached tabs and pages come first, then it
        // rebuilds them, and each page shown is that of its new category.
        CountDownLatch changed = backend.hold("/api/goods/category", Data.categories("男装", "女装", "全部"));
        MainActivity third = start();
        await(() -> home(third) != null && home(third).tabLayout.getTabCount() == 2);
        // Ensures the second cached page exists before the changed list is released, so the
        // rebuild has pages to replace.
        page(home(third), 1);
        changed.countDown();
        // Three tabs for the three new categories, and the first tab is a new object.
        await(() -> home(third).tabLayout.getTabCount() == 3);
        assertNotSame(cached, home(third).tabLayout.getTabAt(0));
        TestBackend.settle();
        Set<String> shown = new HashSet<>();
        // A page left over from the cached list would add 全部, the old first category, to the set;
        // only the new first two, 男装 and 女装, may remain.
        for (Fragment page : home(third).getChildFragmentManager().getFragments()) {
            shown.add(page.getArguments().getString("headerType"));
        }
        assertEquals(new HashSet<>(Arrays.asList("男装", "女装")), shown);
    }

    @Test
    public void allCategoriesPopupSelectsATabAndTheVeilClosesIt() {
        MainActivity activity = start();
        await(() -> home(activity) != null && home(activity).tabLayout.getTabCount() == 2);
        HomeFragment home = home(activity);
        // Robolectric records the opened popup as the application's latest popup window.
        home.ivAllCategory.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView grid = popup.getContentView().findViewById(R.id.list);
        // The grid is laid out by hand so getChildAt(1) exists; clicking the second category
        // closes the popup and selects tab 1.
        TestBackend.layout(grid);
        grid.getChildAt(1).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1, home.tabLayout.getSelectedTabPosition());

        home.ivAllCategory.performClick();
        assertTrue(popup.isShowing());
        // R.id.v lies outside the grid; clicking it is the second way to dismiss the popup.
        popup.getContentView().findViewById(R.id.v).performClick();
        assertFalse(popup.isShowing());

        // The search bar opens SearchActivity.
        home.llSearch.performClick();
        assertEquals(SearchActivity.class.getName(), TestBackend.screen(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void rankingTabListsBestSellersWithoutSortBar() {
        MainActivity activity = start();
        activity.mTabLayout.getTabAt(1).select();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof TopFragment);
        // The ranking screen holds its GoodListFragment as child 0.
        GoodListFragment list = page(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout), 0);
        RecyclerView goods = list.getView().findViewById(R.id.list);
        // Two items, because /api/v2/goods/top returns two goods.
        await(() -> goods.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, list.getView().findViewById(R.id.llFilter).getVisibility());
        // The first top request must ask for sort=sales.
        assertEquals("sales", backend.requestsTo("/api/v2/goods/top").get(0).getRequestUrl().queryParameter("sort"));
    }

    @Test
    public void categoryGridRoutesToTheCategoryScreen() {
        // Registered before start, because the category screen calls /api/v2/goods/ with a
        // trailing slash, unlike the home route.
        backend.ok("/api/v2/goods/", Data.goods("女装", Data.good("3", false)));
        MainActivity activity = start();
        activity.mTabLayout.getTabAt(2).select();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof CategoryFragment);
        RecyclerView grid = activity.findViewById(R.id.list);
        await(() -> grid.getAdapter().getItemCount() == 2);
        TestBackend.layout(grid);
        // Clicking child 1 opens CategoryActivity, which the test then builds from the captured
        // intent.
        grid.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), TestBackend.screen(next));

        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, next).setup().get();
        await(() -> backend.requestsTo("/api/v2/goods/").size() == 1);
        // The category screen sends the clicked category's id as cid, which is 1 here.
        assertEquals("1", backend.requestsTo("/api/v2/goods/").get(0).getRequestUrl().queryParameter("cid"));
        View header = category.findViewById(R.id.header);
        // Once the title shows, header child 0 acts as back and finishes the screen.
        await(() -> findText(header, "女装"));
        ((android.view.ViewGroup) header).getChildAt(0).performClick();
        assertTrue(category.isFinishing());
    }

    /**
     * Searches depth-first for a TextView whose text equals the given text exactly and stops at
     * the first hit; other views never match. It is package-visible so WebViewActivityTest can use
     * it.
     */
    static boolean findText(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
