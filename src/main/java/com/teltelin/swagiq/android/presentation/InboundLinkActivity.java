/*
 * Handles inbound links: it records any raw intent URI, asks Firebase Dynamic Links to resolve the
 * intent and records the resolved link if one exists. It then restarts the app at the splash
 * screen. Both the launching intent and later intents delivered to the running activity go through
 * handleDeepLink. The Firebase listeners are registered with this activity, so they are scoped to
 * its lifecycle.
 */
package com.teltelin.swagiq.android.presentation;

import app.log.Logger;
import app.log.LoggerFactory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.SwagIQApplication;
import com.teltelin.swagiq.android.splash.SplashActivity;

public class InboundLinkActivity extends AppCompatActivity {

    private static final Logger LOG = LoggerFactory.getLogger(InboundLinkActivity.class);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_inbound_link);
        LOG.info("onCreate");
        handleDeepLink(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LOG.info("onNewIntent");
        handleDeepLink(intent);
    }

    private void handleDeepLink(Intent intent) {
        LOG.debugValue("Checking for deep link intent={}", intent);
        // The raw URI is tracked before Firebase answers, so a dynamic link can reach
        // trackDeepLink both raw here and resolved in onDeepLinkResolved.
        if (intent.getData() != null) {
            SwagIQApplication.getInstance().getInviteManager().trackDeepLink(intent.getData());
        }
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(this, pendingDynamicLinkData -> {
                    LOG.debugValue("firebase response {}", pendingDynamicLinkData);
                    // A null result means the intent carried no dynamic link rather than an error,
                    // so it goes to onNoDeepLink instead of onDeepLinkError.
                    if (pendingDynamicLinkData != null) {
                        InboundLinkActivity.this.onDeepLinkResolved(pendingDynamicLinkData.getLink());
                    } else {
                        InboundLinkActivity.this.onNoDeepLink();
                    }
                }).addOnFailureListener(this, e -> {
                    LOG.error("Error fetching links", e);
                    InboundLinkActivity.this.onDeepLinkError();
                });
    }

    private void onNoDeepLink() {
        finish();
        openSplashScreen();
    }

    private void onDeepLinkResolved(Uri link) {
        SwagIQApplication.getInstance().getInviteManager().trackDeepLink(link);
        openSplashScreen();
    }

    private void onDeepLinkError() {
        finish();
        openSplashScreen();
    }

    private void openSplashScreen() {
        Intent intent = SplashActivity.newIntent(InboundLinkActivity.this);
        // CLEAR_TASK takes effect only together with NEW_TASK; combined, they start the splash
        // screen as the root of a fresh task, with earlier activities in that task removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
