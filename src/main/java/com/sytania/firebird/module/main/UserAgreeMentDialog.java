/*
 * A confirmation dialog that cannot be cancelled shows agreement text with two tappable titles and
 * an agree button, and passes all three taps to one listener that the caller registers. initView,
 * which is run with the bound views in place, builds the styled text and wires the button. onStart
 * then sizes the window. The listener is used without a null check, so
 * setOnUserAgreementClickListener must be called before the user can tap anything.
 */
package com.sytania.firebird.module.main;

import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.sytania.firebird.R;
import com.sytania.firebird.base.BaseDialog;

/**
 * 隐私协议弹窗
 */

public class UserAgreeMentDialog extends BaseDialog {

    @BindView(R.id.tv_agree)
    TextView mAgree;
    @BindView(R.id.tv_agreement_secret)
    TextView mAgreement;
    private OnUserAgreementClickListener mOnUserAgreementClickListener;

    public static UserAgreeMentDialog getUserDialog() {
        return new UserAgreeMentDialog();
    }

    @Override
    public void initView() {
        // Back presses and outside touches do not close the dialog; closing it is left to the
        // listener's confirm handler.
        setCancelable(false);
        setText();
        initListener();
    }

    private void setText() {
        String content = "3、详细信息请您完整阅读《隐私政策》和《用户协议》";
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        // Each span covers its bracketed title, from indexOf to indexOf plus the title's length of
        // 6 characters. The 12-character prefix puts the privacy title at 12..18 and the
        // user-agreement title at 19..25, after the single character between them.
        int startIndex_secret = content.indexOf("《隐私政策》");
        int startIndex_agree = content.indexOf("《用户协议》");
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //打开隐私协议
                mOnUserAgreementClickListener.onSecretClick();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link styling first, and the next two lines override
                // its colour and underline.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_EB3826));
                ds.setUnderlineText(false);
            }
        }, startIndex_secret, startIndex_secret + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //显示一个用户协议
                mOnUserAgreementClickListener.onAgreeClick();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_EB3826));
                ds.setUnderlineText(false);
            }
        }, startIndex_agree, startIndex_agree + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The single-argument setTextSize uses sp units.
        mAgreement.setTextSize(14);
        mAgreement.setText(style);
        // ClickableSpan receives no taps unless the TextView has a LinkMovementMethod.
        mAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initListener() {
        mAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnUserAgreementClickListener.onConfirmClick();
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // The window is sized in onStart because it exists by then; getDialog can be null, so the
        // guard skips sizing in that case.
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 80% of the screen width, truncated to int (a 1080 px screen gives 864 px),
            // and the height wraps the content.
            dialog.getWindow().setLayout(
                    (int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent window background leaves only the layout's own drawing visible.
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        }
    }


    public void setOnUserAgreementClickListener(OnUserAgreementClickListener listener) {
        mOnUserAgreementClickListener = listener;

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_user_agreement;
    }

    public interface OnUserAgreementClickListener {
        void onConfirmClick();

        void onAgreeClick();

        void onSecretClick();

    }
}
