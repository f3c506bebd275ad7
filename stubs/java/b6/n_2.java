// Stand-in for the ironSource SDK's OfferwallListener (the methods the app overrides).
package b6;

import Y5.c_2;

public interface n_2 {
    /** onOfferwallShowFailed(IronSourceError) */
    void l(c_2 error);

    /** onOfferwallOpened() */
    void o();

    /** onOfferwallClosed() */
    void p();

    /** onGetOfferwallCreditsFailed(IronSourceError) */
    void q(c_2 error);

    /** onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) */
    boolean s(int credits, int totalCredits, boolean totalCreditsFlag);

    /** onOfferwallAvailable(boolean) */
    void u(boolean available);
}
