/*
 * eventName is the string form of each constant, e.g. OpenApp gives app_open.
 */
package stats;

/**
 * App-level events counted for install and open statistics.
 */
public enum StatsEvent {
    Install("app_install"), OpenApp("app_open");

    public final String eventName;

    StatsEvent(String eventName) {
        this.eventName = eventName;
    }
}
