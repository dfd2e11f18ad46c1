/*
 * Opens the user-type selection screen, with the mode taken from an int extra under the "TYPE"
 * key. Type 0, which is also the default when the extra is missing, loads ChooseUserTypeFragment
 * with no argument. Type 1 passes the type to the fragment.
 */
package com.sytania.firebird.module.mine;

import android.content.Intent;
import android.os.Bundle;

import com.sytania.firebird.R;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.module.login.fragment.ChooseUserTypeFragment;

public class UserVerifyFirebirdActivity extends BaseActivity {

    private static String TYPE = "TYPE";
    public static void launch(BaseActivity activity,int type) {
        Intent intent = new Intent(activity, UserVerifyFirebirdActivity.class);
        intent.putExtra(TYPE,type);
        activity.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int type = intent.getIntExtra(TYPE,0);
        // Any type other than 0 or 1 loads no fragment, leaving the container empty.
        if(type == 0){
            loadRootFragment(R.id.fl_container, ChooseUserTypeFragment.newInstance());
        }else if(type == 1){
            loadRootFragment(R.id.fl_container,ChooseUserTypeFragment.newInstance(type));
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_container;
    }

    @Override
    public void initTopBar() {

    }
}
