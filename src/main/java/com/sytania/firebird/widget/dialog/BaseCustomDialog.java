package com.sytania.firebird.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Window;

/**
 * A title-less DialogFragment that lets the subclass size and place its window each time it
 * resumes (onBaseResume).
 */
public class BaseCustomDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            onBaseResume(dialog.getWindow());
        }
    }

    /**
     * Sets the window's size, gravity and background.
     */
    protected void onBaseResume(Window window) {
    }
}
