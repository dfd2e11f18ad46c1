/*
 * A tip dialog built from the dialog_verify_tips layout, whose tv_sure control dismisses it.
 * initView sets up the view and click handling. onStart sizes the window to 70% of the screen
 * width with wrapped height over a transparent background.
 */
package com.sytania.firebird.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytania.firebird.R;
import com.sytania.firebird.base.BaseDialog;

public class DialogShowVerifyTips extends BaseDialog implements View.OnClickListener {
    /**
     * Returns a new instance with no arguments each time.
     */
    public static DialogShowVerifyTips getDialogShowVerifyTips() {
        return new DialogShowVerifyTips();
    }

    private TextView tv_sure;

    @Override
    public void initView() {
        initData();
        // rootView is inherited from BaseDialog and must already be inflated when initView runs.
        tv_sure=rootView.findViewById(R.id.tv_sure);
        initListener();
        bindData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            int height=ViewGroup.LayoutParams.WRAP_CONTENT;
            DisplayMetrics dm=new DisplayMetrics();
            // Requires the dialog to be attached to an activity while starting.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Example: a 1080-pixel-wide screen gives 1080 × 0.7 = 756 pixels, truncated to an
            // int.
            int width=(int)(dm.widthPixels*0.7);
            dialog.getWindow().setLayout(width,height);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private void initListener(){
        tv_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // tv_sure is the only view registered with this handler.
        if(v.getId()==R.id.tv_sure){
            dismiss();
        }
    }

    private void bindData() {

    }

    private void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_verify_tips;
    }

}
