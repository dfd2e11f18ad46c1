/*
 * Shows the update prompt for a VersionInfoBean and, when the user accepts, runs the download
 * through DownloadApkService. showUpdateInfo builds an UpdateDialog, creates the real AlertDialog
 * from its builder and colors the positive button once shown. The shared listener either opens the
 * service, dismisses, or on cancel of a forced update exits the app. openDownLoadService starts
 * and binds the service, then on connection hands over a callback, calls start() and unbinds.
 */
package com.sytania.firebird.manager.update;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.sytania.firebird.R;
import com.sytania.firebird.module.main.bean.VersionInfoBean;

public class UpdateManager {
    private Context mContext;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    public void showUpdateInfo(VersionInfoBean versionInfoBean, FragmentManager fragmentManager) {
        // A null bean shows nothing.
        if (versionInfoBean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("UPDATE_BEAN", versionInfoBean);
        UpdateDialog updateDialog = new UpdateDialog(mContext, bundle);
        updateDialog.setOnButtonClickListener(mButtonClickListener);
        // Created from the builder so the title, buttons and cancelable setting from UpdateDialog
        // apply.
        final AlertDialog alertDialog = updateDialog.getBuilder().create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Buttons exist only after the dialog is shown, which is why the color is set in
                // the show listener.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.color_EB3826));
            }
        });
        alertDialog.show();
    }

    private UpdateDialog.ButtonClickListener mButtonClickListener = new UpdateDialog.ButtonClickListener() {
        @Override
        public void onSureClick(UpdateDialog dialog, String url, String version) {
            dialog.dismiss();
            //打开下载服务下载新版本app
            openDownLoadService(url, version);
        }

        @Override
        public void onCancelClick(UpdateDialog dialog, boolean isForced) {
            // Cancelling a forced update finishes the top activity and exits the app instead of
            // continuing on the old version.
            if (isForced) { //是强制更新按取消就退出
                ActivityUtils.getTopActivity().finish();
                AppUtils.exitApp();
            } else {
                dialog.dismiss();
            }
        }

        // UpdateDialog has already stored the no-reminder setting before this call; nothing more
        // happens here.
        @Override
        public void onNoMoreClick(UpdateDialog dialog) {

        }
    };

    private void openDownLoadService(String url, String version) {
        // Receives progress and errors from the service but ignores both.
        final ICallbackResult callback = new ICallbackResult() {

            @Override
            public void onBackResult(Object object) {
            }
        };
        // A one-element array lets the anonymous connection store the binder from inside, since
        // captured locals must be effectively final.
        final DownloadApkService.DownloadBinder[] downloadBinder = new DownloadApkService.DownloadBinder[1];
        ServiceConnection connection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // 开始下载
                downloadBinder[0] = (DownloadApkService.DownloadBinder) binder;
                downloadBinder[0].addCallback(callback);
                // By now onBind has read the URL and version from the same intent, so the download
                // has its target.
                downloadBinder[0].start();
                // The service is started, so it keeps downloading; the binding is not needed any more
                mContext.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        // Started before it is bound, so the service keeps running after the unbind in
        // onServiceConnected and stops itself at 100%.
        Intent intent = new Intent(mContext, DownloadApkService.class);
        intent.putExtra("DOWNLOAD_URL", url);
        intent.putExtra("DOWNLOAD_VERSION", version);
        mContext.startService(intent);
        mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

}
