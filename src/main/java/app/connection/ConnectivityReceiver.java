/*
 * Forwards each CONNECTIVITY_ACTION broadcast, received between register and unregister on a
 * Context, to ConnectionManager.onConnectionChanged as a delayed task on the main handler.
 */
package app.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.teltelin.swagiq.android.SwagIQApplication;

/**
 * Receives network connectivity changes and forwards them to the {@link ConnectionManager}.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    public void register(Context ctx) {
        ctx.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister(Context ctx) {
        ctx.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Requires isConnected, so a network still connecting counts as offline here, though
        // ConnectionManager.isOnline accepts it.
        boolean isConnected = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
        Log.d("ConnectionChange", "onReceive c=" + isConnected);
        Runnable task = () -> SwagIQApplication.getInstance().getConnectionManager().onConnectionChanged(isConnected);

        // Waits 1000 ms before reporting connected and 100 ms before reporting disconnected;
        // earlier posts are not cancelled, so every broadcast is reported.
        SwagIQApplication.getInstance().getMainHandler().postDelayed(task, isConnected ? 1000L : 100L);
    }
}
