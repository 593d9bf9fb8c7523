/*
 * Shows a two-column grid of goods from a server path passed in the fragment arguments, with sort
 * buttons, pull-to-refresh and load-more. onCreateView binds the views and reads the arguments. It
 * then makes a cache-only request whose result can fill the grid before autoRefresh starts a
 * network refresh. Refresh, load-more and sort taps all share the query map and reach the network
 * through loadData. The map carries a sort key and a paging offset. An optional GoodListListener
 * gets the title from each response.
 */
package cn.com.dalratix.android.modules.category.goodlist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.dalratix.android.R;
import cn.com.dalratix.android.global.base.BaseActivity;
import cn.com.dalratix.android.global.base.BaseFragment;
import cn.com.dalratix.android.global.base.Qifold;
import cn.com.dalratix.android.global.network.NetSub;
import cn.com.dalratix.android.global.network.cache.CachePolicy;
import cn.com.dalratix.android.global.rv.GridInsetDecoration;
import cn.com.dalratix.android.global.rv.QRecyclerView;
import cn.com.dalratix.android.modules.bean.GoodBean;
import cn.com.dalratix.android.modules.category.AllCategoryHeaderView;
import cn.com.dalratix.android.modules.category.CategoryItemAdapter;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.Map;

public class GoodListFragment extends BaseFragment {

    /**
     * The bound view fields are set by ButterKnife.bind in onCreateView and set back to null by
     * unbind in onDestroyView, so they are usable only while the view exists.
     */
    @BindView(R.id.tvSortSales)
    TextView tvSortSales;
    @BindView(R.id.tvSortNewest)
    TextView tvSortNewest;
    @BindView(R.id.tvSortPrice)
    TextView tvSortPrice;
    @BindView(R.id.list)
    QRecyclerView list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.llFilter)
    LinearLayout llFilter;
    @BindView(R.id.tvNoResult)
    TextView tvNoResult;
    /**
     * Returned by ButterKnife.bind; onDestroyView calls it once to release the views.
     */
    Unbinder unbinder;

    /**
     * url of the goods list to load
     */
    private String url = null;

    /**
     * Optional; while it is null, titles from responses are dropped.
     */
    private GoodListListener listener;

    public static GoodListFragment newFragment(String url, boolean showFilter) {
        return newFragment(url, showFilter, null);
    }

    /**
     * The arguments are read back in onCreateView; a headerType of "全部" adds the all-category
     * header and hides the filter bar whatever showFilter says.
     */
    public static GoodListFragment newFragment(String url, boolean showFilter, String headerType) {
        GoodListFragment fragment = new GoodListFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("showFilter", showFilter);
        args.putString("headerType", headerType);
        fragment.setArguments(args);
        return fragment;
    }

    private CategoryItemAdapter adapter;

    /**
     * Sent with every request: "sort" is set by mSortListener, "offset" is set by onLoadMore and
     * removed by onRefresh.
     */
    private Map<String, String> query = new HashMap<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_good_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Each tag is the sort value that mSortListener copies into the query.
        tvSortNewest.setTag("suggest");
        tvSortNewest.setOnClickListener(mSortListener);
        tvSortSales.setTag("sales");
        tvSortSales.setOnClickListener(mSortListener);
        tvSortPrice.setTag("price");
        tvSortPrice.setOnClickListener(mSortListener);

        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new CategoryItemAdapter((BaseActivity) getActivity());
        list.setAdapter(adapter);
        int margin = getResources().getDimensionPixelSize(R.dimen.inset_good_grid);
        list.addItemDecoration(new GridInsetDecoration(margin, margin));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setOnRefreshLoadMoreListener(mRefreshListener);

        // If reading the arguments throws, the catch keeps any url already read, or falls back to
        // the top-sales path when none was.
        try {
            Bundle bd = getArguments();
            url = bd.getString("url");

            if (bd.getBoolean("showFilter", true)) {
                llFilter.setVisibility(View.VISIBLE);
            } else {
                llFilter.setVisibility(View.GONE);
            }

            String headerType = bd.getString("headerType");
            // Switching on a null headerType throws NullPointerException, so fragments made
            // without a header type also end in the catch below, with the url already read kept.
            switch (headerType) {
                case "全部":
                    llFilter.setVisibility(View.GONE);
                    AllCategoryHeaderView headerView = new AllCategoryHeaderView(getContext());
                    headerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    list.setHeaderView(headerView);
                    break;
            }
        } catch (Exception e) {
            url = TextUtils.isEmpty(url) ? "/api/goods/top?sort=sales" : url;
        }

        // Cache-only request: cached data, if any, fills the grid at once, and on success or error
        // autoRefresh then fires onRefresh, which fetches fresh data over the network.
        subscriptions.add(Qifold.apiClient()
                .get(url, query)
                .cachePolicy(CachePolicy.CACHEONLY)
                .toObservable(CategoryItemAdapter.BEAN.class)
                .subscribe(new NetSub<>(bean -> {
                    if (listener!=null){
                        listener.onTitleGot(bean.title);
                    }
                    adapter.setData(bean.goods);
                    refreshLayout.autoRefresh();
                }, e -> {
                    refreshLayout.autoRefresh();
                })));

        return rootView;
    }
    /**
     * Requests the url with the current query, and isLoadMore chooses between appending and
     * replacing the data. Each outcome ends the matching refresh or load-more animation. The
     * no-result label is hidden first and is shown again only when a refresh returns a null or
     * empty list.
     */
    private void loadData(boolean isLoadMore) {
        tvNoResult.setVisibility(View.GONE);
        subscriptions.add(Qifold.apiClient()
                .get(url, query)
                .toObservable(CategoryItemAdapter.BEAN.class)
                .subscribe(new NetSub<>(bean -> {
                    if (listener!=null){
                        listener.onTitleGot(bean.title);
                    }
                    if (isLoadMore) {
                        adapter.loadMore(bean.goods);
                        refreshLayout.finishLoadMore(0);
                    } else {
                        refreshLayout.finishRefresh(0);
                        adapter.setData(bean.goods);
                        // A refresh replaces the data, so the grid jumps back to its first item.
                        list.getLayoutManager().scrollToPosition(0);
                        if (bean.goods==null || bean.goods.size() <1){
                            tvNoResult.setVisibility(View.VISIBLE);
                        }
                    }
                }, e -> {
                    // a failed request ends the pull or load-more it was started by
                    if (isLoadMore) {
                        refreshLayout.finishLoadMore(0);
                    } else {
                        refreshLayout.finishRefresh(0);
                    }
                })));

    }

    private OnRefreshLoadMoreListener mRefreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // The offset counts the loaded items per source, those titled "拼多多" and all others;
            // with 12 items of which 4 match, offset becomes "8|4".
            int pdd = 0;
            int tb = 0;
            for (GoodBean bean : adapter.getData()) {
                if ("拼多多".equals(bean.price_title)) {
                    pdd++;
                } else {
                    tb++;
                }
            }
            query.put("offset", tb + "|" + pdd);
            loadData(true);
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // a refresh starts again from the first page
            query.remove("offset");
            loadData(false);
        }
    };
    /**
     * query.clear() also drops the offset, so the new sort starts from the first page. autoRefresh
     * then fires onRefresh to load it. The tapped view must be a TextView, because its tag and its
     * text colour are used.
     */
    private View.OnClickListener mSortListener = view -> {
        query.clear();
        query.put("sort", (String) view.getTag());
        int unSelectedColor = this.getResources().getColor(R.color.txtLB);
        tvSortNewest.setTextColor(unSelectedColor);
        tvSortPrice.setTextColor(unSelectedColor);
        tvSortSales.setTextColor(unSelectedColor);
        ((TextView) view).setTextColor(getResources().getColor(R.color.colorPrimary));
        refreshLayout.autoRefresh();
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind call makes the binding throw IllegalStateException.
        unbinder.unbind();
    }

    public void setListener(GoodListListener l){
        listener = l;
    }
}
