// Stand-in for the ironSource SDK's RewardedVideoListener (the methods the app overrides).
package b6;

import Y5.c_2;
import a6.o_2;

public interface p_2 {
    /** onRewardedVideoAdShowFailed(IronSourceError) */
    void c(c_2 error);

    /** onRewardedVideoAdOpened() */
    void f();

    /** onRewardedVideoAdClosed() */
    void g();

    /** onRewardedVideoAvailabilityChanged(boolean) */
    void i(boolean available);

    /** onRewardedVideoAdRewarded(Placement) */
    void n(o_2 placement);

    /** onRewardedVideoAdClicked(Placement) */
    void t(o_2 placement);
}
