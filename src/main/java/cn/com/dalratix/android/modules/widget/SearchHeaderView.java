/*
 * A LinearLayout, built in code, that holds one single-line EditText and has 8 dp of padding on
 * every side. Pressing the keyboard's search action with text in the box passes that text to
 * onSearch. Any edit that leaves the box empty calls onClearSearch. Both calls are skipped while
 * no listener is set. setSearchHolder fills the box from code, and its edits go through the same
 * watcher.
 */
package cn.com.dalratix.android.modules.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * A search box: the keyboard's search action reports the typed term, and emptying the box
 * reports that the search was cleared.
 */
public class SearchHeaderView extends LinearLayout {

    private EditText mEditText;
    private Listener mListener;

    public SearchHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = DensityUtil.dp2px(8);
        setPadding(padding, padding, padding, padding);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mEditText.setHint("搜索商品");
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false for other actions, or when the box is empty, leaves the key to the
            // editor's default handling, so an empty search is never reported.
            if (actionId != EditorInfo.IME_ACTION_SEARCH || TextUtils.isEmpty(mEditText.getText())) {
                return false;
            }
            if (mListener != null) {
                mListener.onSearch(mEditText.getText().toString());
            }
            return true;
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also fires when setSearchHolder is given an empty string, because setText
                // triggers the text watcher.
                if (s.length() == 0 && mListener != null) {
                    mListener.onClearSearch();
                }
            }
        });
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Puts the term in the box.
     */
    public void setSearchHolder(String search) {
        mEditText.setText(search);
        // The term must not be null, since its length is used to place the cursor at the end.
        mEditText.setSelection(search.length());
    }

    public interface Listener {
        void onSearch(String search);

        void onClearSearch();
    }
}
