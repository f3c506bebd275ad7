/*
 * The Target enum lists every screen a pending request can name, and getTarget() gives one of them
 * while hasPending() is true.
 */
package navigation;

/**
 * A screen that a link or a notification asked for, opened once home has loaded.
 */
public interface PendingNavigation {

    enum Target {
        DAILY_CHALLENGE, OFFERWALL, FREE_REJOINS, SWAG_BUCKS_OFFERS, TAPJOY
    }

    boolean hasPending();

    Target getTarget();

    void clear();
}
