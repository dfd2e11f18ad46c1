/*
 * A two-button confirmation dialog. newInstance stores the title, description and both button
 * labels as fragment arguments. onViewCreated reads those arguments back, hides the title when it
 * is empty, and wires each button to the ITwoButtonClick listener, dismissing the dialog after the
 * listener runs. onBaseResume sizes the window to 75% of the screen width, centred, with wrapped
 * height.
 */
package com.sytania.firebird.widget.dialog;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sytania.firebird.R;

public class SelectDialog extends BaseCustomDialog {

    private TextView tvUpdateDialogTitle, tvUpdateDialogDescContainer, btnUpdateDialogOpleft, btnUpdateDialogOpright;
    private ITwoButtonClick iTwoButtonClick;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_del_history, container, false);
    }

    /**
     * Must be set before the user taps. Without a listener, taps do nothing and the dialog stays
     * open.
     */
    public void setOnTwoClickListener(ITwoButtonClick iTwoButtonClick) {
        this.iTwoButtonClick = iTwoButtonClick;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            tvUpdateDialogTitle = view.findViewById(R.id.tvUpdateDialogTitle);
            tvUpdateDialogDescContainer = view.findViewById(R.id.tvUpdateDialogDescContainer);
            btnUpdateDialogOpleft = view.findViewById(R.id.btnUpdateDialogOpleft);
            btnUpdateDialogOpright = view.findViewById(R.id.btnUpdateDialogOpright);
            // With no arguments the labels stay as inflated and neither button gets a click
            // handler.
            if (getArguments() != null) {
                String title = getArguments().getString(TITLE);
                // A null or empty title hides the title view. Its text is still set on the next
                // line.
                if(title == null || title.equals("")){
                    tvUpdateDialogTitle.setVisibility(View.GONE);
                }
                tvUpdateDialogTitle.setText(getArguments().getString(TITLE));
                tvUpdateDialogDescContainer.setText(getArguments().getString(DESC));
                btnUpdateDialogOpleft.setText(getArguments().getString(CANCELSTR));
                btnUpdateDialogOpright.setText(getArguments().getString(OKSTR));
                btnUpdateDialogOpleft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed only when a listener exists, and only after the
                        // callback has returned.
                        if (iTwoButtonClick != null){
                            iTwoButtonClick.onLeftButtonClick();
                            dismiss();
                        }
                    }
                });
                btnUpdateDialogOpright.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (iTwoButtonClick != null){
                            iTwoButtonClick.onRightButtonClick();
                            dismiss();
                        }
                    }
                });
            }
        }
    }


    /**
     * These keys must match between newInstance, which writes the arguments, and onViewCreated,
     * which reads them.
     */
    private static final String TITLE = "title";
    private static final String DESC = "desc";
    private static final String CANCELSTR = "cancelstr";
    private static final String OKSTR = "okstr";

    /**
     * Stores every value as an argument so that it is restored along with the fragment.
     */
    public static SelectDialog newInstance(String title, String desc, String cancelstr, String okstr) {
        SelectDialog selectDialog = new SelectDialog();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(DESC, desc);
        args.putString(CANCELSTR, cancelstr);
        args.putString(OKSTR, okstr);
        selectDialog.setArguments(args);
        return selectDialog;
    }

    @Override
    protected void onBaseResume(Window window) {
        Point size = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(size);
        window.setBackgroundDrawableResource(R.drawable.shape_cir_f0f0f0_5);
        // Example: a display 1080 pixels wide gives (int)(1080 × 0.75) = 810 pixels.
        window.setLayout((int) (size.x * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }
}
