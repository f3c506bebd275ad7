/*
 * A static set backed by a WeakHashMap holds activities without keeping them alive. A collected
 * activity drops out even without unregister, and both methods lock on the class.
 */
package lifecycle;

import android.app.Activity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Activities that are alive, held weakly.
 */
public final class ActivityRegistry {
    private static final Set<Activity> ACTIVITIES = Collections.newSetFromMap(new WeakHashMap<>());

    private ActivityRegistry() {
    }

    public static synchronized void register(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static synchronized void unregister(Activity activity) {
        ACTIVITIES.remove(activity);
    }
}
