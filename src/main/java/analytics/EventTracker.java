/*
 * Stores the wall-clock time of start in startedAt and logs it at info level; calling start again
 * overwrites the earlier time.
 */
package analytics;

import app.log.Logger;
import app.log.LoggerFactory;

/**
 * Marks the start of event tracking for this process.
 */
public class EventTracker {
    private static final Logger LOG = LoggerFactory.getLogger(EventTracker.class);
    private long startedAt;

    public void start() {
        startedAt = System.currentTimeMillis();
        LOG.info("event tracking started at " + startedAt);
    }
}
