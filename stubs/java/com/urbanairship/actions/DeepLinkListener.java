// Stand-in for the Airship SDK's DeepLinkListener (com.urbanairship.actions).
package com.urbanairship.actions;

public interface DeepLinkListener {
    /**
     * Returns true when the listener handled the deep link.
     */
    boolean onDeepLink(String deepLink);
}
