// Stand-in for QMUI 1.x (com.qmuiteam.qmui, not served): only the members this app calls.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dark box in the middle of the screen with a spinner (icon type loading) and a line of
 * text. Back closes it; a touch outside does not.
 */
public class QMUITipDialog extends Dialog {

    QMUITipDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public static final int ICON_TYPE_LOADING = 1;

        private final Context mContext;
        private int mIconType;
        private CharSequence mTipWord;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setIconType(int iconType) {
            mIconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            mTipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            float density = mContext.getResources().getDisplayMetrics().density;
            int padding = (int) (16 * density);

            LinearLayout box = new LinearLayout(mContext);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(padding, padding, padding, padding);
            box.setMinimumWidth((int) (120 * density));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#C0000000"));
            background.setCornerRadius(12 * density);
            box.setBackground(background);

            // Only the loading type gets an icon in this stub. QMUI also draws icons for its
            // success, fail and info types, which show here as text alone.
            if (mIconType == ICON_TYPE_LOADING) {
                // A plain ProgressBar stands in for QMUI's own loading view.
                ProgressBar progress = new ProgressBar(mContext);
                int size = (int) (32 * density);
                box.addView(progress, new LinearLayout.LayoutParams(size, size));
            }
            if (!TextUtils.isEmpty(mTipWord)) {
                TextView tip = new TextView(mContext);
                tip.setText(mTipWord);
                tip.setTextColor(Color.WHITE);
                tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tip.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (mIconType == ICON_TYPE_LOADING) {
                    lp.topMargin = (int) (12 * density);
                }
                box.addView(tip, lp);
            }
            dialog.setContentView(box);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
