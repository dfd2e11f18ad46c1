/*
 * Loads the logged-in user's verification record and shows it in the matching fragment. initViews
 * picks the request from applyType and shows a loading dialog first. Type 2 requests personal
 * info; types 3 and 4 request organization info. The result arrives in onNext, which hides the
 * loader, routes on the response's apiName and loads PersonalVerifyFragment or OrgVerifyFragment
 * into fl_container. A business error only hides the loader and logs the response.
 */
package com.sytania.firebird.module.mine;

import android.content.Intent;
import android.os.Bundle;

import com.cnjiang.baselib.api.bean.BaseResponse;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.module.login.fragment.OrgVerifyFragment;
import com.sytania.firebird.module.login.fragment.PersonalVerifyFragment;
import com.sytania.firebird.module.mine.bean.FirebirdVerifyBean;
import com.sytania.firebird.module.mine.bean.OrgVerifyBean;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

public class VerifyStatusActivity extends BaseActivity {

    private int applyType;
    private FirebirdVerifyBean mFirebirdVerifyBean;
    private OrgVerifyBean mOrgVerifyBean;

    public static void launch(BaseActivity activity,int applyType) {
        Intent intent = new Intent(activity, VerifyStatusActivity.class);
        intent.putExtra("applyType", applyType);
        activity.startActivity(intent);
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // Defaults to 2 (personal info) when the extra is missing. applyType stays 0 if there
            // is no intent, and then no request is made.
            applyType = getIntent().getIntExtra("applyType", 2);
        }
        if (applyType == 2) {
            getFirebirdInfo();
        } else if (applyType == 3) {
            getOrganizationInfo();

        }else if(applyType == 4){
            // Type 4 sends the same request as type 3; the two differ only in the "type" parameter
            // sent with it.
            getOrganizationInfo();
        }

    }

    private void getFirebirdInfo() {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        // Reads the uid from the stored login user info, so a user must be logged in before this
        // screen is opened.
        params.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        params.put("apiName", "getFirebirdInfo");
        ApiMethod.getFirebirdInfo(this, params);
    }

    private void getOrganizationInfo() {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        // Sent as a string; for example, applyType 3 becomes "3".
        params.put("type", ""+applyType);
        params.put("apiName", "getOrganizationInfo");
        ApiMethod.getOrganizationInfo(this, params);
    }

    @Override
    public void onNext(BaseResponse response) {
        hiddenLoadingView();
        if (response != null) {
            // The response data is turned back into a JSON string so that it can be parsed into
            // whichever bean class the apiName selects.
            String jsonStr = GsonUtil.objToJson(response.getData());

            // The case labels match the "apiName" values put into the request params above; any
            // other name loads no fragment after the loader is hidden.
            switch (response.getApiName()) {
                case "getFirebirdInfo":
                    mFirebirdVerifyBean = JSONParseUtils.parse(jsonStr, FirebirdVerifyBean.class);
                   loadRootFragment(R.id.fl_container, PersonalVerifyFragment.newInstance(mFirebirdVerifyBean));
                    break;
                case "getOrganizationInfo":
                    mOrgVerifyBean = JSONParseUtils.parse(jsonStr, OrgVerifyBean.class);
                    loadRootFragment(R.id.fl_container, OrgVerifyFragment.newInstance(mOrgVerifyBean));
                    break;

            }
        }
    }

    @Override
    public void onBizError(BaseResponse response) {
        hiddenLoadingView();
        Logger.d(response);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_container;
    }

    @Override
    public void initTopBar() {

    }
}
