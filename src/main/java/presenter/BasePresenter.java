/*
 * The view sits in a volatile field, and each method copies it into a local, so a concurrent
 * destroy() cannot null it between the check and the use. Failures are logged first, then routed
 * by the view's type: a View gets them posted through runOnUi, and a Listener gets them directly.
 * Services builds one SocketClient per presenter when the presenter is constructed.
 */
package presenter;

import app.connection.SocketClient;
import app.log.Logger;
import app.log.LoggerFactory;

import callback.ResultCallback;

import com.teltelin.swagiq.android.SwagIQApplication;
import com.teltelin.swagiq.android.api.response.BaseResponse;

/**
 * Base of the game presenters. The view is attached from construction until destroy(); after
 * that the view actions below do nothing. A View (see below) gets its notifications on the UI
 * thread through runOnUi; a Listener gets them on the calling thread.
 */
public abstract class BasePresenter<V> {
    /**
     * Fields initialize before the constructor body, so SwagIQApplication.getInstance() must
     * already return the application when any presenter is created.
     */
    protected final SwagIQApplication app = SwagIQApplication.getInstance();
    protected final Services services = new Services(app);
    protected final Logger log = LoggerFactory.getLogger(getClass());
    private volatile V view;

    protected BasePresenter(V view) {
        this.view = view;
    }

    /**
     * Runs the action with the view, if one is attached.
     */
    public void ifViewAttached(ResultCallback action) {
        V v = view;
        if (v != null) {
            // The action gets the view as its result and runs synchronously on the calling thread,
            // whatever the view's type.
            action.onResult(v);
        }
    }

    /**
     * The view is attached for the presenter's whole life, so this runs the action at once, and
     * after destroy() drops it.
     */
    public void onceViewAttached(ResultCallback action) {
        ifViewAttached(action);
    }

    public void notifyViews(ViewAction<V> action) {
        V v = view;
        if (v == null) {
            return;
        }
        if (v instanceof View) {
            ((View) v).runOnUi(() -> action.run(v));
        } else {
            action.run(v);
        }
    }

    /**
     * A reply that is not a success shows its error message.
     */
    protected void onResponse(BaseResponse response) {
        // A null reply and a successful one are both ignored, so callers can pass every reply here
        // without checking it.
        if (response == null || response.isSuccess()) {
            return;
        }
        log.infoPair("Request failed code={}, msg={}", response.getErrorCode(), response.getErrorMsg());
        V v = view;
        // A view that is neither a View nor a Listener, or no view after destroy(), leaves the
        // failure only in the log.
        if (v instanceof View) {
            ((View) v).runOnUi(() -> ((View) v).showError(response.getErrorMsg()));
        } else if (v instanceof Listener) {
            ((Listener) v).showCustomToast(response.getErrorMsg());
        }
    }

    protected void onError(Throwable error) {
        log.error("Request error", error);
        V v = view;
        if (v instanceof View) {
            ((View) v).runOnUi(() -> ((View) v).showThrowable(error));
        } else if (v instanceof Listener) {
            ((Listener) v).onApiError(error);
        }
    }

    /**
     * Like onError, but the view may offer to run retry.
     */
    protected void onErrorRetry(Throwable error, Runnable retry) {
        // retry is passed on without being run; whether it ever runs is up to the view.
        log.error("Request error, retry offered", error);
        V v = view;
        if (v instanceof View) {
            ((View) v).runOnUi(() -> ((View) v).showErrorWithRetry(error, retry));
        } else if (v instanceof Listener) {
            ((Listener) v).handleErrorWithRetry(error, retry);
        }
    }

    /**
     * Releases the presenter's resources and detaches the view.
     */
    public void destroy() {
        // release() runs while the view is still attached, so an override can still notify it.
        release();
        view = null;
    }

    public void release() {
    }

    public interface ViewAction<V> {
        void run(V view);
    }

    /**
     * A screen (an activity) that a presenter reports to on its own thread.
     */
    public interface Listener {
        void showCustomToast(String message);

        void onApiError(Throwable error);

        void handleErrorWithRetry(Throwable error, Runnable retry);
    }

    /**
     * A view that a presenter may report to from any thread: runOnUi moves the work to the UI
     * thread.
     */
    public interface View {
        void runOnUi(Runnable action);

        void showMessage(String message);

        void showThrowable(Throwable throwable);

        void showErrorWithRetry(Throwable error, Runnable retry);

        default void showError(String message) {
            showMessage(message);
        }
    }

    /**
     * The app services a presenter uses.
     */
    public static class Services {
        private final SocketClient socketClient;

        Services(SwagIQApplication app) {
            // Each Services, and therefore each presenter, gets its own SocketClient over
            // app.getConnectionManager().
            this.socketClient = new SocketClient(app.getConnectionManager());
        }

        public SocketClient getSocketClient() {
            return socketClient;
        }
    }
}
