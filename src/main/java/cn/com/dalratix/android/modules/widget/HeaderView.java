/*
 * Builds a title bar in code. A left button frame, a centred title column and a right button frame
 * are added as children of this FrameLayout, and the setLeft, setTitle and setRight families fill
 * them on demand. The two-argument constructor reads colours and starting texts from headerView
 * XML attributes before init runs, and init applies any starting text or icon found there. A thin
 * bottom divider exists only when the background equals the bgBackground colour. Each content
 * setter first removes the frame's old content, so every call replaces rather than adds.
 */
package cn.com.dalratix.android.modules.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalratix.android.R;

import com.scwang.smartrefresh.layout.util.DensityUtil;

public class HeaderView extends FrameLayout {

    /**
     * The side frames start hidden and become visible once content is set; in edit mode they stay
     * null because init returns before creating them.
     */
    protected FrameLayout mLeftFrame;
    protected FrameLayout mRightFrame;
    protected LinearLayout mTitleFrame;
    /**
     * The text view last created by setRight with a String; it is null until then, and setting a
     * right icon does not clear it.
     */
    protected TextView textViewRight;
    /**
     * Only created when the background matches bgBackground, so showDivider has nothing to act on
     * otherwise.
     */
    private View divider;

    /**
     * In the one- and three-argument constructors these colours and backgroundColor stay 0, which
     * as an ARGB value is fully transparent.
     */
    private int textColorLeft = 0;
    private int textColorTitle = 0;
    private int textColorRight = 0;
    private String leftString;
    private String titleString;
    private String rightString;
    /**
     * Right icon resource id from XML; 0 means none.
     */
    private int rightRes;
    private int backgroundColor;

    public HeaderView(Context context) {
        super(context);
        init();
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.headerView, 0, 0);

        // recycle sits in finally, so the TypedArray is released even if a lookup throws.
        try {
            leftString = a.getString(R.styleable.headerView_headerLeftText);
            titleString = a.getString(R.styleable.headerView_headerTitle);
            rightString = a.getString(R.styleable.headerView_headerRightText);
            rightRes = a.getResourceId(R.styleable.headerView_headerRightIcon, 0);

            // Every colour lookup reads the same headerTextColor attribute. When it is set, all
            // three texts use it; otherwise the title falls back to white and both side texts to
            // colorPrimaryDark.
            int defaultTextColor = a.getColor(R.styleable.headerView_headerTextColor, context.getResources().getColor(R.color.white));
            int defaultSideTextColor = a.getColor(R.styleable.headerView_headerTextColor, context.getResources().getColor(R.color.colorPrimaryDark));
            textColorLeft = a.getColor(R.styleable.headerView_headerTextColor, defaultSideTextColor);
            textColorTitle = a.getColor(R.styleable.headerView_headerTextColor, defaultTextColor);
            textColorRight = a.getColor(R.styleable.headerView_headerTextColor, defaultSideTextColor);
            int backgroundDefaultColor = context.getResources().getColor(R.color.colorPrimary);
            // The background falls back to colorPrimary when headerBackground is absent.
            backgroundColor = a.getColor(R.styleable.headerView_headerBackground, backgroundDefaultColor);
        } finally {
            a.recycle();
        }

        init();
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Must run after the attributes are read, since it uses backgroundColor and the starting
        // strings.
        setBackgroundColor(backgroundColor);
        Context ctx = getContext();

        // The divider is 0.5dp tall and pinned to the bottom edge.
        if (backgroundColor == getResources().getColor(R.color.bgBackground)) {
            divider = new View(getContext());
            divider.setBackgroundResource(R.color.bgDivider);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(0.5f));
            lp.gravity = Gravity.BOTTOM;
            addView(divider, lp);
        }

        // 在Android Studio中关闭运行

        if (isInEditMode()) {
            // In edit mode only the background and divider are shown, and every frame stays null.
            return;
        }

        mLeftFrame = new FrameLayout(ctx);

        // Each side frame is a 40dp square, 8dp from its edge and vertically centred; the title
        // column wraps its width, fills the height and sits centred.
        LayoutParams leftParams = new LayoutParams(DensityUtil.dp2px(40), DensityUtil.dp2px(40));
        leftParams.leftMargin = DensityUtil.dp2px(8);
        leftParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        mLeftFrame.setBackgroundResource(R.drawable.selector_transparent);
        mLeftFrame.setVisibility(GONE);

        addView(mLeftFrame, leftParams);

        mTitleFrame = new LinearLayout(ctx);
        mTitleFrame.setOrientation(LinearLayout.VERTICAL);
        mTitleFrame.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.gravity = Gravity.CENTER;

        addView(mTitleFrame, titleParams);

        mRightFrame = new FrameLayout(ctx);

        LayoutParams rightParams = new LayoutParams(DensityUtil.dp2px(40), DensityUtil.dp2px(40));
        rightParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        rightParams.rightMargin = DensityUtil.dp2px(8);
        mRightFrame.setBackgroundResource(R.drawable.selector_transparent);
        mRightFrame.setVisibility(GONE);

        addView(mRightFrame, rightParams);

        // Any left text read from XML, even an empty one, shows the back icon; the text itself is
        // not displayed, because setLeft only adds an image.
        if (leftString != null) {
            setLeft(leftString, null);
        }

        if (!TextUtils.isEmpty(titleString)) {
            setTitle(titleString);
        }

        if (!TextUtils.isEmpty(rightString)) {
            setRight(rightString, null);
        }

        // If XML gives both right text and a right icon, the icon call runs last and replaces the
        // text.
        if (rightRes > 0) {
            setRight(rightRes, null);
        }
    }

    /**
     * Uses the default back icon.
     */
    public void setLeft(View.OnClickListener listener) {
        setLeft(R.mipmap.nav_back, "", listener);
    }

    public void setLeft(String name, View.OnClickListener listener) {
        setLeft(R.mipmap.nav_back, name, listener);
    }

    public void setLeft(@DrawableRes int drawableId, String name, View.OnClickListener listener) {
        // The frame keeps its current size, and a 24dp icon is centred inside it. A null listener
        // leaves any earlier click listener on the frame in place.
        mLeftFrame.removeAllViews();
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(drawableId);
        LayoutParams layoutParams = new LayoutParams(DensityUtil.dp2px(24), DensityUtil.dp2px(24));
        layoutParams.gravity = Gravity.CENTER;

        mLeftFrame.addView(imageView, layoutParams);
        if (listener != null) {
            mLeftFrame.setOnClickListener(v -> listener.onClick(v));
        }

        mLeftFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Widens the frame to wrap its content at full height. setLeft does not restore 40dp, so later
     * icons sit in this widened frame.
     */
    public void setLeftCustomView(View customView) {

        mLeftFrame.removeAllViews();
        // The params exist because init added the frame with them; they are changed in place and
        // requestLayout applies them.
        ViewGroup.LayoutParams lp = mLeftFrame.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mLeftFrame.requestLayout();

        mLeftFrame.addView(customView);
        mLeftFrame.setVisibility(View.VISIBLE);
    }

    public void setRightCustomView(View customView) {

        mRightFrame.removeAllViews();
        ViewGroup.LayoutParams lp = mRightFrame.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRightFrame.requestLayout();

        mRightFrame.addView(customView);
        mRightFrame.setVisibility(VISIBLE);
    }

    public void setRight(String nameRight, View.OnClickListener listener) {
        // The text defaults to 18sp.
        setRight(nameRight, 18, listener);
    }

    public void setRight(String name, int sizeInSp, View.OnClickListener listener) {

        mRightFrame.removeAllViews();

        // Text needs a wrap-width, full-height frame, unlike the 40dp icon frame.
        ViewGroup.LayoutParams lp = mRightFrame.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRightFrame.requestLayout();

        TextView tvName = new TextView(getContext());
        tvName.setTextColor(textColorRight);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeInSp);
        tvName.setGravity(Gravity.CENTER);
        tvName.setText(name);

        // The text is padded by 8dp on every side within the frame.
        tvName.setPadding(DensityUtil.dp2px(8), DensityUtil.dp2px(8), DensityUtil.dp2px(8), DensityUtil.dp2px(8));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        mRightFrame.addView(tvName, layoutParams);
        if (listener != null) {
            mRightFrame.setOnClickListener(v -> listener.onClick(v));
        }
        mRightFrame.setVisibility(View.VISIBLE);

        // Kept so getTextViewRight can return it to callers that change the text later.
        textViewRight = tvName;
    }

    public ImageView setRight(@DrawableRes int drawableId, View.OnClickListener listener) {

        mRightFrame.removeAllViews();
        // back to the 40dp frame, which a text set before has widened
        ViewGroup.LayoutParams lp = mRightFrame.getLayoutParams();
        lp.height = DensityUtil.dp2px(40);
        lp.width = DensityUtil.dp2px(40);
        mRightFrame.requestLayout();
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(drawableId);

        LayoutParams layoutParams = new LayoutParams(DensityUtil.dp2px(24), DensityUtil.dp2px(24));
        layoutParams.gravity = Gravity.CENTER;

        mRightFrame.addView(imageView, layoutParams);
        if (listener != null) {
            mRightFrame.setOnClickListener(v -> listener.onClick(v));
        }

        mRightFrame.setVisibility(View.VISIBLE);
        return imageView;
    }

    /**
     * Stacks an 18sp main line over a 12sp subtitle, both single-line in the title colour, centred
     * by the vertical title column.
     */
    public void setTitle(String name, String secondName) {
        mTitleFrame.removeAllViews();

        TextView textViewTitle = new TextView(getContext());
        textViewTitle.setTextColor(textColorTitle);
        textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textViewTitle.setText(name);
        textViewTitle.setGravity(Gravity.CENTER);
        textViewTitle.setMaxLines(1);

        mTitleFrame.addView(textViewTitle, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView subTitleTextView = new TextView(getContext());
        subTitleTextView.setTextColor(textColorTitle);
        subTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subTitleTextView.setText(secondName);
        subTitleTextView.setGravity(Gravity.CENTER);
        subTitleTextView.setMaxLines(1);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        mTitleFrame.addView(subTitleTextView, layoutParams);
    }

    public void setTitle(String name) {
        mTitleFrame.removeAllViews();

        TextView textViewTitle = new TextView(getContext());
        textViewTitle.setTextColor(textColorTitle);
        textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textViewTitle.setText(name);
        textViewTitle.setGravity(Gravity.CENTER);
        textViewTitle.setMaxLines(1);

        // Full height lets the centre gravity place a lone title in the middle of the bar.
        mTitleFrame.addView(textViewTitle, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * colorRes goes straight to setTextColor, so it must be a colour value and not a resource id.
     */
    public void setTitle(String name, int colorRes) {

        mTitleFrame.removeAllViews();

        TextView textViewTitle = new TextView(getContext());
        textViewTitle.setTextColor(colorRes);
        textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textViewTitle.setText(name);
        textViewTitle.setGravity(Gravity.CENTER);
        textViewTitle.setMaxLines(1);

        mTitleFrame.addView(textViewTitle, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setCustomTitleView(View customView) {
        mTitleFrame.removeAllViews();
        // The custom view is added with the title column's default layout params.
        mTitleFrame.addView(customView);
    }

    /**
     * Returns null until setRight with a String has run.
     */
    public TextView getTextViewRight() {
        return textViewRight;
    }

    public void showDivider(boolean show) {
        // Has no effect when the divider was never created.
        if (divider != null) {
            divider.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
