// Stand-in for the ironSource SDK's OfferwallListener (the methods the app overrides).
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface OfferwallListener {
    void onOfferwallShowFailed(IronSourceError error);

    void onOfferwallOpened();

    void onOfferwallClosed();

    void onGetOfferwallCreditsFailed(IronSourceError error);

    boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);

    void onOfferwallAvailable(boolean available);
}
