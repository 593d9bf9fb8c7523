/*
 * Fragment showing product categories as a four-column picture grid. onCreateView sets up the
 * RecyclerView and its adapter and routes a tapped category's action string through Router. It
 * then requests /api/goods/category as a list of CategoryBean and hands the result to the adapter.
 */
package cn.com.dalratix.android.modules.category;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalratix.android.R;
import cn.com.dalratix.android.global.base.BaseFragment;
import cn.com.dalratix.android.global.base.Qifold;
import cn.com.dalratix.android.global.network.NetSub;
import cn.com.dalratix.android.global.network.cache.CachePolicy;
import cn.com.dalratix.android.global.router.Router;
import cn.com.dalratix.android.global.router.UriCreator;
import cn.com.dalratix.android.modules.bean.CategoryBean;

import java.util.List;

public class CategoryFragment extends BaseFragment {

    private RecyclerView list;
    private CategoryPicAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_category, container, false);
        list = root.findViewById(R.id.list);
        // Four columns per row.
        list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new CategoryPicAdapter();
        adapter.setListener(bean -> Router.handle(getActivity(), UriCreator.fromAction(bean.action)));
        list.setAdapter(adapter);

        // Cached data is allowed through CachePolicy.WITHCACHE; the parsed list goes to the
        // adapter through setData.
        Qifold.apiClient().get("/api/goods/category").cachePolicy(CachePolicy.WITHCACHE).toObservableList(CategoryBean.class).subscribe(new NetSub<List<CategoryBean>>(categories -> {
            adapter.setData(categories);
        }));

        return root;
    }
}
