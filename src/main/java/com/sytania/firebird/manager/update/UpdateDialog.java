/*
 * Builds the update prompt from a VersionInfoBean passed in a Bundle under "UPDATE_BEAN" and
 * forwards button taps to a ButtonClickListener. The constructor runs initVariable, initView,
 * initAdapter, bindData and initListener in that order, each filling an inner AlertDialog.Builder.
 * The visible dialog comes from that builder, through showBuilder or getBuilder().create(). An
 * isForced value of 1 makes it non-cancelable, changes the title and drops the neutral button.
 */
package com.sytania.firebird.manager.update;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sytania.firebird.R;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.module.main.bean.VersionInfoBean;

public class UpdateDialog extends AlertDialog {
    private VersionInfoBean updateBean;
    /**
     * Holds title, content view and buttons; the dialog the user sees is made from it.
     */
    private AlertDialog.Builder builder;
    private View view;
    private Context mContext;
    private TextView tvContent;

    /**
     * Precondition: the bundle holds a non-null bean under "UPDATE_BEAN", since initView reads it
     * without a null check.
     */
    public UpdateDialog(Context context, Bundle bundle) {
        super(context);
        initVariable(context, bundle);
        initView();
        initAdapter();//数据适配
        bindData();
        initListener();
    }

    /**
     * 实例化变量类
     */
    public void initVariable(Context context, Bundle bundle) {
        this.mContext = context;
        builder = new AlertDialog.Builder(mContext);
        updateBean = (VersionInfoBean) bundle.getSerializable("UPDATE_BEAN");
        // Dialogs created from the builder then cannot be closed by the back key or an outside
        // tap, only by a button.
        if (updateBean != null && updateBean.getIsForced() == 1) { //强制更新不能取消
            builder.setCancelable(false);
        }
    }

    /**
     * 加载布局View
     */
    public void initView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
        tvContent = view.findViewById(R.id.tvContent);
        if (updateBean.getIsForced() == 1) { //强制更新
            builder.setTitle("发现新版本(强制更新)");
        } else {
            builder.setTitle("发现新版本");
        }
        // The update log is rendered as HTML, so tags in it show as formatting.
        tvContent.setText(Html.fromHtml(updateBean.getUpdateLog()));
        builder.setView(view);

    }

    /**
     * 数据适配
     */
    public void initAdapter() {

    }

    /**
     * View数据绑定
     */
    public void bindData() {
        // Sets the same HTML text initView already set.
        tvContent.setText(Html.fromHtml(updateBean.getUpdateLog()));
    }

    /**
     * 注册监听器
     */
    public void initListener() {
        builder.setPositiveButton("更新版本", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The version is turned into a String by concatenation, e.g. 12 becomes "12".
                mButtonClickListener.onSureClick(UpdateDialog.this, updateBean.getApkFileUrl(), updateBean.getNewVersion() + "");
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passes the forced flag so the listener decides between dismissing and exiting.
                mButtonClickListener.onCancelClick(UpdateDialog.this, updateBean.getIsForced() == 1);
            }
        });

        // Values other than 0 and 1 get the plain title and stay cancelable but show no neutral
        // button.
        if (updateBean.getIsForced() == 0) { //不是强制更新才显示不再提醒按钮
            builder.setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //设置版本更新字段不再提醒
                    ConfigInfoManager.getInstance().setShowUpdate(false);
                    // Records in ConfigInfoManager that reminders are off and for which version,
                    // before the listener is told.
                    ConfigInfoManager.getInstance().setUpdateVersion(updateBean.getNewVersion());
                    mButtonClickListener.onNoMoreClick(UpdateDialog.this);
                }
            });
        }
    }

    /**
     * 展示builder
     */
    public void showBuilder() {
        builder.show();
    }

    /**
     * 获取builder
     */
    public AlertDialog.Builder getBuilder() {
        return builder;
    }

    /**
     * Must be set before any button is tapped, since the click handlers call it without a null
     * check.
     */
    private UpdateDialog.ButtonClickListener mButtonClickListener;

    public void setOnButtonClickListener(UpdateDialog.ButtonClickListener listener) {
        this.mButtonClickListener = listener;
    }

    public interface ButtonClickListener {
        void onSureClick(UpdateDialog dialog, String url, String version);

        void onCancelClick(UpdateDialog dialog, boolean isForced);

        void onNoMoreClick(UpdateDialog dialog);
    }

}
