/*
 * Builds a vertical list of rows from ActionListBean data. showWith clears any old rows and
 * inflates one item_action row per bean, filling its name, description, optional icon and optional
 * separator. A bean with an action gets the next arrow, and a tap on its item area passes the
 * action to Router through UriCreator. Rows without an action get neither the arrow nor a click
 * handler. ViewHolder only holds a row's child views, bound by ButterKnife.
 */
package cn.com.dalratix.android.modules.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.dalratix.android.R;
import cn.com.dalratix.android.global.router.Router;
import cn.com.dalratix.android.global.router.UriCreator;
import cn.com.dalratix.android.modules.bean.ActionListBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class ActionListView extends LinearLayout {

    public ActionListView(Context context) {
        super(context);

        init();
    }

    public ActionListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ActionListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Every constructor calls this, so rows always stack top to bottom however the view is
     * created.
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    public void showWith(List<ActionListBean> beans) {
        // Old rows are removed first, so showWith replaces the list rather than appending to it;
        // an empty list leaves the view empty.
        removeAllViews();
        for (ActionListBean bean : beans) {
            // attachToRoot is false because addView below attaches the row with its own layout
            // params.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_action, this, false);
            ViewHolder holder = new ViewHolder(view);
            holder.vSe.setVisibility(bean.seperator ? View.VISIBLE : View.GONE);
            holder.tvName.setText(bean.name);
            holder.tvDesc.setText(bean.desc);
            // A null or empty icon hides the image; otherwise Glide loads the icon address into it
            // asynchronously.
            if (TextUtils.isEmpty(bean.icon)) {
                holder.ivIcon.setVisibility(GONE);
            } else {
                holder.ivIcon.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(bean.icon).into(holder.ivIcon);
            }
            if (TextUtils.isEmpty(bean.action)) {
                holder.ivNext.setVisibility(GONE);
            } else {
                holder.ivNext.setVisibility(VISIBLE);
                // The lambda captures this loop's bean, so each row routes its own action.
                holder.llItem.setOnClickListener(v -> {
                    Router.handle(getContext(), UriCreator.fromAction(bean.action));
                });
            }
            // Every row fills the full width and wraps its height.
            addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    static class ViewHolder {
        @BindView(R.id.vSe)
        View vSe;
        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvDesc)
        TextView tvDesc;
        @BindView(R.id.ivNext)
        ImageView ivNext;
        @BindView(R.id.llItem)
        LinearLayout llItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
