/*
 * Shared base for screens. It holds the application object, a bag of subscriptions cleared in
 * onDestroy, a logger and screen metrics read in onCreate, and it logs each lifecycle step. API
 * failures go from handleErrorWithRetry into onApiError, which shows either a retry dialog under
 * the tag "dlgNetworkError" or a custom toast. The stateSaved flag, set and cleared by the
 * lifecycle callbacks, decides whether dialogs may be shown. pendingAction carries work across the
 * GDPR policy screen, which is opened with request code 4001 and resumed in onActivityResult.
 */
package app.ui;

import app.dialogs.BaseDialogFragment;
import app.dialogs.RetryDialog;

import app.webview2.ErrorHandlers;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;

import app.log.Logger;
import app.log.LoggerFactory;

import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.SwagIQApplication;
import com.teltelin.swagiq.android.api.sb.SBUserStatusResponse;
import com.teltelin.swagiq.android.misc.HelpFragmentActivity;
import com.teltelin.swagiq.android.misc.WebViewActivity;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

@SuppressWarnings("PMD.AbstractClassWithoutAbstractMethod")
public abstract class BaseActivity extends AppCompatActivity {

    protected final SwagIQApplication application = SwagIQApplication.getInstance();
    /**
     * Subscriptions added here are disposed together in onDestroy. RxJava's CompositeDisposable
     * disposes anything added after that at once.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();
    protected final Logger log = LoggerFactory.getLogger(getClass());

    public DisplayMetrics displayMetrics;
    protected int screenWidth;

    private final boolean homeUpEnabled;
    private final DialogHelper dialogs;
    /**
     * paused follows onPause and onResume. stateSaved is true from onSaveInstanceState until the
     * next onStart or onResume, and while it is true showDialogSafely shows nothing.
     */
    protected boolean paused;
    protected boolean stateSaved;
    /**
     * Work to run once the user status passes the GDPR check. It is kept across the policy screen
     * so that onActivityResult can start the check again.
     */
    protected Runnable pendingAction;

    public BaseActivity() {
        this(false);
    }

    /**
     * homeUpEnabled is fixed here. When true, onCreate shows the action bar's up button and the
     * home menu item goes to onBackPressed.
     */
    protected BaseActivity(final boolean homeUpEnabled) {
        this.homeUpEnabled = homeUpEnabled;
        dialogs = new DialogHelper(this);
    }

    private boolean isIoException(final Throwable error) {
        return (error instanceof IOException);
    }

    /**
     * onApiError runs first and may queue a RetryDialog. executePendingTransactions forces that
     * queued show to commit, so findFragmentByTag can find the dialog and hand it the retry
     * action. Non-IO errors, a null action or a finished activity skip the lookup.
     */
    public void handleErrorWithRetry(final Throwable error, final Runnable action) {
        onApiError(error);

        if (isIoException(error) && action != null && !isActivityGone()) {
            getSupportFragmentManager().executePendingTransactions();

            final RetryDialog dialog =
                    (RetryDialog) getSupportFragmentManager().findFragmentByTag("dlgNetworkError");
            if (dialog != null) {
                dialog.setRetryAction(action);
            }
        }
    }

    public void showCustomToast(final String message) {
        final View layout = getLayoutInflater().inflate(R.layout.toast_message, null);

        final TextView textView = layout.findViewById(R.id.tv_toast_message);
        textView.setText(message);

        final Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_LONG);
        /**
         * If You Want Change Place Of Toast Edit These Part
         */
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);

        toast.show();
    }

    /**
     * Also asks the connection manager to sync. An IOException gets the network dialog and any
     * other error gets a generic custom toast. A failing toast is only logged, so it does not
     * escape this handler.
     */
    public void onApiError(final Throwable e) {
        e.printStackTrace();
        log.error("api error " + e, e);

        application.getConnectionManager().sync(application);

        if (e instanceof IOException) {
            showNetworkErrorDialog();
        } else {
            try {
                showCustomToast("There was an error performing your request. Please try again.");
            } catch (Exception err) {
                log.error("Error during onApiError", err);
            }
        }
    }

    /**
     * If the fetched status marks a GDPR member who still needs consent, the policy screen opens
     * and the action waits; otherwise the stored action runs. The action is read from the field
     * when the result arrives, so a later call replaces an earlier action. Fetch errors go to
     * ErrorHandlers.onError and the action does not run.
     */
    public void loadUserStatus(final Runnable action) {

        pendingAction = action;

        disposables.add(application.getSession().fetchUserStatus()
                .subscribe((SBUserStatusResponse userStatus) -> {
                    if (userStatus.isGdprMember() && userStatus.isNeedsGdprConsent()) {
                        showGdprPolicy();
                    } else {
                        if (pendingAction != null) {
                            pendingAction.run();
                        }
                    }
                }, ErrorHandlers::onError));

    }

    public DialogHelper getDialogs() {
        return dialogs;
    }

    protected List<String> getFragmentTags() {
        return Collections.emptyList();
    }

    public boolean isActivityGone() {
        return isDestroyed() || isFinishing();
    }


    /**
     * Bounds are exclusive on every edge. For a view at screen position (100, 200) that is 50 by
     * 30 pixels, (120, 210) is inside, but (100, 210) and (150, 210) are not. x and y must be
     * screen coordinates to match getLocationOnScreen.
     */
    protected boolean isTouchInsideView(final float x, final float y, final View view) {


        int[] location = new int[2];

        view.getLocationOnScreen(location);

        int viewX = location[0];
        int viewY = location[1];

        log.info("location x: " + location[0] +
                ", y: " + location[1]);

        log.info("location xWidth: " + (viewX + view.getWidth()) +
                ", yHeight: " + (viewY + view.getHeight()));

        return ((x > viewX && x < (viewX + view.getWidth())) &&
                (y > viewY && y < (viewY + view.getHeight())));
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 4001 is the request code showGdprPolicy uses. On return the status is fetched again, so
        // the policy reopens until consent is no longer needed, and then pendingAction runs.
        switch (requestCode) {
            case 4001:
                if (pendingAction != null) {
                    loadUserStatus(pendingAction);
                }
                break;
        }
    }

    public void onClickBack(@NonNull final View view) {
        onBackPressed();
    }

    public void onClickClose(@NonNull final View view) {
        finish();
    }

    public void onClickHelp(@NonNull final View view) {

        startActivity(HelpFragmentActivity.Companion.createIntent(this));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        log.info("onCreate");

        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;

        // With homeUpEnabled the theme must supply an action bar, because getSupportActionBar is
        // dereferenced here without a null check.
        if (homeUpEnabled) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        disposables.dispose();

        log.info("onDestroy");
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The home item is handled only when homeUpEnabled; otherwise it falls through to the
        // superclass.
        if (homeUpEnabled) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    onBackPressed();
                    return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        log.info("onPause");

        paused = true;

        // Removes the network error dialog and any fragment under a listed tag that is a
        // DialogFragment instance. Other fragment types stay.
        if (!isActivityGone()) {
            removeNetworkErrorDialog();

            for (final String tag : getFragmentTags()) {
                final Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment instanceof DialogFragment) {

                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Cleared before super.onResume, so code that runs during the resume already sees the
        // state as not saved.
        stateSaved = false;
        super.onResume();

        log.info("onResume");

        paused = false;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState, final PersistableBundle outPersistentState) {

        // Set before super, so showDialogSafely refuses new dialogs once state saving has begun.
        // Only this two-argument variant sets the flag.
        stateSaved = true;
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onStart() {
        stateSaved = false;
        super.onStart();

        log.info("onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();

        log.info("onStop");
    }

    /**
     * Looks up the dialog by the same tag that showNetworkErrorDialog uses. The cast and the
     * dismiss sit inside the try, so a fragment of another type under that tag is only logged.
     * dismissAllowingStateLoss lets this run from onPause.
     */
    public void removeNetworkErrorDialog() {
        if (!isActivityGone()) {
            final Fragment dialog = getSupportFragmentManager().findFragmentByTag("dlgNetworkError");
            if (dialog != null) {
                try {
                    ((RetryDialog) dialog).dismissAllowingStateLoss();
                } catch (Exception e) {
                    log.error("Error removeNetworkError", e);
                }
            }
        }
    }

    /**
     * Does nothing once the activity is finishing or destroyed, or after state was saved, because
     * the fragment manager rejects a show after state is saved. Errors from show are logged, not
     * thrown.
     */
    public void showDialogSafely(final BaseDialogFragment dialog, final String tag) {
        if (!isActivityGone() && !stateSaved) {
            try {
                dialog.show(getSupportFragmentManager(), tag);
            } catch (Exception e) {
                log.error("Error show dialog", e);
            }
        }
    }

    public void showGdprPolicy() {
        startActivityForResult(
                WebViewActivity.createIntent(this, application.getSession().buildPrivacyUrl(), "GDPR Policy"),
                4001);
    }

    /**
     * The tag check skips the show when a network dialog is already added under that tag, and
     * showDialogSafely may still skip it.
     */
    public void showNetworkErrorDialog() {
        if (!isActivityGone() && getSupportFragmentManager().findFragmentByTag("dlgNetworkError") == null) {
            showDialogSafely(new RetryDialog(), "dlgNetworkError");
        }
    }

    /**
     * The activity state is checked when the runnable is posted, not when it later runs.
     */
    public void runOnUiThreadSafely(Runnable runnable) {
        if (!isActivityGone()) {
            runOnUiThread(runnable);
        }
    }

    /**
     * Resolves the string resource and uses the long, centered custom toast; showToast uses the
     * short system toast instead.
     */
    public void showToastResId(int messageId) {
        showCustomToast(getString(messageId));
    }

    public void showToast(final String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

}
