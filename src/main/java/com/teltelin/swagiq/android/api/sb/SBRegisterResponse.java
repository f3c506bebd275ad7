/*
 * Registration reply: the login reply plus the "is_login" flag, which is false when absent.
 */
package com.teltelin.swagiq.android.api.sb;

import com.google.gson.annotations.SerializedName;

public class SBRegisterResponse extends SBLoginResponse {

    @SerializedName("is_login") private boolean regIsLogin;

    public boolean isRegIsLogin() {
        return regIsLogin;
    }
}
