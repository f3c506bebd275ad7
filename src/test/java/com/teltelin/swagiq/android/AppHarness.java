/*
 * Test classes extend this class and run with AppHarness.Runner. A test starts StandInServer with
 * its data, launches the launcher activity, presses shown views, and waits with waitFor or
 * waitWithFrames while the main looper runs and replies arrive. startServer gives each test fresh
 * API clients, and stopServer, after each test, clears the server property and drains late
 * replies. The waits poll the real clock, so network threads get real time to answer.
 */
package com.teltelin.swagiq.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.teltelin.swagiq.android.api.ApiManager;
import com.teltelin.swagiq.android.databinding.ActivityHomeBinding;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import standin.StandInServer;
import standin.keystore.AndroidKeyStoreProvider;

/**
 * Runs the app under Robolectric against the stand-in server: the device's key store is in place
 * before the Application is created, every request goes to the server a run starts, and the app is
 * launched from the manifest's launcher.
 */
public abstract class AppHarness {

    /**
     * Robolectric's runner, with the key store installed before any Application exists.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
            // The runner is built before Robolectric creates any Application for the class's
            // tests, so the provider is already in place while the Application sets up.
            AndroidKeyStoreProvider.install();
        }
    }

    protected StandInServer server;

    /**
     * Starts the stand-in with data and points the app at it.
     */
    protected StandInServer startServer(String data) throws Exception {
        server = StandInServer.start(data);
        // DebugFlags.server() reads this property on every call, so from here on the app sends
        // requests for every host to this server.
        System.setProperty("swagiq.server", server.url());
        // The API clients are process-wide and hold the stores of the Application they were made
        // with; Robolectric makes a new Application for each test.
        java.lang.reflect.Constructor<ApiManager> make = ApiManager.class.getDeclaredConstructor();
        // setAccessible lets a non-public no-argument constructor run. The new instance replaces
        // the static Instance and drops clients built for an earlier Application.
        make.setAccessible(true);
        ApiManager.Instance = make.newInstance();
        return server;
    }

    @After
    public void stopServer() {
        // Cleared even when no server started, so the property never outlives a test.
        System.clearProperty("swagiq.server");
        if (server != null) {
            server.shutdown();
            // Requests still on their way now fail; their replies reach the main thread while this
            // test's Application is there, not at the start of the next test.
            for (long end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /**
     * Starts the activity the manifest names as launcher, as the home screen would.
     */
    protected static Activity launch() throws ClassNotFoundException {
        // Asks the package manager for the launch intent, i.e. the manifest's launcher activity,
        // then loads that class by name. A manifest without a launcher gives a null intent and so
        // a NullPointerException.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so the returned activity is
        // on screen.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    /**
     * Logs in with e-mail from the launcher, as a user would, and opens the screen it starts.
     */
    protected static Activity logIn(String email, String password) throws ClassNotFoundException {
        return logIn(launch(), email, password);
    }

    /**
     * Logs in with e-mail on an open launcher and opens the screen it starts.
     */
    protected static Activity logIn(Activity splash, String email, String password) throws ClassNotFoundException {
        openLogInForm(splash);
        submitLogIn(splash, email, password);
        return next(splash);
    }

    /**
     * Waits for the sign-up choices of an open launcher and opens its log-in form.
     */
    protected static void openLogInForm(Activity splash) {
        // The button may not show at once, so waitFor polls the looper. isShown also needs every
        // ancestor to be visible.
        if (!waitFor(() -> splash.findViewById(R.id.btnLogInStart).isShown())) {
            throw new AssertionError("the sign-up choices did not show");
        }
        press(splash.findViewById(R.id.btnLogInStart));
    }

    /**
     * Fills in the log-in form that shows and submits it.
     */
    protected static void submitLogIn(Activity splash, String email, String password) {
        ((EditText) splash.findViewById(R.id.txtEmail)).setText(email);
        ((EditText) splash.findViewById(R.id.txtPass)).setText(password);
        // press() fails the test if the submit button is not shown, e.g. when the log-in form did
        // not open.
        press(splash.findViewById(R.id.btnAuthSubmit));
    }

    /**
     * Fills in the sign-up form that shows and submits it.
     */
    protected static void submitSignUp(Activity splash, String email, String password) {
        ((EditText) splash.findViewById(R.id.txtSignupEmail)).setText(email);
        ((EditText) splash.findViewById(R.id.txtSignupPassword)).setText(password);
        press(splash.findViewById(R.id.btnAuthSubmitSignup));
    }

    /**
     * Presses a view as a user can: only one that is shown.
     */
    protected static void press(View view) {
        // isShown() is true only for an attached view whose ancestors are all visible, so a hidden
        // or detached button fails the test instead of being clicked.
        if (!view.isShown()) {
            throw new AssertionError("pressed a view that is not shown: " + view);
        }
        view.performClick();
    }

    /** Presses the shown view under root whose text is text. */
    protected static void press(View root, String text) {
        // Matches the whole text exactly: "Log In" does not match "Log In Now".
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError(text + " is not shown");
        }
        press(view);
        // Idles once so that work the click posts, such as a fragment transaction, has run before
        // the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View find(View view, String text) {
        // String.contentEquals compares characters with any CharSequence, so styled Spannable text
        // matches plain text too.
        return find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown());
    }

    /**
     * Waits for from to start another activity and gives its intent.
     */
    protected static Intent started(Activity from) {
        // peek leaves the intent queued, so the following getNextStartedActivity takes the same
        // one and removes it.
        if (!waitFor(() -> shadowOf(from).peekNextStartedActivity() != null)) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Waits for from to start another activity and opens it.
     */
    protected static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = started(from);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The intent is passed on whole, extras included, so the new activity sees what from sent.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Runs the main looper until condition holds, letting network replies arrive; false after
     * ten seconds.
     */
    protected static boolean waitFor(BooleanSupplier condition) {
        // Ten seconds of wall-clock time: each round idles the main looper, checks, then sleeps 20
        // ms so background threads can deliver replies.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /**
     * With frames paused (ShadowChoreographer.setPaused), runs the main looper a frame at a time
     * until condition holds, letting replies arrive: screen changes and the app's timers move on
     * only so. False after ten seconds.
     */
    protected static boolean waitWithFrames(BooleanSupplier condition) {
        return waitWithFrames(condition, 10_000);
    }

    protected static boolean waitWithFrames(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // Each round moves the looper clock by one frame delay and runs what falls due. With a
            // 16 ms frame delay, a message posted 160 ms ahead runs after ten rounds.
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Unlike waitFor, an interrupt here fails the test with an AssertionError.
                throw new AssertionError(e);
            }
        }
        return true;
    }

    /**
     * Moves the main looper's clock on by time in steps of 10 ms, so that the frames and delays
     * due in it run in order.
     */
    protected static void frames(Duration time) {
        // The clock moves only in whole 10 ms steps, so time rounds up. 25 ms runs steps at 0, 10
        // and 20, 30 ms in all; 5 ms still moves 10 ms, and zero moves nothing.
        for (long ms = 0; ms < time.toMillis(); ms += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * The binding of the home screen that home shows.
     */
    protected static ActivityHomeBinding homeBinding(Activity home) {
        // The first child of the content frame is the layout the activity set. bind() throws when
        // that view lacks the home layout's views, e.g. on another activity.
        return ActivityHomeBinding.bind(((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0));
    }

    /**
     * The dialog fragment that activity shows under tag, once the main looper has run.
     */
    protected static DialogFragment dialog(Activity activity, String tag) {
        // Idles first because show() commits the fragment later. The result is null when no
        // fragment has the tag; a CommentPopup uses comment_popup.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The message of the latest toast, plain or with the app's toast layout.
     */
    protected static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast with a custom view is read through the app's tv_toast_message; a plain text
        // toast has no view, and its text comes from the shadow.
        if (toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.tv_toast_message)).getText().toString();
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /**
     * The first view under view, in layout order, that matches; null when none does.
     */
    protected static View find(View view, Predicate<View> match) {
        // Depth-first and pre-order: a matching parent wins over its children, and each child's
        // whole subtree is searched before the next sibling.
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A main-frame GET request for url, as a web view hands its client for a link.
     */
    protected static WebResourceRequest request(String url) {
        // Fixed answers: main frame, with a gesture, not a redirect, GET, no headers. Only the URL
        // comes from the argument.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /**
     * The texts of the visible text views under view, in layout order.
     */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Unlike find(), this checks each view's own visibility, so an INVISIBLE or GONE parent
        // hides its whole subtree, while attachment is never checked.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Null and empty texts are skipped, so a blank label adds no entry.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
