// Stand-in for the Tapjoy SDK's TJPrivacyPolicy (com.tapjoy): keeps the privacy values the app sets.
package com.tapjoy;

public class TJPrivacyPolicy {
    private volatile String usPrivacy;
    private volatile TJStatus subjectToGDPR;

    TJPrivacyPolicy() {
    }

    public void setUSPrivacy(String privacy) {
        usPrivacy = privacy;
    }

    public void setSubjectToGDPR(TJStatus status) {
        subjectToGDPR = status;
    }
}
