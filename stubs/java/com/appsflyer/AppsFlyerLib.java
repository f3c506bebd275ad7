// Stand-in for the AppsFlyer attribution SDK (com.appsflyer), whose served build needs a licence
// library that is not served: it keeps an install id and logs events locally, and reports no
// conversion data, as for an organic install; a OneLink's deep_link_value in the link that opens
// an activity goes to the deep-link listener.
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import java.util.Map;
import java.util.UUID;

public final class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String customerUserId;
    private DeepLinkListener deepLinkListener;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * The dev key and the conversion listener are not kept, so that listener is never called; the
     * real SDK reports conversion data to it after start.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        return this;
    }

    /**
     * Does nothing here; the real SDK turns its debug logging on or off.
     */
    public void setDebugLog(boolean debug) {
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    /**
     * From here on, each activity that a link with a deep_link_value opens hands that value to the
     * deep-link listener.
     */
    public void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    Uri link = activity.getIntent().getData();
                    String value = link == null || link.isOpaque() ? null : link.getQueryParameter("deep_link_value");
                    if (value != null && deepLinkListener != null) {
                        deepLinkListener.onDeepLinking(new DeepLinkResult(DeepLinkResult.Status.FOUND, new DeepLink(value), null));
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
        if (listener != null) {
            // Reports success at once without sending anything; the real SDK calls onSuccess or
            // onError once its launch request is answered.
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
        // Only writes to the log; the real SDK sends the event to AppsFlyer.
        Log.d(TAG, "event " + event + " user=" + customerUserId + " " + values);
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
