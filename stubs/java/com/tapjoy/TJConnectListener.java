// Stand-in for the Tapjoy SDK's TJConnectListener (com.tapjoy).
package com.tapjoy;

public abstract class TJConnectListener {
    public abstract void onConnectSuccess();

    public abstract void onConnectFailure(int code, String message);

    public void onConnectWarning(int code, String message) {
    }
}
