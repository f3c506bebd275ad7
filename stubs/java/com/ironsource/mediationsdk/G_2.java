// Stand-in for the ironSource SDK (IronSource, under the name the app calls it by): no rewarded video is
// available unless a run makes one available (setRewardedVideoAvailable); showing it plays it through
// and rewards the user, and showing none reports a show failure to the listener.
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
    private static volatile boolean rewardedVideoAvailable;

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

    /** Makes a rewarded video available to show, or takes it away. */
    public static void setRewardedVideoAvailable(boolean available) {
        rewardedVideoAvailable = available;
    }

    /** isRewardedVideoAvailable() */
    public static boolean b() {
        return rewardedVideoAvailable;
    }

    /** showRewardedVideo(): the video opens, plays to its end, rewards the user and closes. */
    public static void h() {
        b6.p_2 listener = rewardedVideoListener;
        if (listener == null) {
            return;
        }
        if (!rewardedVideoAvailable) {
            listener.c(new Y5.c_2(-1, "No ads to show"));
            return;
        }
        rewardedVideoAvailable = false;
        listener.f();
        listener.i(false);
        listener.n(new a6.o_2());
        listener.g();
    }
}
