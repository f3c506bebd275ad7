// Stand-in for the ironSource SDK's IronSource: no rewarded video is
// available unless a run makes one available (setRewardedVideoAvailable); showing it plays it through
// and rewards the user, and showing none reports a show failure to the listener.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.EnumSet;
import java.util.Set;

public final class IronSource {

    public enum AD_UNIT {
        OFFERWALL,
        REWARDED_VIDEO
    }

    private static volatile OfferwallListener offerwallListener;
    private static volatile RewardedVideoListener rewardedVideoListener;
    private static volatile String userId;
    private static volatile String appKey;
    private static final Set<AD_UNIT> adUnits = EnumSet.noneOf(AD_UNIT.class);
    private static volatile boolean rewardedVideoAvailable;

    private IronSource() {
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    /**
     * Only the key and ad units are recorded: no ads load and the offerwall listener is never
     * called, unlike ironSource, which starts loading ads after init.
     */
    public static void init(Activity activity, String key, AD_UNIT... units) {
        appKey = key;
        synchronized (adUnits) {
            for (AD_UNIT unit : units) {
                adUnits.add(unit);
            }
        }
    }

    /** Nothing to resume. */
    public static void onResume(Activity activity) {
    }

    /** Nothing to pause. */
    public static void onPause(Activity activity) {
    }

    /** Makes a rewarded video available to show, or takes it away. */
    public static void setRewardedVideoAvailable(boolean available) {
        rewardedVideoAvailable = available;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    /** The video opens, plays to its end, rewards the user and closes. */
    public static void showRewardedVideo() {
        // Every callback runs on the caller's thread before this returns, and nothing runs without
        // a listener; in ironSource the video plays in its own activity and the callbacks come as
        // it plays.
        RewardedVideoListener listener = rewardedVideoListener;
        if (listener == null) {
            return;
        }
        if (!rewardedVideoAvailable) {
            listener.onRewardedVideoAdShowFailed(new IronSourceError(-1, "No ads to show"));
            return;
        }
        rewardedVideoAvailable = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoAvailabilityChanged(false);
        listener.onRewardedVideoAdRewarded(new Placement());
        listener.onRewardedVideoAdClosed();
    }
}
