package app.log;

/**
 * Provides loggers by tag.
 */
public interface LoggerProvider {

    /**
     * Returns the logger for tag; no null handling is defined here.
     */
    Logger getLogger(String tag);
}
