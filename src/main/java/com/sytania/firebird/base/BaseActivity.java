package com.sytania.firebird.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.blankj.utilcode.util.ToastUtils;
import com.cnjiang.baselib.api.IBaseApi;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sytania.firebird.manager.RequestPermissionCallBack;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of every activity: sets the layout, binds the views, then calls initViews and initTopBar.
 * It is the request callback (IBaseApi) of its screen, holds the loading dialog, and keeps the
 * fragment navigation of its container (root fragments, show/hide, back dispatch).
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseApi {

    private static final long EXIT_INTERVAL = 2000;

    private Unbinder mUnbinder;
    private Dialog mLoadingDialog;
    private long mLastBackTime = -1;
    private final SparseArray<RequestPermissionCallBack> mPermissionCallBacks = new SparseArray<>();

    public abstract int getLayoutId();

    public abstract void initTopBar();

    public abstract void initViews(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        // initTopBar reads values that initViews sets (title, type), so initViews comes first.
        initViews(savedInstanceState);
        initTopBar();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }

    // ---------------------------------------------------------------- IBaseApi

    @Override
    public void onNext(BaseResponse response) {
    }

    @Override
    public void onBizError(BaseResponse response) {
        if (response != null && !TextUtils.isEmpty(response.getMessage())) {
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onNetError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    // ---------------------------------------------------------------- loading dialog

    public void showLoadingDialog() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoadingDialog();
                }
            });
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("加载中")
                    .create();
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hiddenLoadingView() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hiddenLoadingView();
                }
            });
            return;
        }
        dismissLoading();
    }

    private void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    // ---------------------------------------------------------------- helpers

    public void finishRefreshAndLoadMore(SmartRefreshLayout refreshLayout) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * The first press hints, a second press within 2 seconds closes the screen.
     */
    public void exitBy2Click() {
        long now = SystemClock.elapsedRealtime();
        if (mLastBackTime >= 0 && now - mLastBackTime < EXIT_INTERVAL) {
            mLastBackTime = -1;
            finish();
        } else {
            mLastBackTime = now;
            ToastUtils.showShort("再按一次退出程序");
        }
    }

    /**
     * Asks for the permissions that are missing. The answer reaches the callback through
     * onRequestPermissionsResult; when all are already granted the callback is told at once.
     */
    public void requestPermissions(Activity host, int requestCode, String[] perms, String rationale,
                                   RequestPermissionCallBack callBack) {
        if (EasyPermissions.hasPermissions(host, perms)) {
            if (callBack != null) {
                callBack.granted(requestCode);
            }
            return;
        }
        if (callBack != null) {
            mPermissionCallBacks.put(requestCode, callBack);
        }
        if (!TextUtils.isEmpty(rationale)) {
            for (String perm : perms) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(host, perm)) {
                    ToastUtils.showLong(rationale);
                    break;
                }
            }
        }
        ActivityCompat.requestPermissions(host, perms, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RequestPermissionCallBack callBack = mPermissionCallBacks.get(requestCode);
        if (callBack == null) {
            return;
        }
        mPermissionCallBacks.remove(requestCode);
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            callBack.granted(requestCode);
        } else {
            callBack.denied(requestCode);
        }
    }

    // ---------------------------------------------------------------- fragment navigation

    /**
     * Puts the fragment into the container as its only fragment.
     */
    public void loadRootFragment(int containerId, BaseFragment fragment) {
        BaseFragment.ensureArguments(fragment);
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /**
     * Adds all fragments to the container and shows only the one at showPosition.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, BaseFragment... fragments) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Fragments restored into this container after a re-creation are replaced.
        for (Fragment old : fm.getFragments()) {
            if (old != null && old.getId() == containerId) {
                transaction.remove(old);
            }
        }
        for (int i = 0; i < fragments.length; i++) {
            BaseFragment fragment = fragments[i];
            BaseFragment.ensureArguments(fragment);
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows one fragment and hides another of the same container.
     */
    public void showHideFragment(BaseFragment showFragment, BaseFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .show(showFragment);
        if (hideFragment != null) {
            transaction.hide(hideFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Back is first offered to the visible fragment (its visible children first); when none takes
     * it, onBackPressedSupport runs.
     */
    @Override
    public void onBackPressed() {
        if (BaseFragment.dispatchBackPressed(getSupportFragmentManager())) {
            return;
        }
        onBackPressedSupport();
    }

    /**
     * Default back: pop the fragment back stack, or close the screen when it is empty.
     */
    public void onBackPressedSupport() {
        super.onBackPressed();
    }
}
