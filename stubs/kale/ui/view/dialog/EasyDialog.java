/*
 * Stand-in for the EasyDialog library (kale.ui.view.dialog), which is not served. Only the
 * members this app calls.
 */
package kale.ui.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog fragment made by BaseEasyDialog.Builder. A bottom dialog sits at the bottom of the
 * screen, full width.
 */
public class EasyDialog extends DialogFragment {
    static final String KEY_IS_BOTTOM_DIALOG = "key_is_bottom_dialog";

    private DialogInterface.OnDismissListener onDismissListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && getArguments() != null && getArguments().getBoolean(KEY_IS_BOTTOM_DIALOG)) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
