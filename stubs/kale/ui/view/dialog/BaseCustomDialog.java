/*
 * Stand-in for the EasyDialog library (kale.ui.view.dialog), which is not served. Only the
 * members this app calls.
 */
package kale.ui.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A dialog showing its own layout: inflated, then bound, then set up.
 */
public abstract class BaseCustomDialog extends EasyDialog {
    protected abstract int getLayoutResId();

    protected abstract void bindViews(View view);

    protected abstract void setViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        bindViews(view);
        setViews();
        return view;
    }
}
