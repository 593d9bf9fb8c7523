/*
 * Adds an optional header at the first position and an optional footer at the last around a
 * wrapped adapter, plus an empty view whose visibility follows the wrapped item count. Positions
 * shift by one when a header exists, header and footer rows get reserved view types and are never
 * bound, and grid or staggered layouts give them the full row width. Every setter signals through
 * the wrapped adapter, which both refreshes the RecyclerView and, via the inherited observer,
 * updates the empty view.
 */
package cn.com.dalratix.android.global.rv;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

public class QRecyclerAdapter extends QAdapterWrapper {
    private View emptyView;
    private View headerView;
    private RecyclerView.LayoutManager layoutManager;
    private View footerView;
    /**
     * Negative reserved types; the wrapped adapter must not use these two values, or its rows
     * would be treated as header or footer.
     */
    public static final int TYPE_HEADER = -10000;
    public static final int TYPE_FOOTER = -10001;

    public QRecyclerAdapter(@NonNull RecyclerView.Adapter adapter) {
        super(adapter);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        getWrappedAdapter().notifyDataSetChanged();
    }

    public void removeHeaderView() {
        this.headerView = null;
        getWrappedAdapter().notifyDataSetChanged();
    }


    public void setFooterView(View footerView) {
        this.footerView = footerView;
        getWrappedAdapter().notifyDataSetChanged();
    }

    public void removeFooterView() {
        this.footerView = null;
        getWrappedAdapter().notifyDataSetChanged();
    }

    private boolean hasHeader() {
        return headerView != null;
    }

    private boolean hasFooter() {
        return footerView != null;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        getWrappedAdapter().notifyDataSetChanged();
    }

    public View getEmptyView() {
        return emptyView;
    }


    @Override
    public void onAdapterDataChanged() {
        // Counts only wrapped items, so a header or footer alone still shows the empty view. Runs
        // on full changes only, not on range inserts or removals.
        if (wrapped != null && emptyView != null) {
            if (wrapped.getItemCount() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }


    private void setGridHeaderFooter(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example with span count 3, a header and a footer over 4 items: positions 0
                    // and 5 span 3 columns, positions 1 to 4 span 1.
                    boolean isHeader = (position == 0) && hasHeader();
                    boolean isBottom = (position == getItemCount() - 1) && hasFooter();
                    return (isBottom || isHeader) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only here, for the layout manager present at attach time.
        layoutManager = recyclerView.getLayoutManager();
        setGridHeaderFooter(layoutManager);
    }


    @Override
    public int getItemCount() {
        // Example: 4 wrapped items with header and footer give 6.
        return super.getItemCount() + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0) {
            return TYPE_HEADER;
        }
        if (hasFooter() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // The wrapped position is one less with a header: position 1 maps to wrapped 0.
        return super.getItemViewType(hasHeader() ? position - 1 : position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the stored view itself rather than inflating a new one.
        View v = null;
        if (viewType == TYPE_HEADER) {
            v = headerView;
        } else if (viewType == TYPE_FOOTER) {
            v = footerView;
        }
        if (v != null) {
            // In a staggered grid, full-span layout params that keep any width and height already
            // set make the row cross all spans.
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                StaggeredGridLayoutManager.LayoutParams layoutParams;
                if (lp != null) {
                    layoutParams = new StaggeredGridLayoutManager.LayoutParams(lp.width, lp.height);
                } else {
                    layoutParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                }
                layoutParams.setFullSpan(true);
                v.setLayoutParams(layoutParams);
            }

            return new RecyclerView.ViewHolder(v) {
            };
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are shown as given, so binding stops here; other positions shift
        // as in getItemViewType.
        if (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        super.onBindViewHolder(holder, (hasHeader() ? position - 1 : position));
    }
}
