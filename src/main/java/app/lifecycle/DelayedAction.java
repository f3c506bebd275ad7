/*
 * Runs an action once at a wall-clock deadline set by start, but not while the activity is paused.
 * onActivityPaused cancels the timer, and onActivityResumed either runs the action at once if the
 * deadline has passed or schedules the time left. start registers this object with the lifecycle
 * manager and reset unregisters it. reset also clears the deadline, so after the action fires or a
 * reset, the next start begins a fresh full delay.
 */
package app.lifecycle;

import com.ironsource.lifecycle.IronsourceLifecycleManager;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class DelayedAction implements LifecycleListener{

    private Runnable action;

    private Timer timer;

    /**
     * Null whenever the action is not pending; onActivityResumed reschedules only when it is set.
     */
    private Long deadline;

    private long delayMillis;

    /**
     * Keeps a repeated start from moving the deadline or registering twice.
     */
    private boolean active;

    private String mode = "INTERNAL";

    public DelayedAction(long delayMillis, Runnable action, boolean startNow) {

        this.delayMillis = delayMillis;
        this.action = action;
        active = false;
        deadline = null;

        // With startNow false, nothing is scheduled until start is called.
        if (startNow)
            start();
    }

    private void cancelTimer()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    private void scheduleTimer(long delay)
    {
        // At most one timer exists at a time; a call while one is pending does nothing.
        if (timer == null)
        {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own background thread, not the UI thread. Reset first,
                    // so the timer's thread ends and a later resume does not run the action again.
                    reset();
                    action.run();
                }
            }, delay);
            Calendar currentTime = Calendar.getInstance();
            currentTime.setTimeInMillis(deadline);
        }
    }
    @Override
    public void onActivityPaused() {
        if (timer != null)
        {

            cancelTimer();
        }
    }

    @Override
    public void onActivityResumed() {
        // Resuming when the timer is still pending, or when nothing was started, does nothing.
        if (timer == null && deadline != null)
        {
            // time left until the deadline; the configured delay stays for the next start
            long left = deadline - System.currentTimeMillis();
            if (left <= 0)
            {
                // On this path the action runs on the thread that delivered the resume callback,
                // not on a Timer thread.
                reset();
                action.run();
            }
            else
            {
                scheduleTimer(left);
            }
        }
    }

    @Override
    public void onActivityStarted() {

    }

    @Override
    public void onActivityStopped() {

    }

    public void reset()
    {
        cancelTimer();
        active = false;
        deadline = null;
        IronsourceLifecycleManager.getInstance().removeObserver(this);
    }

    public void start()
    {
        // A start while already active is ignored, so the original deadline stays.
        if (!active)
        {
            active = true;
            IronsourceLifecycleManager.getInstance().addObserver(this);
            deadline = System.currentTimeMillis() + delayMillis;
            // In the background only the deadline is recorded, and the resume callback schedules
            // the timer later.
            if (!IronsourceLifecycleManager.getInstance().isAppInBackground())
            {
                scheduleTimer(delayMillis);
            }
        }
    }

}
