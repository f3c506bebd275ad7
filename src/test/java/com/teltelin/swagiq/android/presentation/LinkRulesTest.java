/*
 * Checks how incoming links become a pending navigation target and how the home screen acts on it.
 * It also checks how referral details from invite links are stored and sent. The router is a
 * single app-wide instance, so a target set by route() stays until clear() is called or a later
 * route replaces it. The home screen takes the target on its periodic reload. The referral test
 * reuses LinksTest's data, open and signUp helpers, and reads the "ref" preferences directly.
 */
package com.teltelin.swagiq.android.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.teltelin.swagiq.android.AppHarness;
import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.SwagIQApplication;
import com.teltelin.swagiq.android.home.HomeActivity;
import com.teltelin.swagiq.android.waysToEarn.WaysToEarnActivity;

import java.time.Duration;
import java.util.Arrays;

import deeplink.DeepLinkRouter;
import navigation.PendingNavigation.Target;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppHarness.Runner.class)
public class LinkRulesTest extends AppHarness {

    @Test
    public void theRouterKeepsTheTargetThatALinkOrAOneLinkValueNames() {
        DeepLinkRouter router = SwagIQApplication.getInstance().getRouter();
        // Each pair is an input and the target it must set. Bare OneLink names, custom-scheme
        // paths and a web address carrying the path all count, and each success replaces the
        // previous target.
        String[][] cases = {{"oneLinkGames", "SWAG_BUCKS_OFFERS"}, {"oneLinkChallenge", "DAILY_CHALLENGE"},
                {"oneLinkTapjoy", "TAPJOY"}, {"swagiq://path/games", "SWAG_BUCKS_OFFERS"},
                {"https://app.rewards.example/x/dailytriviachallenge?src=push", "DAILY_CHALLENGE"},
                {"swagiq://path/tapjoy", "TAPJOY"}, {"swagiq://path/offerwall", "OFFERWALL"},
                {"swagiq://path/freerejoins", "FREE_REJOINS"}};
        for (String[] c : cases) {
            assertTrue(c[0], router.route(c[0]));
            assertEquals(c[0], Target.valueOf(c[1]), router.getTarget());
        }
        // Links that name no target leave the pending one as it was.
        assertFalse(router.route("swagiq://path/gdpr-redirect"));
        assertFalse(router.route("games-and-more"));
        assertFalse(router.route(null));
        // After the three refusals, the target from the last successful case is still pending.
        assertEquals(Target.FREE_REJOINS, router.getTarget());
        router.clear();
        assertFalse(router.hasPending());

        // OneLink values: the three the app knows, through the AppsFlyer listener.
        oneLink("%2Ftapjoy");
        assertEquals(Target.TAPJOY, router.getTarget());
        router.clear();
        // Through the OneLink entry point, offerwall sets nothing, even though the custom-scheme
        // offerwall link does.
        oneLink("%2Fofferwall");
        assertFalse(router.hasPending());
    }

    private static void oneLink(String value) {
        // Opens the inbound link activity with a onelink URI whose deep_link_value is the given
        // URL-encoded path. The value therefore goes through the same parsing as a real launch.
        Robolectric.buildActivity(InboundLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("swagiq://onelink?deep_link_value=" + value))).setup();
    }

    @Test
    public void homeOpensEachPendingTargetOnceAndDropsADailyGameThatCannotBePlayed() throws Exception {
        // The account has played 1 of the 1 daily game allowed, so a daily challenge target cannot
        // be honoured.
        startServer("{\"config\": {\"offerWallStatus\": 2}, \"accounts\": [{\"email\": \"ann@example.com\","
                + " \"password\": \"secret1\", \"username\": \"Ann\", \"playedToday\": 1}],"
                + " \"dailyGame\": {\"allowedToPlayPerDay\": 1}}");
        DeepLinkRouter router = SwagIQApplication.getInstance().getRouter();
        // The target is set before login, so the first home screen must act on it.
        router.route("offerwall");
        Activity home = logIn("ann@example.com", "secret1");
        assertTrue(waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
        assertEquals(WaysToEarnActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // A reload after the target was used opens nothing new, which shows the target was
        // consumed.
        reload();
        assertNull(shadowOf(home).getNextStartedActivity());

        router.route("freerejoins");
        reload();
        reload();
        // Free rejoins opens inside the home screen. After two reloads only one fragment exists,
        // so it was shown once.
        assertEquals(1, ((FragmentActivity) home).getSupportFragmentManager().getFragments().size());

        // With no daily game left, this target is dropped: nothing stays pending and nothing
        // starts.
        router.route("dailytriviachallenge");
        reload();
        assertFalse(router.hasPending());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Lets the resumed home screen reload its data, as it does every ten seconds. */
    private static void reload() {
        // Ten seconds of idling fires the home screen's reload timer. The 1.5-second real-time
        // wait then lets the network responses arrive. waitFor's result is ignored because its
        // condition is only a clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void aReferralIsKeptFromTheLatestLinkSentOnceWithTheSignUpAndClearedAtLogOut() throws Exception {
        startServer(String.format(LinksTest.DATA, ""));
        SharedPreferences ref = SwagIQApplication.getInstance().getSharedPreferences("ref", Context.MODE_PRIVATE);
        LinksTest.open("swagiq://invite/Bob?refCode=Bob&cmp=12&cxid=ab-cd&refByLrId=x");
        // cmp is stored as a number, and the non-numeric refByLrId is stored as 0.
        assertEquals(12, ref.getInt("cmp", 0));
        assertEquals(0, ref.getInt("refByLrId", -1));
        // A newer invite link replaces the whole referral, so cmp and cxid from the older link are
        // gone.
        Activity splash = LinksTest.open("swagiq://invite/Ann?refCode=Ann&refByLrId=1&src=invite");
        assertEquals("Ann", ref.getString("refCode", null));
        assertEquals("invite", ref.getString("src", null));
        assertFalse(ref.contains("cmp"));
        assertFalse(ref.contains("cxid"));

        LinksTest.signUp(splash, "new@example.com");
        // A later log-in does not send the referral again, though it is still kept.
        SwagIQApplication.getInstance().getSession().clearSession();
        // Clearing the session keeps the referral preferences, so the log-in below starts with
        // them still set.
        Activity login = launch();
        assertTrue(waitFor(() -> login.findViewById(R.id.txtSwitchToLogin).isShown()));
        press(login.findViewById(R.id.txtSwitchToLogin));
        submitLogIn(login, "new@example.com", "secret9");
        assertTrue(next(login) instanceof HomeActivity);
        assertEquals("Ann", ref.getString("refCode", null));
        // The server holds only the two referral messages from sign-up, with src sent as refSrc.
        assertEquals(Arrays.asList("rb=Ann", "refCode=Ann&refByLrId=1&refSrc=invite"), server.referrals("new@example.com"));

        // Logging out removes refCode and src from the referral preferences.
        SwagIQApplication.getInstance().getSession().logout();
        assertFalse(ref.contains("refCode"));
        assertFalse(ref.contains("src"));
    }
}
