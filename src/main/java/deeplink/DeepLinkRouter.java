/*
 * route() reduces a link to a key and stores the matching Target in one volatile field. Home later
 * checks hasPending(), reads getTarget() and calls clear(), so only the latest routed link is
 * kept. init() also drops any target left over.
 */
package deeplink;

import android.net.Uri;

import com.teltelin.swagiq.android.SwagIQApplication;

import navigation.PendingNavigation;

/**
 * Turns OneLink values and push deep links into a pending target that home opens.
 */
public class DeepLinkRouter implements PendingNavigation {
    private volatile Target target;

    public void init(SwagIQApplication application) {
        target = null;
    }

    /**
     * Takes "oneLinkGames", "oneLinkChallenge", "oneLinkTapjoy" or a link whose last path segment
     * names a target (games, dailytriviachallenge, tapjoy, offerwall, freerejoins). Returns whether
     * the link was taken.
     */
    public boolean route(String link) {
        if (link == null) {
            return false;
        }
        String key = link;
        if (link.contains("/")) {
            String last = Uri.parse(link).getLastPathSegment();
            key = last == null ? "" : last;
        }
        switch (key) {
            case "oneLinkGames":
            case "games":
                target = Target.SWAG_BUCKS_OFFERS;
                return true;
            case "oneLinkChallenge":
            case "dailytriviachallenge":
                target = Target.DAILY_CHALLENGE;
                return true;
            case "oneLinkTapjoy":
            case "tapjoy":
                target = Target.TAPJOY;
                return true;
            case "offerwall":
                target = Target.OFFERWALL;
                return true;
            case "freerejoins":
                target = Target.FREE_REJOINS;
                return true;
            // An unknown key returns false and leaves any earlier target in place.
            default:
                return false;
        }
    }

    @Override
    public boolean hasPending() {
        return target != null;
    }

    @Override
    public Target getTarget() {
        return target;
    }

    @Override
    public void clear() {
        target = null;
    }
}
