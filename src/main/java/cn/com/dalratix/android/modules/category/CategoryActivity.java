/*
 * Screen showing the goods list for one category. It binds the header, makes the left header
 * button finish, and places a GoodListFragment in frameLayout. Titles reported by the fragment's
 * listener replace the header text.
 */
package cn.com.dalratix.android.modules.category;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.dalratix.android.R;
import cn.com.dalratix.android.global.base.BaseActivity;
import cn.com.dalratix.android.modules.category.goodlist.GoodListFragment;
import cn.com.dalratix.android.modules.category.goodlist.GoodListListener;
import cn.com.dalratix.android.modules.widget.HeaderView;

import com.blankj.utilcode.util.FragmentUtils;

public class CategoryActivity extends BaseActivity {

    @BindView(R.id.header)
    HeaderView header;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    private GoodListListener mGoodListener = title -> header.setTitle(title);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ButterKnife.bind(this);
        header.setLeft(view -> finish());
        // The launching URI's decoded query is appended to the goods path; a query of a=1 requests
        // /api/v2/goods/?a=1.
        GoodListFragment frame = GoodListFragment.newFragment("/api/v2/goods/?" + getIntent().getData().getQuery(),true);
        // Titles the fragment reports reach the header through this listener.
        frame.setListener(mGoodListener);
        FragmentUtils.replace(getSupportFragmentManager(), frame, R.id.frameLayout);
    }
}
