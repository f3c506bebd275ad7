package com.teltelin.swagiq.android.api.sb;

import m5.c_2;

/**
 * Register reply: everything in the login reply plus regIsLogin.
 */
public class SBRegisterResponse extends SBLoginResponse {

    @c_2("is_login") private boolean regIsLogin;

    public boolean isRegIsLogin() {
        return regIsLogin;
    }
}
