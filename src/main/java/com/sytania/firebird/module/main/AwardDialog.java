/*
 * Shows a non-cancelable dialog listing award entries passed in as arguments. getAwardDialog
 * stores the list in the argument bundle, initView reads it back and hands it to FbAwardLayout,
 * and onStart sizes the window once it exists. The confirm button only forwards to the registered
 * listener. The info icon opens a tips popup that is created on first use and then reused.
 */
package com.sytania.firebird.module.main;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.sytania.firebird.R;
import com.sytania.firebird.base.BaseDialog;
import com.sytania.firebird.constants.SysConstants;
import com.sytania.firebird.module.main.bean.AwardInfoBean;
import com.sytania.firebird.widget.FbAwardLayout;

import java.util.ArrayList;
import java.util.List;

public class AwardDialog extends BaseDialog {


    @BindView(R.id.layout_award)
    FbAwardLayout layout_award;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.iv_about)
    ImageView iv_about;

    private OnAwardDialogClickListener mOnAwardDialogClickListener;
    private List<AwardInfoBean> list;

    private AwardTipsPop mAwardTipsPop;

    public static AwardDialog getAwardDialog(List<AwardInfoBean> awardInfoBeanList){
        AwardDialog awardDialog = new AwardDialog();
        Bundle bundle = new Bundle();
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        bundle.putParcelableArrayList(SysConstants.AWARDLIST, (ArrayList<AwardInfoBean>) awardInfoBeanList);
        awardDialog.setArguments(bundle);
        return awardDialog;
    }

    @Override
    public void initView() {
        Bundle arguments = getArguments();
        if(arguments != null && arguments.containsKey(SysConstants.AWARDLIST)){
            this.list = arguments.getParcelableArrayList(SysConstants.AWARDLIST);
        }
        // A missing or empty list leaves the award layout without data rather than handing it an
        // empty list.
        if(list != null && list.size() != 0){
            layout_award.setData(this.list);
        }
        setCancelable(false); // 禁止点击外部关闭
        initListener();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Example: a display 1080 px wide gives a dialog 864 px wide, and the height follows
            // the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            // The default window background is replaced, so only the inflated layout's own drawing
            // shows.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private void initListener() {
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAwardDialogClickListener != null) mOnAwardDialogClickListener.onConfirmClick();
            }
        });
        iv_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built on the first tap and the same instance is shown on later
                // taps.
                if (mAwardTipsPop == null && getActivity() != null) {
                    mAwardTipsPop = new AwardTipsPop(getActivity());
                }
                // The offsets shift the popup 20 dp right and 50 dp up from the center of the
                // window that holds rootView.
                mAwardTipsPop.showAtLocation(rootView, Gravity.CENTER, SizeUtils.dp2px(20),SizeUtils.dp2px(-50));
            }
        });
    }




    @Override
    public int getLayoutId() {
        return R.layout.dialog_award;
    }

    /**
     * With no listener set, the confirm button does nothing; it does not dismiss the dialog by
     * itself.
     */
    public void setOnAwardDialogClickListener(AwardDialog.OnAwardDialogClickListener listener) {
        this.mOnAwardDialogClickListener = listener;
    }

    public interface OnAwardDialogClickListener {
        void onConfirmClick();
    }
}
