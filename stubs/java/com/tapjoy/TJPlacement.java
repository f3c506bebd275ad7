// Stand-in for the Tapjoy SDK's TJPlacement (com.tapjoy): every content request succeeds and finds
// no content, so there is never anything to show.
package com.tapjoy;

import android.util.Log;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void requestContent() {
        if (listener != null) {
            listener.onRequestSuccess(this);
        }
    }

    public boolean isContentAvailable() {
        return false;
    }

    public boolean isContentReady() {
        return false;
    }

    public void showContent() {
        Log.d("Tapjoy", "No content to show for placement " + name);
    }
}
