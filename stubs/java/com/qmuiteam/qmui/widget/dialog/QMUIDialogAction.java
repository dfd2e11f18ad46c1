// Stand-in for QMUI 1.x (com.qmuiteam.qmui, not served): only the members this app calls.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * One button of a QMUIDialog.
 */
public class QMUIDialogAction {

    /**
     * index is the action's position in the order the actions were added.
     */
    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }

    private final CharSequence mText;
    private final ActionListener mListener;

    QMUIDialogAction(CharSequence text, ActionListener listener) {
        mText = text;
        mListener = listener;
    }

    TextView buildActionView(Context context, final QMUIDialog dialog, final int index) {
        TextView button = new TextView(context);
        button.setText(mText);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.parseColor("#EB3826"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(dialog, index);
                }
            }
        });
        return button;
    }
}
