// Stand-in for QMUI 1.x (com.qmuiteam.qmui, not served): only the members this app calls.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with an optional title, a message and a row of action buttons, built with
 * MessageDialogBuilder. An action does not close the dialog by itself: its listener calls dismiss.
 */
public class QMUIDialog extends Dialog {

    QMUIDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class MessageDialogBuilder {
        private final Context mContext;
        private String mTitle;
        private CharSequence mMessage;
        private final List<QMUIDialogAction> mActions = new ArrayList<>();

        public MessageDialogBuilder(Context context) {
            mContext = context;
        }

        public MessageDialogBuilder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public MessageDialogBuilder addAction(CharSequence text, QMUIDialogAction.ActionListener listener) {
            mActions.add(new QMUIDialogAction(text, listener));
            return this;
        }

        /**
         * Builds the dialog with this theme (style resource).
         */
        public QMUIDialog create(int style) {
            QMUIDialog dialog = new QMUIDialog(mContext, style);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            float density = mContext.getResources().getDisplayMetrics().density;
            int padding = (int) (20 * density);

            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(8 * density);
            root.setBackground(background);
            root.setMinimumWidth((int) (280 * density));

            if (!TextUtils.isEmpty(mTitle)) {
                TextView title = new TextView(mContext);
                title.setText(mTitle);
                // Colours, sizes and padding here are fixed values, while QMUI takes the dialog's
                // look from attributes of the theme passed to create.
                title.setTextColor(Color.parseColor("#242C33"));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                title.setPadding(padding, padding, padding, 0);
                root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (!TextUtils.isEmpty(mMessage)) {
                TextView message = new TextView(mContext);
                message.setText(mMessage);
                message.setTextColor(Color.parseColor("#333333"));
                message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                message.setPadding(padding, padding, padding, padding);
                root.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            LinearLayout actions = new LinearLayout(mContext);
            actions.setOrientation(LinearLayout.HORIZONTAL);
            actions.setGravity(android.view.Gravity.END);
            for (int i = 0; i < mActions.size(); i++) {
                actions.addView(mActions.get(i).buildActionView(mContext, dialog, i),
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            root.addView(actions, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            dialog.setContentView(root);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
