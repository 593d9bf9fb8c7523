/*
 * Fills MyFragment's four view fields by id from the inflated layout, including the custom
 * ActionListView, and clears them on unbind.
 */
package cn.com.dalratix.android.modules.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.dalratix.android.R;
import cn.com.dalratix.android.modules.widget.ActionListView;

public class MyFragment_ViewBinding implements Unbinder {
    private MyFragment target;

    @UiThread
    public MyFragment_ViewBinding(MyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or of the wrong class; the quoted
        // field name appears in that error.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.frameHeader = Utils.findRequiredViewAsType(source, R.id.frameHeader, "field 'frameHeader'", FrameLayout.class);
        target.actionList = Utils.findRequiredViewAsType(source, R.id.actionList, "field 'actionList'", ActionListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling the field first makes a repeated unbind throw
        // instead of running twice.
        MyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvName = null;
        target.frameHeader = null;
        target.actionList = null;
    }
}
