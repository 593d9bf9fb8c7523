/*
 * Copies SearchActivity's seven widgets into its fields, and unbind clears them again. The
 * one-argument constructor searches the window's decor view, so it works only after setContentView
 * has put the layout there. Each lookup fails with an exception if the id is missing or the view
 * has another type.
 */
package cn.com.dalratix.android.modules.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.dalratix.android.R;
import cn.com.dalratix.android.modules.widget.FlowLayout;
import cn.com.dalratix.android.modules.widget.SearchHeaderView;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which makes a second
   * unbind detectable.
   */
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches from the decor view, which holds the whole content view set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.searchHeader = Utils.findRequiredViewAsType(source, R.id.searchHeader, "field 'searchHeader'", SearchHeaderView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.hotSearch = Utils.findRequiredViewAsType(source, R.id.hotSearch, "field 'hotSearch'", FlowLayout.class);
    target.ivClearHist = Utils.findRequiredViewAsType(source, R.id.ivClearHist, "field 'ivClearHist'", ImageView.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.llHistory, "field 'llHistory'", LinearLayout.class);
    target.histSearch = Utils.findRequiredViewAsType(source, R.id.histSearch, "field 'histSearch'", FlowLayout.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Called a second time, unbind finds target already cleared by the first call and throws
    // instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's widget fields are null, so code that still uses them would
    // throw a NullPointerException.
    target.searchHeader = null;
    target.frameLayout = null;
    target.hotSearch = null;
    target.ivClearHist = null;
    target.llHistory = null;
    target.histSearch = null;
    target.llEmptyView = null;
  }
}
