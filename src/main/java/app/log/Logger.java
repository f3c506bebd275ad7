package app.log;

/**
 * Base logging interface.
 */
public interface Logger {

    /**
     * Get the tag for this logger
     *
     * @return the tag
     */
    String getName();

    /**
     * Level trace logging.
     *
     * @param msg message to log
     */
    void trace(String msg);

    /**
     * Level warning logging.
     *
     * @param msg message to log
     */
    void warn(String msg);

    /**
     * Level trace logging with value.
     *
     * @param msg   message to log, with optional '{}' value placeholder
     * @param value value to log
     */
    void traceValue(String msg, Object value);

    /**
     * Level warning logging with throwable.
     *
     * @param msg       message to log
     * @param throwable to log
     */
    void warnThrowable(String msg, Throwable throwable);

    /**
     * Level info logging.
     *
     * @param msg message to log
     */
    void info(String msg);

    /**
     * Level debug logging with value.
     *
     * @param msg   message to log, with optional {@literal {}} value placeholder
     * @param value value to log
     */
    void debugValue(String msg, Object value);

    /**
     * Level error logging with throwable.
     *
     * @param msg       message to log
     * @param throwable to log
     */
    void error(String msg, Throwable throwable);

    /**
     * Level info logging with value pair.
     *
     * @param msg    message to log, with optional {@literal {}} value placeholders
     * @param value0 value to log
     * @param value1 value to log
     */
    void infoPair(String msg, Object value0, Object value1);

    /**
     * Level debug logging with value pair.
     *
     * @param msg    message to log, with optional {@literal {}} value placeholders
     * @param value0 value to log
     * @param value1 value to log
     */
    void debugPair(String msg, Object value0, Object value1);

    /**
     * Level info logging with variable arguments.
     *
     * @param msg  message to log, with optional {@literal {}} value placeholders
     * @param args values to log
     */
    void infoArgs(String msg, Object... args);

    /**
     * Level debug logging with variable arguments.
     *
     * @param msg  message to log, with optional {@literal {}} value placeholders
     * @param args values to log
     */
    void debugArgs(String msg, Object... args);

    /**
     * Level error logging with variable arguments; a trailing throwable is logged as a value.
     */
    void errorArgs(String msg, Object... args);

    /**
     * Level warning logging with variable arguments.
     */
    void warnArgs(String msg, Object... args);
}
