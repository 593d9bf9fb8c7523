/*
 * Connects GoodDetailActivity's view fields to its layout and clears them again. The one-argument
 * constructor searches the window's decor view, so setContentView must run before binding, as
 * onCreate does. Each field is looked up by id and cast with ButterKnife's findRequiredViewAsType,
 * which throws when the view is missing or has another type. unbind nulls its target before the
 * fields, so a second call throws IllegalStateException.
 */
package cn.com.dalratix.android.modules.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.dalratix.android.R;

import com.youth.banner.Banner;

public class GoodDetailActivity_ViewBinding implements Unbinder {
  private GoodDetailActivity target;

  @UiThread
  public GoodDetailActivity_ViewBinding(GoodDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodDetailActivity_ViewBinding(GoodDetailActivity target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tvCoupon, "field 'tvCoupon'", TextView.class);
    target.tvCouponGet = Utils.findRequiredViewAsType(source, R.id.tvCouponGet, "field 'tvCouponGet'", TextView.class);
    target.tvBuyOrigin = Utils.findRequiredViewAsType(source, R.id.tvBuyOrigin, "field 'tvBuyOrigin'", TextView.class);
    target.tvBuyWithCoupon = Utils.findRequiredViewAsType(source, R.id.tvBuyWithCoupon, "field 'tvBuyWithCoupon'", TextView.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.llCoupon, "field 'llCoupon'", LinearLayout.class);
    target.tvProgressing = Utils.findRequiredViewAsType(source, R.id.tvProgressing, "field 'tvProgressing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to the bound views.
    target.banner = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvCoupon = null;
    target.tvCouponGet = null;
    target.tvBuyOrigin = null;
    target.tvBuyWithCoupon = null;
    target.llCoupon = null;
    target.tvProgressing = null;
  }
}
