/*
 * Base of most server replies. Gson fills the error key, message, sig and status. Protected static
 * helpers let subclasses preset their shared canned replies. Success has status 200. LoggedOut,
 * and every subclass instance passed to setLoggedOut, carries 400 with "Not Logged In", the exact
 * pair SBApi.clearTokenOnNotLoggedIn looks for.
 */
package com.teltelin.swagiq.android.api.sb;

import java.net.HttpURLConnection;

import com.google.gson.annotations.SerializedName;

public class SBApiResponse {
    public static final SBApiResponse Success = new SBApiResponse();
    public static final SBApiResponse LoggedOut = new SBApiResponse();

    /**
     * Typed Object, so Gson accepts whatever JSON shape arrives here.
     */
    @SerializedName("error_key") private Object errorKey;

    @SerializedName("message") private String message;

    @SerializedName("sig") private String sig;

    @SerializedName("status") private int status;

    static {
        Success.status = HttpURLConnection.HTTP_OK;
        setLoggedOut(LoggedOut);
    }

    protected static void setLoggedOut(SBApiResponse resp) {
        resp.status = HttpURLConnection.HTTP_BAD_REQUEST;
        resp.message = "Not Logged In";
    }

    protected static void setStatusCode(SBApiResponse resp, int code) {
        resp.status = code;
    }

    /**
     * Also 400, but its message does not match "Not Logged In", so it does not clear the token.
     */
    protected static void setUnauthorized(SBApiResponse resp) {
        resp.status = HttpURLConnection.HTTP_BAD_REQUEST;
        resp.message = "Unauthorized";
    }

    public Object getErrorKey() {
        return errorKey;
    }

    public String getMessage() {
        return message;
    }

    public String getSig() {
        return sig;
    }

    public int getStatus() {
        return status;
    }
}
