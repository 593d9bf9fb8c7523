/*
 * Wraps its children into rows the way text wraps into lines. onMeasure walks the visible children
 * in order and keeps each one on the current row while its width, margins and spacing still fit
 * inside the padded width; otherwise it starts a new row. While measuring, it stores each child's
 * final position as a Rect in the child's tag. onLayout reads those tags back, so it depends on a
 * measure pass having run first, and the children's tags cannot hold anything else. The gaps
 * between items and between rows come from the itemSpacing and lineSpacing attributes.
 */
package cn.com.dalratix.android.modules.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalratix.android.R;

/**
 * 标签流式布局
 */

public class FlowLayout extends ViewGroup {
    /**
     * Gap added in front of each child after the first on a row, read in pixels from itemSpacing.
     */
    private int mHorizontalSpace = 0;//水平间隔
    /**
     * Gap between rows, read in pixels from lineSpacing.
     */
    private int mVerticalSpace = 0;//竖直间隔

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        if (a != null) {
            // Both gaps stay 0 when the attribute is absent; the TypedArray is recycled once both
            // are read.
            mHorizontalSpace = a.getDimensionPixelSize(R.styleable.FlowLayout_itemSpacing, 0);
            mVerticalSpace = a.getDimensionPixelSize(R.styleable.FlowLayout_lineSpacing, 0);
            a.recycle();
        }
        init();
    }

    /**
     * 初始化
     */
    private void init() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // 获取的最大的MeasuredWidth
        int sizeWidthMax = sizeWidth - getPaddingLeft() - getPaddingRight();
        // 获取子View个数
        int childViewCount = getChildCount();
        int widthPadding = getPaddingLeft();
        int heightPadding = getPaddingTop();

        // 最宽一行的宽度，以及已排满各行的累计高度
        int viewGroupWidth = 0, viewGroupHeight = 0;
        // 当前行的宽和高
        int flowLayoutWidth = 0, flowLayoutHeight = 0;
        // 当前行已排入的子View个数
        int column = 0;
        // Counts row breaks and stays 0 while every child fits on the first row.
        int row = 0;

        // 子View的外边距
        int leftMargin, rightMargin, topMargin, bottomMargin;
        // View宽高（含外边距和分隔）
        int widthView, heightView;
        View childView;
        for (int i = 0; i < childViewCount; i++) {
            childView = getChildAt(i);
            // 过滤掉Gone状态的子View
            if (childView.getVisibility() == GONE) {
                continue;
            }
            // 测量子View
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            // 获取到子View的外边距
            MarginLayoutParams lp;
            // A child whose layout params are not MarginLayoutParams is treated as having zero
            // margins instead of failing the cast.
            try {
                lp = (MarginLayoutParams) childView.getLayoutParams();
            } catch (Exception e) {
                lp = new MarginLayoutParams(0, 0);
            }
            leftMargin = lp.leftMargin;
            rightMargin = lp.rightMargin;
            topMargin = lp.topMargin;
            bottomMargin = lp.bottomMargin;

            // 获得子View测量宽度
            widthView = childView.getMeasuredWidth() + leftMargin + rightMargin;
            // 分隔宽度
            if (column != 0) {
                widthView = widthView + mHorizontalSpace;
            }

            // 获得子View测量高度
            heightView = childView.getMeasuredHeight() + topMargin + bottomMargin;
            // 分隔高度
            if (row != 0) {
                heightView = heightView + mVerticalSpace;
            }

            // 如果没有达到一行排满，排入本行
            if ((flowLayoutWidth + widthView) <= sizeWidthMax) {
                column++;
                // 增加本行宽度
                flowLayoutWidth = flowLayoutWidth + widthView;
                // The child's right edge sits at the running row width and its bottom at the
                // accumulated height plus the row's tallest child so far, each less its own
                // margin.
                int right = flowLayoutWidth - rightMargin;
                // 本行高取最大值
                if (heightView > flowLayoutHeight) {
                    flowLayoutHeight = heightView;
                }
                int bottom = viewGroupHeight + flowLayoutHeight - bottomMargin;
                // 记录子View位置，供onLayout直接使用
                childView.setTag(new Rect(right - childView.getMeasuredWidth(),
                        bottom - childView.getMeasuredHeight(), right, bottom));
            } else {// 本行放不下，换行
                // On a wrap, the finished row's width may become the widest row seen so far.
                if (flowLayoutWidth > viewGroupWidth) {
                    viewGroupWidth = flowLayoutWidth;
                }
                // 从第0行换到第1行时，多加上一个竖直间隔
                if (row == 0) {
                    heightView = heightView + mVerticalSpace;
                }
                row++;
                // 本行高给竖直方向增高
                viewGroupHeight = viewGroupHeight + flowLayoutHeight;
                // The wrapping child opens the new row at the left padding plus its margin, one
                // vertical gap below the accumulated height.
                int left = widthPadding + leftMargin;
                int top = heightPadding + viewGroupHeight + mVerticalSpace + topMargin;
                int right = left + childView.getMeasuredWidth();
                int bottom = top + childView.getMeasuredHeight();
                childView.setTag(new Rect(left, top, right, bottom));
                // 下行高等于本View高
                flowLayoutHeight = heightView;
                // 下行宽等于本View宽
                flowLayoutWidth = widthView;
                column = 0;
            }
        }

        // The width is the widest row, including the last row that is still open, plus horizontal
        // padding. The height is the finished rows plus the open row plus vertical padding: for
        // example, finished rows totalling 90, an open row of 40 and 8 padding top and bottom give
        // 146.
        viewGroupWidth = Math.max(viewGroupWidth, flowLayoutWidth) + getPaddingLeft() + getPaddingRight();
        viewGroupHeight = viewGroupHeight + (flowLayoutHeight + getPaddingTop() + getPaddingBottom());

        // EXACTLY takes the given size; AT_MOST and UNSPECIFIED both take the computed content
        // size.
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : viewGroupWidth, (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : viewGroupHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 解析tag，调用系统方法onLayout
        int childViewCount = getChildCount();
        for (int i = 0; i < childViewCount; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == GONE) {
                continue;
            }

            // Relies on onMeasure having tagged every visible child with a Rect; any other tag
            // object would fail this cast.
            Rect rect = (Rect) view.getTag();
            view.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }
}
