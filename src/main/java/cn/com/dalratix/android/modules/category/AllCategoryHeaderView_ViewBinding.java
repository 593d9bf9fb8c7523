/*
 * Binds AllCategoryHeaderView's banner and llAction fields and clears them on unbind.
 */
package cn.com.dalratix.android.modules.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.dalratix.android.R;

import com.youth.banner.Banner;

public class AllCategoryHeaderView_ViewBinding implements Unbinder {
  private AllCategoryHeaderView target;

  @UiThread
  public AllCategoryHeaderView_ViewBinding(AllCategoryHeaderView target) {
    // The one-argument form searches the view itself, since the header inflates its layout into
    // itself.
    this(target, target);
  }

  @UiThread
  public AllCategoryHeaderView_ViewBinding(AllCategoryHeaderView target, View source) {
    this.target = target;

    // Throws when the id is absent or the view has another type, naming the field.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.llAction = Utils.findRequiredViewAsType(source, R.id.llAction, "field 'llAction'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCategoryHeaderView target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.llAction = null;
  }
}
