/*
 * Tests how inbound links reach the app's screens. A link is first resolved through the package
 * manager to InboundLinkActivity, which hands it on to the launcher or to home, and home starts
 * the linked screen once its data has loaded. The invite test builds the share intent from the
 * menu, logs out, follows the shared link and checks that the referral values reach the server at
 * sign-up. The other tests cover the custom scheme, the onelink form and push notifications, and
 * check that logout turns user notifications off. Every test starts the harness server with DATA,
 * after filling in its one format slot.
 */
package com.teltelin.swagiq.android.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;


import com.teltelin.swagiq.android.AppHarness;
import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.SwagIQApplication;
import com.teltelin.swagiq.android.home.HomeActivity;
import com.teltelin.swagiq.android.splash.SplashActivity;
import com.teltelin.swagiq.android.velnovik.tutorial.TutorialActivity;
import com.teltelin.swagiq.android.waysToEarn.WaysToEarnActivity;
import com.urbanairship.UAirship;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(AppHarness.Runner.class)
public class LinksTest extends AppHarness {
    /**
     * DATA is a format string with one %s inside the config object. It is filled either with
     * nothing or with an entry that starts with a comma, such as the invite image URL, so the JSON
     * stays valid. It holds one account and a daily game of one question.
     */
    static final String DATA = "{\"config\": {\"offerWallStatus\": 2%s}, \"accounts\": [{\"email\": \"ann@example.com\","
            + " \"password\": \"secret1\", \"username\": \"Ann\", \"memberId\": 4242}],"
            + " \"dailyGame\": {\"numberOfQuestions\": 1, \"allowedToPlayPerDay\": 1}}";

    /** Opens a link as the system would: the activity whose intent filter takes it, then what it starts. */
    static Activity open(String link) throws Exception {
        // ACTION_VIEW with CATEGORY_BROWSABLE is what a browser sends, so resolveActivity only
        // finds an activity whose manifest filter accepts browsable links of this scheme and host.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        // The manifest routing is asserted before the activity is built by hand, because
        // Robolectric does not start the resolved activity itself.
        assertEquals(InboundLinkActivity.class.getName(), target.activityInfo.name);
        // setup runs create, start and resume, so InboundLinkActivity handles the link and starts
        // its successor, which next then builds and returns.
        return next(Robolectric.buildActivity(InboundLinkActivity.class, view).setup().get());
    }

    /** Signs up with e-mail on the open launcher and checks that home opens. */
    static void signUp(Activity splash, String email) throws Exception {
        // waitFor polls until the button is on screen, because pressing a view that is not yet
        // shown would not reach the sign-up form.
        assertTrue(waitFor(() -> splash.findViewById(R.id.btnGetStarted).isShown()));
        press(splash.findViewById(R.id.btnGetStarted));
        ((CheckBox) splash.findViewById(R.id.cbSignup)).setChecked(true);
        press(splash.findViewById(R.id.btnContinueEmail));
        submitSignUp(splash, email, "secret9");
        // Sign-up only counts as done if the launcher goes on to start HomeActivity.
        assertTrue(next(splash) instanceof HomeActivity);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anInviteFromTheMenuSharesTextImageAndALinkThatBringsItsReferralToAFriendsSignUp() throws Exception {
        File images = Files.createTempDirectory("cdn").toFile();
        // The config's {username} placeholder is filled with the account's username, so the copied
        // file must carry that name for the file: URI to point at it.
        Files.copy(Paths.get("src/main/res/drawable/logo_outline.png"), new File(images, "Ann.png").toPath());
        startServer(String.format(DATA, ", \"inviteImageUrl\": \"" + images.toURI() + "{username}.png\""));
        Activity home = logIn("ann@example.com", "secret1");
        // the picture takes its click once the home screen shows its data
        assertTrue(waitFor(() -> ((TextView) home.findViewById(R.id.live_prize_text)).getText().length() > 0));
        press(home.findViewById(R.id.profile_image));
        Activity menu = next(home);
        // press with a string picks the list row whose text matches, here the invite entry.
        press(menu.findViewById(R.id.menu_list), menu.getString(R.string.menu_invite));

        // The share is wrapped in a chooser, so the ACTION_SEND intent itself is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = started(menu);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the payment manager's invite text, one space, then a wrapper link.
        // The part after the space carries the real invite URL in its "link" query parameter.
        String inviteText = SwagIQApplication.getInstance().getPaymentManager().getInviteText() + " ";
        assertTrue(text.startsWith(inviteText));
        String shared = text.substring(inviteText.length());
        Uri invite = Uri.parse(Uri.parse(shared).getQueryParameter("link"));
        assertEquals("https://app.rewards.example/invite/Ann?refCode=Ann&refByLrId=1&src=invite", invite.toString());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a content URI under the app's authority. It is backed by a copy in
        // the cache's images directory, which must not be empty.
        assertEquals("content://com.teltelin.swagiq.android/images/Ann.png", image.toString());
        assertTrue(new File(menu.getCacheDir(), "images/Ann.png").length() > 0);

        // Logging out returns to the launcher, so the link below is followed by a new user rather
        // than by the inviting account.
        press(menu.findViewById(R.id.menu_list), "Log out");
        next(menu);
        Activity splash = open(shared);
        // Opening the link alone stores the referral code in the "ref" preferences, before any
        // sign-up.
        assertEquals("Ann", splash.getSharedPreferences("ref", Context.MODE_PRIVATE).getString("refCode", null));
        signUp(splash, "new@example.com");
        // The server keeps two referral records for the new account: the short rb form, and the
        // invite query with src passed on as refSrc.
        assertEquals(Arrays.asList("rb=Ann", "refCode=Ann&refByLrId=1&refSrc=invite"), server.referrals("new@example.com"));
    }

    @Test
    public void linksFromTheSchemeOneLinkAndPushOpenTheirScreensOnceHomeHasLoaded() throws Exception {
        startServer(String.format(DATA, ""));
        // This logIn overload starts from the launcher that the scheme link opened. After login,
        // home starts the daily trivia tutorial with its game and partner_hash extras.
        Activity home = logIn(open("swagiq://path/dailytriviachallenge"), "ann@example.com", "secret1");
        Intent daily = started(home);
        assertEquals(TutorialActivity.class.getName(), daily.getComponent().getClassName());
        assertNotNull(daily.getParcelableExtra("game"));
        assertNotNull(daily.getStringExtra("partner_hash"));

        // In the onelink form the target path sits URL-encoded in deep_link_value, where %2F
        // decodes to a slash. With a session already stored, the link leads straight to home.
        home = next(open("swagiq://onelink?deep_link_value=%2Fgames"));
        Intent games = started(home);
        assertEquals(WaysToEarnActivity.class.getName(), games.getComponent().getClassName());

        // A push that carries a deep link starts the launcher. Robolectric only records that
        // start, so the launcher is built by hand from the recorded intent.
        UAirship.shared().openNotification(new Bundle(), "swagiq://path/tapjoy");
        Intent launcher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        home = next(Robolectric.buildActivity(SplashActivity.class, launcher).setup().get());
        Intent tapjoy = started(home);
        assertEquals(WaysToEarnActivity.class.getName(), tapjoy.getComponent().getClassName());
        // Home passes the link's path on as the selected_tab extra, leading slash included.
        assertEquals("/tapjoy", tapjoy.getStringExtra("selected_tab"));
    }

    @Test
    public void openingANotificationRestartsTheLaunchersAutoLoginAndLogOutStopsPush() throws Exception {
        startServer(String.format(DATA, ""));
        logIn("ann@example.com", "secret1");
        // The launch intent is built as the system would build it for the app icon.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();

        // A push opened with no deep link sets the ua_did_open_ntf flag and starts the launcher
        // again.
        UAirship.shared().openNotification(new Bundle(), null);
        SharedPreferences ua = splash.get().getSharedPreferences("ua", Context.MODE_PRIVATE);
        assertTrue(ua.getBoolean("ua_did_open_ntf", false));
        assertEquals(launch.getComponent(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
        // Bringing the launcher through a restart clears the flag and reruns its auto login, which
        // leads on to home.
        splash.pause().stop().restart().start().resume();
        assertFalse(ua.getBoolean("ua_did_open_ntf", true));
        assertTrue(next(splash.get()) instanceof HomeActivity);

        SwagIQApplication.getInstance().getSession().logout();
        // Logout alone must turn user notifications off in the push manager.
        assertFalse(UAirship.shared().getPushManager().getUserNotificationsEnabled());
    }
}
