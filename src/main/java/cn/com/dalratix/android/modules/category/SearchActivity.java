/*
 * A search screen built from three parts: hot-search tags loaded from the server, a search history
 * kept as JSON in SharedPreferences under "good_search_hist", and a result list fragment placed in
 * frameLayout. The header, a hot tag and a history tag all run mSearchListener.onSearch. That call
 * moves the term to the front of the history, saves it, redraws the tags, hides the keyboard and
 * replaces the result fragment. Clearing the search removes all fragments from the manager.
 */
package cn.com.dalratix.android.modules.category;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.dalratix.android.R;
import cn.com.dalratix.android.global.base.BaseActivity;
import cn.com.dalratix.android.global.base.Qifold;
import cn.com.dalratix.android.global.network.NetSub;
import cn.com.dalratix.android.global.network.cache.CachePolicy;
import cn.com.dalratix.android.modules.category.goodlist.GoodListFragment;
import cn.com.dalratix.android.modules.widget.FlowLayout;
import cn.com.dalratix.android.modules.widget.SearchHeaderView;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.searchHeader)
    SearchHeaderView searchHeader;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.hotSearch)
    FlowLayout hotSearch;
    @BindView(R.id.ivClearHist)
    ImageView ivClearHist;
    @BindView(R.id.llHistory)
    LinearLayout llHistory;
    @BindView(R.id.histSearch)
    FlowLayout histSearch;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_search);
        ButterKnife.bind(this);
        searchHeader.setListener(mSearchListener);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        loadHist();
        // Each hot entry becomes a single-line tag in its own colour. Color.parseColor throws
        // IllegalArgumentException if an entry's colour is not a colour string it can parse.
        Qifold.apiClient().get("/api/search/hot")
                .cachePolicy(CachePolicy.WITHCACHE)
                .toObservableList(BEAN.class)
                .subscribe(new NetSub<>(list -> {
                    hotSearch.removeAllViews();
                    for (BEAN o : list) {
                        TextView tv = new TextView(this);
                        tv.setSingleLine(true);
                        tv.setMaxEms(7);
                        tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        tv.setTextColor(Color.parseColor(o.color));
                        tv.setPadding(DensityUtil.dp2px(8), DensityUtil.dp2px(1), DensityUtil.dp2px(8), DensityUtil.dp2px(1));
                        tv.setText(o.name);
                        GradientDrawable drawable = new GradientDrawable();
                        // A fill of 0 is transparent, so only the stroke outline in the entry's
                        // colour shows. A 100dp corner radius rounds a single-line tag into a
                        // pill.
                        drawable.setColor(0);
                        drawable.setCornerRadius(DensityUtil.dp2px(100));
                        drawable.setStroke(DensityUtil.dp2px(1.5f), Color.parseColor(o.color));
                        tv.setBackgroundDrawable(drawable);
                        // Puts the term into the header before searching, so the box shows what
                        // was searched.
                        tv.setOnClickListener(v -> {
                            searchHeader.setSearchHolder(o.name);
                            mSearchListener.onSearch(o.name);
                        });
                        hotSearch.addView(tv);
                    }
                }));
    }

    private SearchHeaderView.Listener mSearchListener = new SearchHeaderView.Listener() {
        @Override
        public void onSearch(String search) {
            // hist is null when no history was saved or after the clear button is pressed.
            if (hist == null) {
                hist = new ArrayList<>();
            }
            // A repeated term moves to the front instead of appearing twice. For example,
            // ["a","b"] followed by a search for "b" gives ["b","a"].
            if (hist.contains(search)) {
                hist.remove(search);
            }
            hist.add(0, search);
            // Keeps the newest 15 entries. With 16 entries, the oldest one is dropped.
            if (hist.size() > 15) {
                hist = hist.subList(0, 15);
            }
            // The history is saved before loadHist runs, because loadHist rebuilds hist and the
            // tags from the stored JSON, not from memory.
            SPUtils.getInstance().put("good_search_hist", Qifold.gson().toJson(hist));
            loadHist();
            KeyboardUtils.hideSoftInput(SearchActivity.this);
            // The term is URL-encoded so that spaces and symbols stay inside the key parameter.
            GoodListFragment fragment = GoodListFragment.newFragment("/api/v2/search?key=" + EncodeUtils.urlEncode(search), true);
            // Replacing the fragment keeps only the latest search's results in frameLayout.
            FragmentUtils.replace(getSupportFragmentManager(), fragment, R.id.frameLayout);
        }

        @Override
        public void onClearSearch() {
            FragmentUtils.removeAll(getSupportFragmentManager());
        }
    };

    /**
     * Search terms, newest first and at most 15. It is reloaded from preferences by each loadHist
     * call.
     */
    private List<String> hist;

    private void loadHist() {
        java.lang.reflect.Type type = new TypeToken<List<String>>() {
        }.getType();
        // If the stored value does not parse to a list, hist stays null and the history section is
        // hidden.
        hist = Qifold.gson().fromJson(SPUtils.getInstance().getString("good_search_hist"), type);
        if (hist == null) {
            llHistory.setVisibility(View.GONE);
            return;
        }
        llHistory.setVisibility(View.VISIBLE);
        // Old tags are removed before redrawing, so each call shows the list once instead of
        // adding duplicates.
        histSearch.removeAllViews();
        for (String s : hist) {
            TextView tv = new TextView(this);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setSingleLine(true);
            tv.setMaxEms(7);
            tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            tv.setTextColor(getResources().getColor(R.color.txtLB));
            tv.setPadding(DensityUtil.dp2px(8), DensityUtil.dp2px(1), DensityUtil.dp2px(8), DensityUtil.dp2px(1));
            tv.setText(s);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.bgBackground));
            drawable.setCornerRadius(DensityUtil.dp2px(100));
            tv.setBackgroundDrawable(drawable);
            tv.setOnClickListener(v -> {
                searchHeader.setSearchHolder(s);
                mSearchListener.onSearch(s);
            });
            histSearch.addView(tv);
        }
        // The click listener is set again on every load. Clearing hides the section without
        // removing its tags, and the next loadHist redraws them.
        ivClearHist.setOnClickListener(v -> {
            SPUtils.getInstance().remove("good_search_hist");
            // drop the in-memory copy too, so the next search starts a fresh history
            hist = null;
            llHistory.setVisibility(View.GONE);
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Uses the same fade as onCreate, so the screen fades out as it faded in.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * One hot-search entry. color must be a string that Color.parseColor accepts.
     */
    public static class BEAN {
        public String name;
        public String color;
    }
}
