package com.sytania.firebird.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.cnjiang.baselib.api.IBaseApi;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every fragment: inflates and binds the layout, then calls initTopBar and initViews. It
 * is the request callback (IBaseApi) of its page, holds the loading dialog and paging state, and
 * keeps the fragment navigation (start/pop in its container, child root fragments) and the
 * "visible to the user" state (onSupportVisible), also for pages of a ViewPager.
 */
public abstract class BaseFragment extends Fragment implements IBaseApi {

    private static final long FAST_CLICK_INTERVAL = 1000;

    protected View rootView;
    protected Context mContext;
    protected int page = 1;
    protected int pageSize = 10;

    private Unbinder mUnbinder;
    private Dialog mLoadingDialog;
    private long mLastClickTime = -1;
    private boolean mSupportVisible;

    public abstract int getLayoutId();

    public abstract void initTopBar();

    public abstract void initViews(Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        initTopBar();
        initViews(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        dismissLoading();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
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

    /**
     * The dialog showLoadingDialog shows; pages may give their own.
     */
    public Dialog getLoadingDialog() {
        return new QMUITipDialog.Builder(mContext != null ? mContext : getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("加载中")
                .create();
    }

    public void showLoadingDialog() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingDialog();
                    }
                });
            }
            return;
        }
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = getLoadingDialog();
        }
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Another name of showLoadingDialog.
     */
    public void showLoadingView() {
        showLoadingDialog();
    }

    public void hiddenLoadingView() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hiddenLoadingView();
                    }
                });
            }
            return;
        }
        dismissLoading();
    }

    /**
     * Another name of hiddenLoadingView.
     */
    public void hideLoadingDialog() {
        hiddenLoadingView();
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
     * finishRefreshAndLoadMore after a failed request: a failed load-more asks for the same page next time.
     */
    public void finishAfterFailure(SmartRefreshLayout refreshLayout) {
        if (refreshLayout != null && refreshLayout.isLoading()) {
            page--;
        }
        finishRefreshAndLoadMore(refreshLayout);
    }

    /**
     * True when called again within a second of the last accepted call.
     */
    public boolean fastClick() {
        long now = SystemClock.elapsedRealtime();
        if (mLastClickTime >= 0 && now - mLastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        mLastClickTime = now;
        return false;
    }

    // ---------------------------------------------------------------- navigation

    /**
     * Puts a child fragment into a container of this page as its only fragment.
     */
    public void loadRootFragment(int containerId, BaseFragment fragment) {
        ensureArguments(fragment);
        getChildFragmentManager().beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /**
     * Opens a fragment over this one in the same container; pop() returns here.
     */
    public void start(BaseFragment fragment) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        int containerId = getId();
        ensureArguments(fragment);
        String tag = fragment.getClass().getName();
        fm.beginTransaction()
                .add(containerId, fragment, tag)
                .hide(this)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Closes this fragment and returns to the one below it. A root fragment closes its screen.
     */
    public void pop() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else if (getParentFragment() == null && getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Back pressed while this fragment is visible. Return true when handled.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    // ---------------------------------------------------------------- visibility

    /**
     * Called each time this fragment becomes visible to the user: resumed and not hidden, the
     * current page when inside a ViewPager, and with a visible parent.
     */
    public void onSupportVisible() {
    }

    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        setSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisible();
    }

    private void updateSupportVisible() {
        Fragment parent = getParentFragment();
        boolean parentVisible;
        if (parent == null) {
            parentVisible = true;
        } else if (parent instanceof BaseFragment) {
            parentVisible = ((BaseFragment) parent).isSupportVisible();
        } else {
            parentVisible = parent.isResumed() && !parent.isHidden() && parent.getUserVisibleHint();
        }
        setSupportVisible(isResumed() && !isHidden() && getUserVisibleHint() && parentVisible);
    }

    private void setSupportVisible(boolean visible) {
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            onSupportVisible();
        }
        if (isAdded()) {
            // Children follow their parent's visibility.
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof BaseFragment) {
                    ((BaseFragment) child).updateSupportVisible();
                }
            }
        }
    }

    // ---------------------------------------------------------------- shared by the base classes

    /**
     * Gives the fragment an arguments Bundle when it has none, as pages read their arguments
     * without a null check.
     */
    static void ensureArguments(Fragment fragment) {
        if (fragment.getArguments() == null && !fragment.isAdded() && !fragment.isStateSaved()) {
            fragment.setArguments(new Bundle());
        }
    }

    /**
     * Offers back to the visible fragment of this manager, its visible children first.
     */
    static boolean dispatchBackPressed(FragmentManager fm) {
        if (fm == null) {
            return false;
        }
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof BaseFragment && ((BaseFragment) fragment).isSupportVisible()) {
                BaseFragment top = (BaseFragment) fragment;
                if (top.isAdded() && dispatchBackPressed(top.getChildFragmentManager())) {
                    return true;
                }
                return top.onBackPressedSupport();
            }
        }
        return false;
    }
}
