// Stand-in for the ironSource SDK (IronSource, under the name the app calls it by): no ads are ever
// available; showing a rewarded video reports a show failure to the listener.
package com.ironsource.mediationsdk;

import android.app.Activity;

import java.util.EnumSet;
import java.util.Set;

public final class G_2 {

    /** IronSource.AD_UNIT */
    public enum a_2 {
        OFFERWALL,
        REWARDED_VIDEO
    }

    private static volatile b6.n_2 offerwallListener;
    private static volatile b6.p_2 rewardedVideoListener;
    private static volatile String userId;
    private static volatile String appKey;
    private static final Set<a_2> adUnits = EnumSet.noneOf(a_2.class);

    private G_2() {
    }

    /** setOfferwallListener(OfferwallListener) */
    public static void e(b6.n_2 listener) {
        offerwallListener = listener;
    }

    /** setRewardedVideoListener(RewardedVideoListener) */
    public static void f(b6.p_2 listener) {
        rewardedVideoListener = listener;
    }

    /** setUserId(String) */
    public static void g(String id) {
        userId = id;
    }

    /** init(Activity, String appKey, AD_UNIT...) */
    public static void a(Activity activity, String key, a_2... units) {
        appKey = key;
        synchronized (adUnits) {
            for (a_2 unit : units) {
                adUnits.add(unit);
            }
        }
    }

    /** onResume(Activity): nothing to resume. */
    public static void d(Activity activity) {
    }

    /** onPause(Activity): nothing to pause. */
    public static void c(Activity activity) {
    }

    /** isRewardedVideoAvailable() */
    public static boolean b() {
        return false;
    }

    /** showRewardedVideo() */
    public static void h() {
        b6.p_2 listener = rewardedVideoListener;
        if (listener != null) {
            listener.c(new Y5.c_2(-1, "No ads to show"));
        }
    }
}
