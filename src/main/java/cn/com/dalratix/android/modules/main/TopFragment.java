/*
 * Shows the ranking tab: the layout's frame holds a single GoodListFragment listing goods from the
 * top endpoint, sorted by sales.
 */
package cn.com.dalratix.android.modules.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalratix.android.R;
import cn.com.dalratix.android.global.base.BaseFragment;
import cn.com.dalratix.android.modules.category.goodlist.GoodListFragment;

import com.blankj.utilcode.util.FragmentUtils;

public class TopFragment extends BaseFragment {


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top, container, false);
        GoodListFragment goodListFragment = GoodListFragment.newFragment("/api/v2/goods/top?sort=sales", false);
        // The child fragment manager is used because the list lives inside this fragment; the list
        // is replaced each time the view is created.
        FragmentUtils.replace(getChildFragmentManager(), goodListFragment, R.id.frameLayout);
        return view;
    }
}
