package app.scheduler;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.Function;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

/**
 * Utility class to inject handlers to certain standard RxJava operations.
 */
@SuppressWarnings("PMD")
public abstract class SchedulerPlugins {

    /**
     * Both hooks are volatile and read once into a local. A concurrent change therefore cannot
     * swap the handler between the null check and the call.
     */
    private static volatile Function<Callable<Scheduler>, Scheduler> initHandler;

    private static volatile Function<Scheduler, Scheduler> schedulerHandler;

    /**
     * Any throwable from the handler, checked or not, goes through Exceptions.propagate, and the result is thrown.
     */
    static <T, R> R applyHandler(final Function<T, R> handler, final T value) {

        try {
            return handler.apply(value);

        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    static Scheduler applyCallableHandler(Function<Callable<Scheduler>, Scheduler> handler,
            Callable<Scheduler> schedulerSupplier) {
        final Scheduler scheduler = applyHandler(handler, schedulerSupplier);

        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }

        return scheduler;
    }

    /**
     * The NullPointerException for a null result is thrown inside the try, so it also goes through
     * Exceptions.propagate.
     */
    static Scheduler callSchedulerSupplier(final Callable<Scheduler> scheduler) {

        try {
            final Scheduler s = scheduler.call();

            if (s == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }

            return s;

        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * Calls the associated hook function, or the supplier itself when no hook is set.
     *
     * @param scheduler the hook's input value
     * @return the value returned by the hook
     */
    public static Scheduler initScheduler(Callable<Scheduler> scheduler) {

        // Null input is rejected up front. With no hook, the supplier is called directly; either
        // way a null result is rejected.
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }

        Function<Callable<Scheduler>, Scheduler> f = initHandler;

        if (f == null) {
            return callSchedulerSupplier(scheduler);
        }

        return applyCallableHandler(f, scheduler);
    }

    /**
     * Calls the associated hook function.
     *
     * @param scheduler the hook's input value
     * @return the value returned by the hook
     */
    public static Scheduler decorateScheduler(Scheduler scheduler) {

        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }

        Function<Scheduler, Scheduler> f = schedulerHandler;

        if (f == null) {
            return scheduler;
        }

        return applyHandler(f, scheduler);
    }

}
