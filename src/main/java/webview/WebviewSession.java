/*
 * setUserId writes member_id into CookieManager for the environment's mobile web URL; a null id is
 * written as empty, the same as "".
 */
package webview;

import android.webkit.CookieManager;

import debug.DebugFlags;

/**
 * Tells the web pages who is signed in, through a cookie on the mobile web host; "" signs out.
 */
public final class WebviewSession {

    private WebviewSession() {
    }

    public static void setUserId(String userId) {
        CookieManager.getInstance().setCookie(DebugFlags.ENVIRONMENT.getMobileWebUrl(), "member_id=" + (userId == null ? "" : userId));
    }
}
