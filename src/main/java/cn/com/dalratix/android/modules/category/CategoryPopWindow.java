/*
 * A full-screen popup that shows categories in a four-column grid of CategoryPicAdapter tiles.
 * Tapping the view with id v closes it, and the caller's listener receives the tapped category.
 */
package cn.com.dalratix.android.modules.category;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.com.dalratix.android.R;
import cn.com.dalratix.android.modules.bean.CategoryBean;

import java.util.List;

public class CategoryPopWindow extends PopupWindow {

    public CategoryPopWindow(Context context, List<CategoryBean> data, CategoryPicAdapter.Listener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_category, null);
        view.findViewById(R.id.v).setOnClickListener(v -> dismiss());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(view);
        // Being focusable and touchable outside lets the popup take back presses and touches
        // outside it, and the popup window dismisses itself in those cases.
        setFocusable(true);
        setOutsideTouchable(true);
        CategoryPicAdapter adapter = new CategoryPicAdapter();
        // The listener is attached before the data, so every tile's click handler already finds
        // it.
        adapter.setListener(listener);
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(context, 4));
        list.setAdapter(adapter);
        adapter.setData(data);
    }
}
