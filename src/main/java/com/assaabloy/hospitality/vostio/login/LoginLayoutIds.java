package com.assaabloy.hospitality.vostio.login;

public final class LoginLayoutIds {
    /**
     * Layout ids used by the login screens.
     */
    public static final int loginLayoutId = R.layout.v_login_fragment_layout;
    public static final int loginButtonLayoutId = R.layout.v_login_button_layout;
}
