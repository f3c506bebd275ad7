/*
 * Callback that receives a result code and message, plus a finish signal.
 */
package app.callback;

public interface ResultCallback {
    void finish();

    void notifyResult(int code, String message);
}
