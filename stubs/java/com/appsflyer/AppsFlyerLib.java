// Stand-in for the AppsFlyer attribution SDK (com.appsflyer), whose served build needs a licence
// library that is not served: it keeps an install id and logs events locally, and reports no
// conversion data or deep link, as for an organic install.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.appsflyer.deeplink.DeepLinkListener;

import java.util.Map;
import java.util.UUID;

public final class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String customerUserId;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        return this;
    }

    public void setDebugLog(boolean debug) {
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
    }

    public void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * An id made once per install.
     */
    public String getAppsFlyerUID(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
        String id = prefs.getString("uid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("uid", id).apply();
        }
        return id;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public void logEvent(Context context, String event, Map<String, Object> values) {
        logEvent(context, event, values, null);
    }

    public void logEvent(Context context, String event, Map<String, Object> values, AppsFlyerRequestListener listener) {
        Log.d(TAG, "event " + event + " user=" + customerUserId + " " + values);
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
