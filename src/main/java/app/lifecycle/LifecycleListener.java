/*
 * Receives activity pause, resume, start and stop events.
 */
package app.lifecycle;

public interface LifecycleListener {

    public void onActivityPaused();

    public void onActivityResumed();

    public void onActivityStarted();

    public void onActivityStopped();
}
