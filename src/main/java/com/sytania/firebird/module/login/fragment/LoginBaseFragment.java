package com.sytania.firebird.module.login.fragment;

import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.module.login.InterfLogin;

/**
 * @description: 登录部分
 */
public abstract class LoginBaseFragment extends BaseFragment implements InterfLogin {
}
