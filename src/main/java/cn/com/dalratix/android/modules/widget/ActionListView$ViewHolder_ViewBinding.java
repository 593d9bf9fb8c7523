/*
 * Connects an ActionListView.ViewHolder to its row for ButterKnife. The constructor finds each of
 * the six views by id in the row's root view and stores it in the matching holder field. unbind
 * clears those fields again.
 */
package cn.com.dalratix.android.modules.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.dalratix.android.R;

public class ActionListView$ViewHolder_ViewBinding implements Unbinder {
  private ActionListView.ViewHolder target;

  @UiThread
  public ActionListView$ViewHolder_ViewBinding(ActionListView.ViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws when the id is not found under source, and the quoted field name
    // goes into that error; the AsType variants also cast to the given class.
    target.vSe = Utils.findRequiredView(source, R.id.vSe, "field 'vSe'");
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.ivNext, "field 'ivNext'", ImageView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionListView.ViewHolder target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // holder.
    this.target = null;

    target.vSe = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvDesc = null;
    target.ivNext = null;
    target.llItem = null;
  }
}
