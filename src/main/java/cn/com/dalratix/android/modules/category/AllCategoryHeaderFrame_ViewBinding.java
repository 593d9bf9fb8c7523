/*
 * Binds the header fragment's banner and llAction fields to views under the given root and clears
 * them on unbind.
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

public class AllCategoryHeaderFrame_ViewBinding implements Unbinder {
  private AllCategoryHeaderFrame target;

  @UiThread
  public AllCategoryHeaderFrame_ViewBinding(AllCategoryHeaderFrame target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and names
    // the field in its message.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.llAction = Utils.findRequiredViewAsType(source, R.id.llAction, "field 'llAction'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCategoryHeaderFrame target = this.target;
    // Because target is nulled the first time, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.llAction = null;
  }
}
