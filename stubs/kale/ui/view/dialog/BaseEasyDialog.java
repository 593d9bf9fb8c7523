/*
 * Stand-in for the EasyDialog library (kale.ui.view.dialog), which is not served. Only the
 * members this app calls.
 */
package kale.ui.view.dialog;

import android.content.Context;
import android.os.Bundle;

public final class BaseEasyDialog {
    private BaseEasyDialog() {
    }

    /**
     * Makes the dialog of its subclass's createDialog() with the options set here.
     */
    public abstract static class Builder<T extends Builder> {
        private boolean isBottomDialog;

        /**
         * The dialog finds its context when shown; the one given here is not kept.
         */
        public Builder(Context context) {
        }

        @SuppressWarnings("unchecked")
        public T setIsBottomDialog(boolean isBottomDialog) {
            this.isBottomDialog = isBottomDialog;
            return (T) this;
        }

        protected abstract EasyDialog createDialog();

        public EasyDialog build() {
            EasyDialog dialog = createDialog();
            Bundle args = new Bundle();
            args.putBoolean(EasyDialog.KEY_IS_BOTTOM_DIALOG, isBottomDialog);
            dialog.setArguments(args);
            return dialog;
        }
    }
}
