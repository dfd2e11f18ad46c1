/*
 * Picks which child fragment fills fl_container. When logged out, it loads FocusFragment straight
 * away. When logged in, it first requests one page of followed users' messages; onNext then loads
 * FocusFragment if any came back and UserListFragment if none did. A sticky LoginChangeHomeEvent
 * or a FocusChangeEvent runs the same choice again.
 */
package com.sytania.firebird.module.home.focus;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.cnjiang.baselib.api.bean.BasePageBean;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.google.gson.JsonArray;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.event.FocusChangeEvent;
import com.sytania.firebird.event.LoginChangeHomeEvent;
import com.sytania.firebird.module.home.focus.bean.InfoBean;
import com.sytania.firebird.module.home.userList.UserListFragment;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.sytania.firebird.utils.json.JsonUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FocusParentFragment extends BaseFragment {

    public static FocusParentFragment newInstance() {
        return new FocusParentFragment();
    }

    /**
     * Collects the messages of the current check. It is replaced before each new request, so the
     * count covers only that reply.
     */
    private List<InfoBean> mInfoList;
    /**
     * True when the last reply held at least one message.
     */
    private boolean focus = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_focus_parent;
    }

    @Override
    public void initTopBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mInfoList = new ArrayList<>();
        // Read before registering, because restart removes the sticky event during register. Read
        // afterwards, it would be gone and the child would be chosen a second time here.
        boolean replayed = EventBus.getDefault().getStickyEvent(LoginChangeHomeEvent.class) != null;
        // Registering replays any pending sticky LoginChangeHomeEvent into restart(), which then
        // loads the child itself.
        EventBus.getDefault().register(this);
        if (replayed) {
            return;
        }
        if (TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUid())) {
            loadRootFragment(R.id.fl_container, FocusFragment.newInstance());
        } else {
            requestAttentionMessageList();
        }
    }


    private void bindView() {
        if (focus) {
            loadRootFragment(R.id.fl_container, FocusFragment.newInstance());
        } else {
            loadRootFragment(R.id.fl_container, UserListFragment.newInstance());
        }
    }


    private void requestAttentionMessageList() {
        HashMap<String, Object> map = new HashMap<>();
        // page and pageSize come from the base class and are not changed in this class.
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        ApiMethod.attentionMessageList(this, map, "attentionMessageList");


    }


    @Override
    public void onNext(BaseResponse response) {
        hiddenLoadingView();
        Logger.d(response);
        BasePageBean bean = JSONParseUtils.parse(GsonUtil.objToJson(response.getData()), BasePageBean.class);
        String apiName = response.getApiName();

        if (apiName.equals("attentionMessageList")) {
            JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(bean.getList());
            for (int j = 0; j < jsonArray.size(); j++) {
                InfoBean infoBean = JsonUtil.getGson().fromJson(jsonArray.get(j), InfoBean.class);
                mInfoList.add(infoBean);
            }
            // Example: 0 messages give false and load UserListFragment; 3 messages give true and
            // load FocusFragment.
            if (mInfoList.size() == 0) {
                focus = false;
            } else {
                focus = true;
            }
            bindView();
        }
    }

    @Override
    public void onBizError(BaseResponse response) {
        // On failure no child is loaded, and the container stays as it was.
        hiddenLoadingView();
        Logger.d(response);
        ToastUtils.showShort(response.getMessage());

    }

    @Override
    public void onNetError(String errorMsg) {
        hiddenLoadingView();
        super.onNetError(errorMsg);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void restart(LoginChangeHomeEvent loginChangeHomeEvent) {
        // A new list, so earlier results do not count toward the choice.
        mInfoList = new ArrayList<>();
        if (TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUid())) {
            loadRootFragment(R.id.fl_container, FocusFragment.newInstance());
        } else {
            requestAttentionMessageList();
        }
        // Removed after handling, so subscribers that register after this point do not receive it
        // again.
        EventBus.getDefault().removeStickyEvent(loginChangeHomeEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void focusChange(FocusChangeEvent event) {
        // Reloads the messages into a new list and then picks the child fragment again in bindView.
        mInfoList = new ArrayList<>();
        requestAttentionMessageList();
    }
}
