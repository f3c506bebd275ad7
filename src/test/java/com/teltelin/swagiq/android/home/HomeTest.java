/*
 * Home screen tests on a logged-in session. home() seeds one account and one upcoming live game,
 * logs in, and waits until the live prize text is filled, which marks the first load as landed.
 * Tests read the screen through its view binding and move the main looper's clock to trigger the
 * periodic reload. They also change server state to open or end the live game and build further
 * HomeActivity instances with Robolectric to drive resume, stop, start and recreation. Reflection
 * reads fields that have no getters, such as the offerwall SDK's connected flag and GDPR status
 * and home's countdown tasks.
 */
package com.teltelin.swagiq.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.dialogs.CloseDialog;

import com.teltelin.swagiq.android.AppHarness;
import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.databinding.ActivityHomeBinding;
import com.teltelin.swagiq.android.misc.HelpFragmentActivity;
import com.teltelin.swagiq.android.misc.WebViewActivity;
import com.teltelin.swagiq.android.trivia.GameActivity;
import com.teltelin.swagiq.android.velnovik.tutorial.TutorialActivity;
import com.teltelin.swagiq.android.waysToEarn.WaysToEarnActivity;
import com.tapjoy.TJPrivacyPolicy;
import com.tapjoy.TJStatus;
import com.tapjoy.Tapjoy;
import com.urbanairship.UAirship;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(AppHarness.Runner.class)
public class HomeTest extends AppHarness {
    /**
     * The %s at the end lets a test append keys, each starting with a comma. An empty string
     * leaves the base account with a 1200 balance and 2 lives.
     */
    private static final String ACCOUNT = "{\"email\": \"ann@example.com\", \"password\": \"secret1\","
            + " \"username\": \"Ann\", \"memberId\": 4242, \"balance\": 1200, \"lives\": 2%s}";
    /**
     * The live game starts in 3600 seconds with a 500 dollar grand prize and the daily game has
     * one question. %d sets how many daily games may be played per day.
     */
    private static final String DATA = "{\"config\": {\"offerWallStatus\": 2}, \"accounts\": [%s],"
            + " \"liveGames\": [{\"id\": 7, \"startsIn\": 3600, \"grandPrizeDollars\": 500}],"
            + " \"dailyGame\": {\"numberOfQuestions\": 1, \"allowedToPlayPerDay\": %d}}";

    /**
     * The daily limit, together with a playedToday key in accountKeys, decides what the tests
     * below see: Play Now, Extra Gameplay or the countdown.
     */
    private Activity home(String accountKeys, int allowedPerDay) throws Exception {
        startServer(String.format(DATA, String.format(ACCOUNT, accountKeys), allowedPerDay));
        Activity home = logIn("ann@example.com", "secret1");
        // An empty live prize means the first load has not landed yet, so waiting for text keeps
        // tests from reading the screen before the data arrives.
        assertTrue(waitFor(() -> homeBinding(home).livePrizeText.getText().length() > 0));
        return home;
    }

    @Test
    public void dashboardShowsTheServersDataAndRefreshesWhileResumed() throws Exception {
        // The flag is private and static, so it is reset by reflection before the login that opens
        // home.
        Field connected = Tapjoy.class.getDeclaredField("connected");
        connected.setAccessible(true);
        connected.set(null, false); // a new start: the offerwall SDK connects from home
        Activity home = home(", \"profileImage\": \"https://cdn.rewards.example/ann.png\", \"gdprMember\": true", 1);
        ActivityHomeBinding b = homeBinding(home);

        // The balance of 1200 is shown in short form as 1.2K SB.
        assertEquals("1.2K SB", b.balanceText.getText().toString());
        assertNull(b.profileImage.getDrawable()); // the picture is being fetched, no placeholder
        assertEquals("$500", b.livePrizeText.getText().toString());
        // The game starts in 3600 seconds, so after the few seconds the test takes the countdown
        // reads 59 minutes and some seconds; only the minutes are fixed.
        assertTrue(b.liveStartText.getText().toString().matches("59:\\d\\d"));
        assertEquals(View.GONE, b.liveJoinButton.getVisibility());
        // The rejoin count shows the account's 2 lives, while the join button stays hidden because
        // the game has not opened.
        assertEquals("2", b.rejoinCountText.getText().toString());
        assertEquals(View.VISIBLE, b.rejoinButton.getVisibility());
        assertEquals(View.VISIBLE, b.playNowButton.getVisibility());
        // subjectToGDPR has no getter, so it is read from the SDK's privacy policy object. The
        // account's gdprMember key makes it TRUE.
        Field gdpr = TJPrivacyPolicy.class.getDeclaredField("subjectToGDPR");
        gdpr.setAccessible(true);
        assertEquals(TJStatus.TRUE, gdpr.get(Tapjoy.getPrivacyPolicy())); // a member under the GDPR
    }

    @Test
    @Config(instrumentedPackages = "com.teltelin.swagiq.android.home") // its clock follows the looper's
    public void reloadsEveryTenSecondsWhileResumedAndOnStartAfterThirty() throws Exception {
        Activity home = home("", 1);
        ActivityHomeBinding b = homeBinding(home);
        // The server opens live game 7, and home sees it only at its next reload, which ten
        // seconds of looper time bring about while home is resumed.
        server.openLiveGame(7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(waitFor(() -> b.liveJoinButton.getVisibility() == View.VISIBLE));
        // With the game open, the join button replaces the start countdown, the daily game shows
        // as paused and Play Now is hidden.
        assertEquals(View.GONE, b.liveStartText.getVisibility());
        assertEquals(home.getString(R.string.daily_game_availability_paused), b.countdownText.getText().toString());
        assertEquals(View.GONE, b.playNowButton.getVisibility());

        // A second home is built, then paused and stopped. The clock moves past thirty seconds and
        // the game ends while it is stopped, so the hidden join button after start proves that
        // onStart reloaded.
        ActivityController<HomeActivity> again = Robolectric.buildActivity(HomeActivity.class).setup();
        ActivityHomeBinding b2 = homeBinding(again.get());
        assertTrue(waitFor(() -> b2.liveJoinButton.getVisibility() == View.VISIBLE));
        again.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        server.endLiveGame();
        again.start();
        assertTrue(waitFor(() -> b2.liveJoinButton.getVisibility() == View.GONE));
    }

    @Test
    public void failedLoadShowsTheErrorDialogAndStoredValues() throws Exception {
        home("", 1);
        // With the server down, every load by the new home fails.
        server.shutdown();
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // The failure shows the game error dialog with the default error text. The prize falls
        // back to $0 while the balance keeps the 1.2K SB stored from the earlier login.
        assertTrue(waitFor(() -> dialog(home, "tag_dialog_game_error") != null));
        View error = dialog(home, "tag_dialog_game_error").getDialog().findViewById(R.id.errorText);
        assertEquals(home.getString(R.string.error_default), ((TextView) error).getText().toString());
        ActivityHomeBinding b = homeBinding(home);
        assertTrue(waitFor(() -> "$0".equals(b.livePrizeText.getText().toString())));
        assertEquals("1.2K SB", b.balanceText.getText().toString());
        assertEquals(View.VISIBLE, b.countdownText.getVisibility());
    }

    @Test
    public void redeemOpensTheRewardsStore() throws Exception {
        Activity home = home("", 1);
        // Redeem opens the rewards store in the in-app web view, titled with the ways-to-earn
        // header string.
        press(homeBinding(home).redeemButton);

        Activity store = next(home);
        assertTrue(store instanceof WebViewActivity);
        assertTrue(store.getIntent().getStringExtra("url").contains("rewards-store"));
        assertEquals(home.getString(R.string.ways_to_earn_header_title), store.getIntent().getStringExtra("title"));
    }

    @Test
    public void extraGameplaySheetStartsItsLinks() throws Exception {
        // One game played out of three allowed per day shows Extra Gameplay instead of Play Now.
        Activity home = home(", \"playedToday\": 1", 3);
        ActivityHomeBinding b = homeBinding(home);
        assertEquals(View.VISIBLE, b.extraGameplayButton.getVisibility());
        assertEquals(View.GONE, b.playNowButton.getVisibility());

        // Each round reopens the sheet, presses one of its two buttons and expects a VIEW intent
        // whose data contains the matching link. The sheet is dismissed after each press, so
        // dialog() returns null.
        String[] links = {"daily-bonus", "https://www.rewards.example/surveys"};
        int[] buttons = {R.id.daily_goal_button, R.id.survey_button};
        for (int i = 0; i < 2; i++) {
            press(b.extraGameplayButton);
            DialogFragment sheet = dialog(home, ExtraGamesBottomSheet.class.getSimpleName());
            press(sheet.getDialog().findViewById(buttons[i]));
            Intent link = started(home);
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertTrue(link.getDataString().contains(links[i]));
            assertNull(dialog(home, ExtraGamesBottomSheet.class.getSimpleName()));
        }
    }

    @Test
    public void notificationsAreAskedOnceAndPushIsOptedIn() throws Exception {
        Activity home = home("", 1);
        // After login the push SDK's named user is the account's memberId 4242, and the channel
        // carries the d_android tag.
        assertEquals("4242", UAirship.shared().getNamedUser().getId());
        assertTrue(UAirship.shared().getChannel().getTags().contains("d_android"));
        assertTrue(UAirship.shared().getPushManager().getUserNotificationsEnabled());
        // The ua preferences record that notifications were asked. With that flag set, a new home
        // does not opt push back in after the user turned it off.
        assertTrue(home.getSharedPreferences("ua", Context.MODE_PRIVATE).getBoolean("PARAM_NOTIFICATIONS_ASKED", false));

        UAirship.shared().getPushManager().setUserNotificationsEnabled(false);
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertFalse(UAirship.shared().getPushManager().getUserNotificationsEnabled());

        // A first start on a device that already lets the app post notifications asks nothing.
        home.getSharedPreferences("ua", Context.MODE_PRIVATE).edit().clear().commit();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Push stays disabled here too: the granted permission alone does not turn it back on.
        assertFalse(UAirship.shared().getPushManager().getUserNotificationsEnabled());
    }

    @Test
    public void countdownsTickOnceAsHomeStateComesAgainAndTheCloseDialogOutlivesARecreation() throws Exception {
        home(", \"playedToday\": 1", 1);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ActivityHomeBinding b = homeBinding(home);
        // The daily countdown and the live countdown text must be showing before the observer is
        // attached, so the count below starts from a settled screen.
        assertTrue(waitFor(() -> b.countdownText.isShown() && b.liveStartText.getText().length() > 0));
        HomeViewModel model = new ViewModelProvider(home).get(HomeViewModel.class);
        int[] states = {0};
        // The observer counts emissions. The current state redelivered on attach plus the two
        // reloads bring the count to 3.
        model.getHomeUiState().observe(home, state -> states[0]++);
        model.loadHomeData();
        model.loadHomeData();
        assertTrue(waitFor(() -> states[0] == 3));
        // After three states each countdown task is queued once on the main looper, not once per
        // state.
        assertEquals(1, pending(home, "liveGameCountdownTask"));
        assertEquals(1, pending(home, "velnoVikCountdownTask"));

        press(b.rejoinButton);
        assertTrue(dialog(home, "tag_dialog") instanceof CloseDialog);
        // The close dialog opened by rejoin is found again under the same tag on the recreated
        // activity.
        controller.recreate();
        assertTrue(dialog(controller.get(), "tag_dialog") instanceof CloseDialog);
    }

    /** How many times the main looper holds home's task of that name. */
    private static int pending(HomeActivity home, String task) throws Exception {
        // The task fields, MessageQueue.mMessages and Message.next are all private. Walking from
        // the queue head along next until null visits each queued message once.
        Field field = HomeActivity.class.getDeclaredField(task);
        field.setAccessible(true);
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        int count = 0;
        for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
            // Messages are matched by identity with the Runnable held in the field, so the same
            // task posted twice counts 2.
            if (m.getCallback() == field.get(home)) {
                count++;
            }
        }
        return count;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void otherButtonsStartWhatTheCodeNames() throws Exception {
        Activity home = home("", 1);
        ActivityHomeBinding b = homeBinding(home);

        // The help panel opened by the menu button hides itself within five seconds of looper
        // time.
        press(b.menuButton);
        assertEquals(View.VISIBLE, b.helpPanel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, b.helpPanel.getVisibility());

        // The profile picture opens help, the offerwall button opens ways to earn and Play Now
        // opens the tutorial. Rejoin opens a dialog instead of a screen.
        press(b.profileImage);
        assertTrue(next(home) instanceof HelpFragmentActivity);
        press(b.offerwallButton);
        assertTrue(next(home) instanceof WaysToEarnActivity);
        press(b.playNowButton);
        assertTrue(next(home) instanceof TutorialActivity);
        press(b.rejoinButton);
        assertNotNull(dialog(home, "tag_dialog"));

        // Opening the game and letting a ten-second reload pass makes home start GameActivity on
        // its own. The join press is then checked separately through the next intent it starts.
        server.openLiveGame(7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(next(home) instanceof GameActivity); // the home screen joins an open game itself
        press(b.liveJoinButton);
        assertTrue(waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
        assertEquals(GameActivity.class.getName(), started(home).getComponent().getClassName());
    }
}
