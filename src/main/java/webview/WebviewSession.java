package webview;

import android.webkit.CookieManager;

import com.teltelin.swagiq.android.env.Environment;

import debug.DebugFlags;

/**
 * Tells the web pages who is signed in, through a cookie on the mobile web host; "" signs out.
 */
public final class WebviewSession {

    private WebviewSession() {
    }

    public static void setUserId(String userId) {
        Environment env = DebugFlags.ENVIRONMENT;
        CookieManager.getInstance().setCookie(env.getMobileWebUrl(), "member_id=" + (userId == null ? "" : userId));
    }
}
