// Stand-in for the Tapjoy SDK's TJPlacement (com.tapjoy): a content request succeeds and finds
// content when a run has made some available (Tapjoy.setContentAvailable); shown content stays on
// screen until the user closes it (Tapjoy.closeContent).
package com.tapjoy;

import android.util.Log;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private volatile boolean ready;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    /**
     * Always succeeds at once on the caller's thread and never calls onRequestFailure; the Tapjoy
     * SDK fetches content over the network and calls back later.
     */
    public void requestContent() {
        ready = Tapjoy.contentAvailable;
        if (listener != null) {
            listener.onRequestSuccess(this);
            if (ready) {
                listener.onContentReady(this);
            }
        }
    }

    public boolean isContentAvailable() {
        return ready;
    }

    public boolean isContentReady() {
        return ready;
    }

    /**
     * Shows the loaded content, which is used up by it; without content nothing shows.
     */
    public void showContent() {
        if (!ready) {
            Log.d("Tapjoy", "No content to show for placement " + name);
            return;
        }
        ready = false;
        Tapjoy.shown = this;
        if (listener != null) {
            listener.onContentShow(this);
        }
    }

    void dismiss() {
        if (listener != null) {
            listener.onContentDismiss(this);
        }
    }
}
