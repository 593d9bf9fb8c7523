/*
 * Copies the widgets of one category list row into the fields of a CategoryItemAdapter.VH, and
 * unbind clears them again. The constructor looks up each view by its id with
 * Utils.findRequiredViewAsType, which throws if the id is missing from the row layout or the view
 * has another type. unbind sets the same fields back to null and drops its reference to the
 * holder, so a binding object can be unbound only once.
 */
package cn.com.dalratix.android.modules.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.dalratix.android.R;

public class CategoryItemAdapter$VH_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It is null after unbind, and unbind uses that to detect a
   * second call.
   */
  private CategoryItemAdapter.VH target;

  @UiThread
  public CategoryItemAdapter$VH_ViewBinding(CategoryItemAdapter.VH target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the lookup fails.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tvDesc1, "field 'tvDesc1'", TextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tvDesc2, "field 'tvDesc2'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvPriceType = Utils.findRequiredViewAsType(source, R.id.tvPriceType, "field 'tvPriceType'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tvCouponPrice, "field 'tvCouponPrice'", TextView.class);
    target.flPic = Utils.findRequiredViewAsType(source, R.id.flPic, "field 'flPic'", FrameLayout.class);
    target.pddBadge = Utils.findRequiredViewAsType(source, R.id.pddBadge, "field 'pddBadge'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryItemAdapter.VH target = this.target;
    // A second unbind finds target already null, because the line below cleared it on the first
    // call, so it throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvTitle = null;
    target.tvDesc1 = null;
    target.tvDesc2 = null;
    target.tvPrice = null;
    target.tvPriceType = null;
    target.tvCouponPrice = null;
    target.flPic = null;
    target.pddBadge = null;
  }
}
