/*
 * Connects GoodListFragment's view fields to the inflated layout and later clears them. The
 * constructor looks up each id in the source view and casts it to the field's type. ButterKnife's
 * findRequiredViewAsType throws when a view is missing or of another type. unbind may run at most
 * once: it nulls its own target first, so a second call throws, and it then nulls every field so
 * the fragment no longer holds the views.
 */
package cn.com.dalratix.android.modules.category.goodlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.dalratix.android.R;
import cn.com.dalratix.android.global.rv.QRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodListFragment_ViewBinding implements Unbinder {
  private GoodListFragment target;

  @UiThread
  public GoodListFragment_ViewBinding(GoodListFragment target, View source) {
    this.target = target;

    target.tvSortSales = Utils.findRequiredViewAsType(source, R.id.tvSortSales, "field 'tvSortSales'", TextView.class);
    target.tvSortNewest = Utils.findRequiredViewAsType(source, R.id.tvSortNewest, "field 'tvSortNewest'", TextView.class);
    target.tvSortPrice = Utils.findRequiredViewAsType(source, R.id.tvSortPrice, "field 'tvSortPrice'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", QRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.llFilter, "field 'llFilter'", LinearLayout.class);
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tvNoResult, "field 'tvNoResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the old view hierarchy.
    target.tvSortSales = null;
    target.tvSortNewest = null;
    target.tvSortPrice = null;
    target.list = null;
    target.refreshLayout = null;
    target.llFilter = null;
    target.tvNoResult = null;
  }
}
