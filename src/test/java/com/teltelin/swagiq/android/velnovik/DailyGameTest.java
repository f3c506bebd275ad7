/*
 * Runs the daily trivia game end to end under Robolectric against a scripted server, where DATA
 * sets how many plays a day are allowed. Home's play button leads through the tutorial or the
 * start screen to the game screen. The game screen counts down, asks two questions, judges each
 * tap or timeout, and ends on a reward or end fragment. home() starts the server and then pauses
 * the choreographer, so every game timer advances only through frames() and the durations passed
 * decide which stage is showing. startGame() and answer() build on that: the first builds the game
 * screen from the start screen's intent, the second steps through one countdown and question.
 */
package com.teltelin.swagiq.android.velnovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.privovel.EndFragment;
import app.privovel.RewardFragment;
import app.velnovik.AnswerAdapter;
import app.velnovik.LevelAdapter;

import com.teltelin.swagiq.android.AppHarness;
import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.SwagIQApplication;
import com.teltelin.swagiq.android.api.response.PayoutLevel;
import com.teltelin.swagiq.android.api.response.VelnoVikEnterResponse;
import com.teltelin.swagiq.android.api.response.VelnoVikSettingsResponse;
import com.teltelin.swagiq.android.home.ExtraGamesBottomSheet;
import com.teltelin.swagiq.android.presentation.widgets.ProgressTrackerView;
import com.teltelin.swagiq.android.velnovik.tutorial.TutorialActivity;
import com.teltelin.swagiq.android.waysToEarn.WaysToEarnActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(AppHarness.Runner.class)
public class DailyGameTest extends AppHarness {
    /**
     * The %d is allowedToPlayPerDay. The right answers are index 2 ("Pacific") and index 1 ("2").
     * Two correct pays 25 SB and one correct pays one rejoin. Ann starts with balance 100 and 2
     * lives, so the tests later expect "125 SB" after a perfect score and "3" rejoins after
     * claiming one. Live game 7 starts in 3600 seconds.
     */
    private static final String DATA = "{\"accounts\": [{\"email\": \"ann@example.com\", \"password\": \"secret1\","
            + " \"username\": \"Ann\", \"memberId\": 4242, \"balance\": 100, \"lives\": 2}],"
            + " \"liveGames\": [{\"id\": 7, \"startsIn\": 3600}], \"dailyGame\": {\"numberOfQuestions\": 2,"
            + " \"allowedToPlayPerDay\": %d, \"payoutLevels\": [{\"correct\": 2, \"sb\": 25, \"rejoins\": 0},"
            + " {\"correct\": 1, \"sb\": 0, \"rejoins\": 1}], \"questions\": ["
            + " {\"text\": \"Largest ocean?\", \"answers\": [\"Atlantic\", \"Indian\", \"Pacific\"], \"correct\": 2},"
            + " {\"text\": \"Smallest prime?\", \"answers\": [\"1\", \"2\", \"3\"], \"correct\": 1}]}}";

    /** Logs in and waits for home's data, the tutorial seen or not. */
    private Activity home(int allowedPerDay, boolean tutorialSeen) throws Exception {
        startServer(String.format(DATA, allowedPerDay));
        SwagIQApplication.getInstance().getStore().setTutorialSeen(tutorialSeen);
        Activity home = logIn("ann@example.com", "secret1");
        // The live prize text is filled only once home's data has arrived. Pressing the play
        // button before then would act on an unloaded home.
        assertTrue(waitFor(() -> homeBinding(home).livePrizeText.getText().length() > 0));
        assertEquals(View.VISIBLE, homeBinding(home).playNowButton.getVisibility());
        // From here on frames wait for the looper clock, so the game's timers run only on frames().
        ShadowChoreographer.setPaused(true);
        return home;
    }

    /** Plays from home's button through the start screen; the game screen with its controller. */
    private ActivityController<VelnoVikActivity> startGame(Activity home) throws Exception {
        press(homeBinding(home).playNowButton);
        // This works only when the tutorial is marked seen. With tutorialSeen false, home's button
        // opens the tutorial instead, as the first test shows.
        Activity start = next(home);
        press(start.findViewById(R.id.start_button));
        // The launch is awaited and the game screen is built by hand from its intent, so callers
        // get an ActivityController they can pause and resume later.
        assertTrue(waitFor(() -> shadowOf(start).peekNextStartedActivity() != null));
        return Robolectric.buildActivity(VelnoVikActivity.class, shadowOf(start).getNextStartedActivity()).setup();
    }

    /** The fragment the game screen shows. */
    private static Fragment shown(Activity game) {
        // Each stage of the game replaces the fragment in R.id.root, so this returns the current
        // stage: a question, a reward or the end screen.
        return ((FragmentActivity) game).getSupportFragmentManager().findFragmentById(R.id.root);
    }

    private static List<String> texts(Activity game) {
        return visibleTexts(shown(game).getView());
    }

    /** Waits out the countdown, taps answer (none when -1) after ms of the question, and waits for its result. */
    private static RecyclerView answer(Activity game, int answer, long ms) {
        // 3200 ms covers the countdown, which shows "3" at 100 ms, "2" at 1600 ms and the question
        // at 3200 ms, as the rounds test traces.
        frames(Duration.ofMillis(3200));
        assertTrue(shown(game) instanceof QuestionFragment);
        RecyclerView list = shown(game).getView().findViewById(R.id.answers_list);
        // This is how long the player waits before tapping. For example, 9700 taps just inside the
        // 10-second timer and 10100 lets it run out.
        frames(Duration.ofMillis(ms));
        if (answer >= 0) {
            press(list.getChildAt(answer));
        }
        // The highlighted id is set once the answer is judged, whether by a tap or by the timer.
        // The following 100 ms lets the highlight draw.
        assertTrue(waitFor(() -> ((AnswerAdapter) list.getAdapter()).getHighlightedId() != null));
        frames(Duration.ofMillis(100));
        return list;
    }

    @Test
    public void tutorialFirstGoesOnToTheGameThenHomeOpensTheStart() throws Exception {
        Activity home = home(1, false);
        press(homeBinding(home).playNowButton);
        Activity tutorial = next(home);
        assertTrue(tutorial instanceof TutorialActivity);
        // The tutorial counts as completed as soon as it opens, before any page is turned. That is
        // why home's button opens the start screen at the end of this test.
        assertTrue(SwagIQApplication.getInstance().getStore().isTutorialCompleted());
        frames(Duration.ofMillis(100));
        ViewPager2 pager = tutorial.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertTrue(visibleTexts(pager).contains(tutorial.getResources().getStringArray(R.array.daily_game_tutorial_pages)[0]));
        assertEquals(View.GONE, tutorial.findViewById(R.id.start_button).getVisibility());

        // Two presses of next reach the third and last page. There start_button replaces
        // next_button.
        press(tutorial.findViewById(R.id.next_button));
        frames(Duration.ofMillis(500));
        assertEquals(1, pager.getCurrentItem());
        press(tutorial.findViewById(R.id.next_button));
        frames(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.start_button).getVisibility());
        assertEquals(View.GONE, tutorial.findViewById(R.id.next_button).getVisibility());
        press(tutorial.findViewById(R.id.start_button));
        Activity game = next(tutorial);
        assertTrue(game instanceof VelnoVikActivity);
        // The tutorial finishes as the game opens, so the tutorial is not left behind the game.
        assertTrue(tutorial.isFinishing());
        frames(Duration.ofMillis(100));
        assertEquals(Arrays.asList("Question 1 of 2", "3"), texts(game));

        // Because completion was stored, the same button now goes straight to StartActivity.
        press(homeBinding(home).playNowButton);
        assertTrue(next(home) instanceof StartActivity);
    }

    @Test
    public void startShowsThePayoutsAndEntersOnlyWhilePlaysAreLeft() throws Exception {
        Activity home = home(1, true);
        press(homeBinding(home).playNowButton);
        // The intent is taken rather than followed with next(), so the same intent can build two
        // start screens.
        assertTrue(waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
        // The player opens the start twice, then plays from each in turn.
        Activity first = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        Activity second = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        RecyclerView levels = first.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> levels.getAdapter() != null));
        frames(Duration.ofMillis(100));
        // A 0-correct level with 0 SB is listed even though DATA gives only levels 1 and 2. The
        // list runs upward from zero.
        assertEquals(Arrays.asList("0 correct", "0 SB", "1 correct", "0 SB", "2 correct", "25 SB"), visibleTexts(levels));

        press(first.findViewById(R.id.start_button));
        Activity game = next(first);
        // The server's enter response travels to the game screen as the "game" parcelable,
        // carrying the first question.
        VelnoVikEnterResponse entered = game.getIntent().getParcelableExtra("game");
        assertEquals("Largest ocean?", entered.getFirstQuestion().getText());
        assertFalse(game.isFinishing());
        assertTrue(first.isFinishing());

        // The second start screen still shows its button, but the day's single play was used by
        // the first.
        press(second.findViewById(R.id.start_button));
        Activity none = next(second);
        assertTrue(none instanceof VelnoVikActivity);
        assertTrue(none.isFinishing()); // no plays left: no question, the game screen closes
    }

    @Test
    public void roundsCountDownAskEachQuestionJudgeItAndClaimTheLevelReached() throws Exception {
        Activity home = home(1, true);
        Activity game = startGame(home).get();
        frames(Duration.ofMillis(100));
        assertEquals(Arrays.asList("Question 1 of 2", "3"), texts(game));
        frames(Duration.ofMillis(1500));
        assertEquals(Arrays.asList("Question 1 of 2", "2"), texts(game));
        frames(Duration.ofMillis(1600));
        // "10" is the answer timer in seconds. The answers appear in DATA's order.
        assertEquals(Arrays.asList("10", "Largest ocean?", "Atlantic", "Indian", "Pacific"), texts(game));
        ProgressTrackerView progress = shown(game).getView().findViewById(R.id.progress_tracker);
        assertEquals(2, progress.getTotalSteps());
        assertTrue(progress.getStepResults().isEmpty());

        // Index 2 is "Pacific", the right answer to the first question.
        RecyclerView list = answer(game, 2, 0);
        assertEquals(View.INVISIBLE, shown(game).getView().findViewById(R.id.timer_text).getVisibility());
        // Selected marks the tapped row and activated marks the right one. Both on row 2 means a
        // right answer.
        assertTrue(list.getChildAt(2).isSelected());
        assertTrue(list.getChildAt(2).isActivated()); // right

        // The result stays for 1500 ms before the next question's countdown.
        frames(Duration.ofMillis(1500));
        assertEquals(Arrays.asList("Question 2 of 2", "3"), texts(game));
        // Index 2 here is "3", but the right answer is index 1.
        list = answer(game, 2, 0);
        progress = shown(game).getView().findViewById(R.id.progress_tracker);
        // The tracker is looked up again because each question brings a new fragment. It holds
        // only the earlier questions' results, so this one is not counted yet.
        assertEquals(Arrays.asList(true), progress.getStepResults());
        assertTrue(list.getChildAt(2).isSelected());
        assertTrue(list.getChildAt(1).isActivated()); // wrong: the right one lights up

        frames(Duration.ofMillis(1500));
        assertTrue(shown(game) instanceof RewardFragment); // one right reaches the rejoin level
        assertEquals(Arrays.asList("Correct: ", "1", "Wrong: ", "1", "1 bean", "Claim rejoins"), texts(game));
        // The rejoin reward's button is claim_button, while the SB win uses btn_claim.
        press(shown(game).getView().findViewById(R.id.claim_button));
        assertTrue(waitWithFrames(() -> shown(game) instanceof EndFragment));
        frames(Duration.ofMillis(10_000)); // home reloads every ten seconds
        // Lives go from 2 to 3 after the one rejoin is claimed.
        assertTrue(waitFor(() -> "3".equals(homeBinding(home).rejoinCountText.getText().toString())));
    }

    @Test
    public void perfectScoreClaimsItsWinningsShowsTheEndScreenAndHomeTheNewBalance() throws Exception {
        Activity home = home(1, true);
        Activity game = startGame(home).get();
        // Index 2 and then index 1 are both right, so two correct reaches the 25 SB level.
        answer(game, 2, 0);
        frames(Duration.ofMillis(1500));
        answer(game, 1, 0);
        frames(Duration.ofMillis(1500));
        assertEquals(Arrays.asList("You won!", "25 SB", "Correct: ", "2", "Wrong: ", "0", "Claim SB"), texts(game));

        press(shown(game).getView().findViewById(R.id.btn_claim));
        assertTrue(waitWithFrames(() -> shown(game) instanceof EndFragment));
        View end = shown(game).getView();
        TextView status = end.findViewById(R.id.status_text);
        assertTrue(waitFor(() -> status.getVisibility() == View.VISIBLE)); // today's play is used
        // This is a h:mm:ss countdown until the next play.
        assertTrue(status.getText().toString().matches("\\d+:\\d\\d:\\d\\d"));
        assertEquals("You won 25 SB!", ((TextView) end.findViewById(R.id.reward_text)).getText().toString());
        assertEquals(View.GONE, end.findViewById(R.id.play_now_button).getVisibility());
        assertEquals(View.GONE, end.findViewById(R.id.extra_gameplay_button).getVisibility());
        // The live game's 3600 seconds show as 59:ss because some time has passed on the clock.
        assertTrue(((TextView) end.findViewById(R.id.live_game_start_time_text)).getText().toString().matches("59:\\d\\d"));

        // Return home finishes the game screen, and ways to earn opens WaysToEarnActivity.
        press(end.findViewById(R.id.return_home_button));
        assertTrue(game.isFinishing());
        press(end.findViewById(R.id.ways_to_earn_button));
        assertEquals(WaysToEarnActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        frames(Duration.ofMillis(10_000)); // home reloads every ten seconds
        // 100 + 25 = 125.
        assertTrue(waitFor(() -> "125 SB".equals(homeBinding(home).balanceText.getText().toString())));
    }

    @Test
    public void endScreenFollowsPlaysLeftEarnedPlaysAndTheLiveGame() throws Exception {
        ActivityController<VelnoVikActivity> controller = startGame(home(3, true));
        Activity game = controller.get();
        // Index 0 is wrong for both questions. Zero correct reaches no paying level, so the reward
        // screen is skipped.
        answer(game, 0, 0);
        frames(Duration.ofMillis(1500));
        answer(game, 0, 0);
        frames(Duration.ofMillis(1500));
        assertTrue(shown(game) instanceof EndFragment); // below every payout level
        View end = shown(game).getView();
        assertEquals(View.GONE, end.findViewById(R.id.reward_text).getVisibility());
        // One of three played, none earned beyond the first: the extra-gameplay offer
        assertTrue(waitFor(() -> end.findViewById(R.id.extra_gameplay_button).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, end.findViewById(R.id.play_now_button).getVisibility());
        press(end.findViewById(R.id.extra_gameplay_button));
        frames(Duration.ofMillis(100));
        assertNotNull(((FragmentActivity) game).getSupportFragmentManager()
                .findFragmentByTag(ExtraGamesBottomSheet.class.getSimpleName()));

        // The server grants an extra play. Pausing and resuming makes the end screen fetch its
        // state again, so play now appears.
        server.earnDailyPlay("ann@example.com");
        controller.pause().resume();
        assertTrue(waitFor(() -> end.findViewById(R.id.play_now_button).getVisibility() == View.VISIBLE));
        press(end.findViewById(R.id.play_now_button));
        assertEquals(StartActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        // Once live game 7 opens, the end screen shows the paused message and hides play now.
        server.openLiveGame(7);
        controller.pause().resume();
        TextView status = end.findViewById(R.id.status_text);
        assertTrue(waitFor(() -> status.getVisibility() == View.VISIBLE));
        assertEquals(game.getString(R.string.live_game_paused_message), status.getText().toString());
        assertEquals(View.GONE, end.findViewById(R.id.play_now_button).getVisibility());
    }

    @Test
    public void aLateTapIsSentOnceAndAnUnansweredQuestionCountsWrong() throws Exception {
        Activity game = startGame(home(1, true)).get();
        // Tapped just before the time is up; the timer then ends during the result pause.
        answer(game, 2, 9_700);
        frames(Duration.ofMillis(1500));
        // With no tap and 10100 ms elapsed, the timer reads 0 and the right answer (index 1)
        // lights up.
        RecyclerView list = answer(game, -1, 10_100);
        assertEquals("0", ((TextView) shown(game).getView().findViewById(R.id.timer_text)).getText().toString());
        assertTrue(list.getChildAt(1).isActivated());
        ProgressTrackerView progress = shown(game).getView().findViewById(R.id.progress_tracker);
        assertEquals(Arrays.asList(true), progress.getStepResults());
        frames(Duration.ofMillis(1500));
        assertTrue(shown(game) instanceof RewardFragment);
        assertEquals(Arrays.asList("Correct: ", "1", "Wrong: ", "1", "1 bean", "Claim rejoins"), texts(game));
    }

    @Test
    public void payoutLevelsCoverEveryScoreFromZero() {
        // The settings omit allowedToPlayPerDay, so it defaults to 1. The levels come in
        // descending order.
        VelnoVikSettingsResponse settings = SwagIQApplication.getGson().fromJson("{\"success\": true, \"settings\": {"
                + "\"numberOfQuestions\": 6, \"secondsToAnswer\": 10, \"secondsBetweenQuestions\": 3, \"payoutLevels\": ["
                + "{\"correct\": 5, \"sb\": 50, \"rejoins\": 0}, {\"correct\": 2, \"sb\": 10, \"rejoins\": 1}]}}",
                VelnoVikSettingsResponse.class);
        List<PayoutLevel> levels = settings.getSettings().getPayoutLevels();
        assertEquals(1, settings.getSettings().getAllowedToPlayPerDay());
        // Parsing sorts the levels ascending and fills the ranges, adding a 0 level. Each upper
        // bound is the next level's start minus one: 2−1=1 and 5−1=4. The top level has no upper
        // bound (null).
        assertEquals(Arrays.asList(new PayoutLevel(0, 1, 0, 0), new PayoutLevel(2, 4, 10, 1), new PayoutLevel(5, null, 50, 0)), levels);

        LevelAdapter adapter = new LevelAdapter(levels);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < levels.size(); i++) {
            // Each holder is created on a throwaway FrameLayout and bound directly, with no
            // RecyclerView.
            LevelAdapter.LevelViewHolder holder = adapter.onCreateViewHolder(new android.widget.FrameLayout(SwagIQApplication.getInstance()), 0);
            adapter.onBindViewHolder(holder, i);
            shown.add(((TextView) holder.itemView.findViewById(R.id.level_text)).getText() + " "
                    + ((TextView) holder.itemView.findViewById(R.id.reward_text)).getText());
        }
        assertEquals(Arrays.asList("0 to 1 correct 0 SB", "2 to 4 correct 10 SB", "5 correct 50 SB"), shown);
    }

    @Test
    public void dailyChallengeLinkOpensTheStartOnceHomeHasLoaded() throws Exception {
        startServer(String.format(DATA, 1));
        SwagIQApplication.getInstance().getStore().setTutorialSeen(true);
        // As the AppsFlyer deep-link listener does for /dailytriviachallenge
        SwagIQApplication.getInstance().getRouter().route("oneLinkChallenge");
        // The route is set before login, so home acts on the pending route once it has loaded.
        Activity home = logIn("ann@example.com", "secret1");
        Activity start = next(home);
        assertTrue(start instanceof StartActivity);
        assertNotNull(start.getIntent().getStringExtra("partner_hash"));
        // Opening the start screen consumes the pending route.
        assertFalse(SwagIQApplication.getInstance().getRouter().hasPending());
    }
}
