/*
 * A vertical, centred tab cell built in code, with a 24 dp square icon above 12 sp text.
 * setResource stores the two icon resource ids and the label, then shows the tab unselected.
 * onSelected and onUnSelected switch between two looks: the pressed icon with colorPrimary text,
 * and the normal icon with txtLB text.
 */
package cn.com.dalratix.android.modules.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalratix.android.R;

import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * A bottom tab: icon over text, switching both between the normal and the selected state.
 */
public class TabMainItemView extends LinearLayout {

    private ImageView mIcon;
    private TextView mText;
    private int mNormalIcon;
    private int mPressedIcon;

    public TabMainItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(DensityUtil.dp2px(24), DensityUtil.dp2px(24)));
        mText = new TextView(context);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setResource(int normalIcon, int pressedIcon, String text) {
        mNormalIcon = normalIcon;
        mPressedIcon = pressedIcon;
        mText.setText(text);
        // Until setResource runs, both icon ids are 0, so calling the state methods before it
        // shows no icon.
        onUnSelected();
    }

    public void onSelected() {
        mIcon.setImageResource(mPressedIcon);
        mText.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    public void onUnSelected() {
        mIcon.setImageResource(mNormalIcon);
        mText.setTextColor(getResources().getColor(R.color.txtLB));
    }
}
