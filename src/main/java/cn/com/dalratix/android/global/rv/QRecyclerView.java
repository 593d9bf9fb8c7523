/*
 * RecyclerView that installs its adapter inside a QRecyclerAdapter and keeps the header, footer
 * and empty views in its own fields. Those views can be set before or after setAdapter: the
 * setters pass them on when a wrapper exists, and setAdapter reapplies the stored ones to each new
 * wrapper.
 */
package cn.com.dalratix.android.global.rv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class QRecyclerView extends RecyclerView {


    private QRecyclerAdapter mAdapterWrapper;
    private View mEmptyView;
    private View mHeaderView;
    private View mFooterView;

    @Override
    public void setAdapter(Adapter adapter) {
        mAdapterWrapper = new QRecyclerAdapter(adapter);
        super.setAdapter(mAdapterWrapper);
        if (mEmptyView != null) {
            mAdapterWrapper.setEmptyView(mEmptyView);
        }
        if (mHeaderView != null) {
            mAdapterWrapper.setHeaderView(mHeaderView);
        }
        if (mFooterView != null) {
            mAdapterWrapper.setFooterView(mFooterView);
        }
    }

    public QRecyclerView(Context context) {
        super(context);
        init();
    }

    public QRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {


    }


    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
        if (mAdapterWrapper != null) {
            mAdapterWrapper.setEmptyView(emptyView);
        }
    }


    public View getEmptyView() {
        return mEmptyView;
    }


    public void setHeaderView(View headerView) {
        this.mHeaderView = headerView;
        if (mAdapterWrapper != null) {
            mAdapterWrapper.setHeaderView(headerView);
        }
    }

    public void setFooterView(View footerView) {
        this.mFooterView = footerView;
        if (mAdapterWrapper != null) {
            mAdapterWrapper.setFooterView(footerView);
        }
    }


}
