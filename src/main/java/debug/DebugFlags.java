/*
 * Compile-time constants fix the environment and the debug switch, and googleConfig is built once
 * from ENVIRONMENT's client id when the class loads. server() reads the system property on every
 * call, so a test can set or clear it at run time.
 */
package debug;

import com.teltelin.swagiq.android.env.Environment;

/**
 * Build-time switches: the server environment, debug logging and the Google sign-in client.
 */
public final class DebugFlags {

    public static final Environment ENVIRONMENT = Environment.PROD;

    public static final boolean DEBUG = false;

    public static final GoogleConfig googleConfig = new GoogleConfig(ENVIRONMENT.getGoogleClientId());

    /**
     * Base URL of a server that stands in for every host of the environment, or null: the system
     * property swagiq.server, e.g. http://127.0.0.1:8080.
     */
    public static String server() {
        // Null when the property is unset; the value is never cached.
        return System.getProperty("swagiq.server");
    }

    public record GoogleConfig(String serverClientId) {
    }

    private DebugFlags() {
    }
}
