/*
 * Names the lifecycle states an activity passes through, plus NONE.
 */
package app.lifecycle;

public enum ActivityState {

    NONE,

    STARTED,

    RESUMED,

    PAUSED,

    STOPPED
}
