/*
 * Drives the live trivia game from end to end. play logs in while the server's show is open, home
 * joins it and opens GameActivity, and the helpers then move the server through questions, results
 * and winners while the test checks the screen, the dialogs and the server's call counts. onLooper
 * swaps the game's Timer for one that posts to the main looper, so every tested step driven by the
 * timer advances only through idle or the frame-stepping waits. The server field is shared, and
 * play starts the server only if no test has started it yet. The rules region checks single
 * behaviours: late joiners, late answer replies, scroll position, a lost connection, question
 * decryption and the types of socket messages.
 */
package com.teltelin.swagiq.android.trivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.connection.BanUpdate;
import app.connection.ChatMessage;
import app.connection.CommentReply;
import app.connection.DataUpdate;
import app.connection.PromoMessage;
import app.connection.SponsorMessage;
import app.connection.StatusUpdate;
import app.connection.SystemMessage;
import app.connection.WebSocketClient;
import app.connection.WelcomeMessage;
import app.connection.WsMessage;
import app.dialogs.ActionDialog;
import app.dialogs.ClaimSuccessDialog;
import app.dialogs.InfoDialog;
import app.dialogs.MessageDialog;
import app.dialogs.RetryDialog;
import app.dialogs.SponsorDialog;
import app.dialogs.SwagCodeDialog;
import app.dialogs.WinnerDialog;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.Gson;
import com.teltelin.swagiq.android.AppHarness;
import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.SwagIQApplication;
import com.teltelin.swagiq.android.home.HomeActivity;
import com.teltelin.swagiq.android.models.Episode;
import com.teltelin.swagiq.android.models.GameWinnerRow;

import comments.SelectedComment;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The live game, joined from home as a player does, against the stand-in's live show, which the
 * tests drive step by step. The game's timer runs on the main looper (see onLooper).
 */
@RunWith(AppHarness.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest extends AppHarness {
    /**
     * Two accounts, the second a global moderator. There is one live game with id 7 and uuid u-7,
     * a 500 dollar grand prize and 500 SB prize, a sponsor, one swag code worth 100 SB and three
     * comments. It has two questions with 3 seconds to answer each: the first is worth 5 SB with
     * answer index 1 correct, the second has index 0 correct.
     */
    static final String DATA = "{\"accounts\": ["
            + "{\"email\": \"ann@example.com\", \"password\": \"secret1\", \"username\": \"Ann\"},"
            + "{\"email\": \"mod@example.com\", \"password\": \"secret1\", \"username\": \"Mo\", \"globalMod\": true}],"
            + " \"liveGames\": [{\"id\": 7, \"uuid\": \"u-7\", \"grandPrizeDollars\": 500, \"prizeSb\": 500,"
            + " \"confirmSb\": true,"
            + " \"sponsor\": {\"header\": \"Acme\", \"link\": \"https://www.rewards.example/acme\"},"
            + " \"swagcodes\": [{\"code\": \"ACME-1\", \"sb\": 100, \"expiresIn\": 600}],"
            + " \"comments\": [{\"userName\": \"Bob\", \"text\": \"Hi\"}, {\"userName\": \"Cy\", \"text\": \"Go\"},"
            + " {\"userName\": \"Di\", \"text\": \"Spam\"}],"
            + " \"questions\": [{\"text\": \"Red planet?\", \"answers\": [\"Venus\", \"Mars\"], \"correct\": 1, \"sb\": 5,"
            + " \"secondsToAnswer\": 3}, {\"text\": \"Spider legs?\", \"answers\": [\"Eight\", \"Six\"], \"correct\": 0,"
            + " \"secondsToAnswer\": 3}]}]}";

    /** Logs in while the show is open: home joins it and opens the game, whose socket connects. */
    private GameActivity play(String email) throws Exception {
        return play(email, DATA);
    }

    private GameActivity play(String email, String data) throws Exception {
        // A test that has already started the server, for example to put a question up before
        // joining, keeps that state: game 7 is not opened again.
        if (server == null) {
            startServer(data);
            server.openLiveGame(7);
        }
        // next gives the GameActivity that home started after a successful join.
        GameActivity game = (GameActivity) next(logIn(email, "secret1"));
        // The timer is swapped before any question is asked, so its countdown runs on the looper's
        // clock.
        onLooper(game);
        // The first comment row only appears once the socket has connected and delivered the chat.
        assertTrue(waitFor(() -> game.commentsList.getChildCount() > 0));
        return game;
    }

    /**
     * Moves the game's timer tasks (countdown, winner delay, socket check) onto the main looper,
     * whose clock then moves only when a test waits or idles: frames are paused, so animations
     * do not run it on.
     */
    private static void onLooper(GameActivity game) throws Exception {
        // With frames paused, idling the looper no longer produces frames on its own.
        ShadowChoreographer.setPaused(true);
        // The old timer is cancelled so nothing runs on its thread. TriviaGame's private timer
        // field is set by reflection, so the controller and the activity share the same
        // LooperTimer.
        game.timer.cancel();
        game.timer = new LooperTimer();
        Field timer = TriviaGame.class.getDeclaredField("timer");
        timer.setAccessible(true);
        timer.set(game.gameController, game.timer);
        // checkWsTimeout is private and is called by reflection every 5 seconds of looper time,
        // the first time after 5 seconds. A reflective failure fails the test as an
        // AssertionError.
        Method check = GameActivity.class.getDeclaredMethod("checkWsTimeout");
        check.setAccessible(true);
        game.timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                try {
                    check.invoke(game);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }, 5000, 5000);
    }

    /**
     * LooperTimer keeps Timer's type so it can fill the timer fields, but it runs nothing on a
     * thread of its own. The constructor cancels the daemon base timer at once, and the two
     * overridden methods become delayed posts to the main handler. Only schedule(task, delay) and
     * scheduleAtFixedRate(task, delay, period) are redirected; the other overloads still reach the
     * cancelled base timer.
     */
    private static final class LooperTimer extends Timer {
        private final Handler main = new Handler(Looper.getMainLooper());

        LooperTimer() {
            super(true);
            super.cancel();
        }

        @Override
        public void schedule(TimerTask task, long delay) {
            main.postDelayed(task, delay);
        }

        @Override
        public void scheduleAtFixedRate(TimerTask task, long delay, long period) {
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    task.run();
                    // Fixed rate becomes a repost after each run, so each period counts from the
                    // end of the last run. A task that throws is never reposted.
                    main.postDelayed(this, period);
                }
            }, delay);
        }

        @Override
        public void cancel() {
            // With a null token, every pending post of this handler is removed, which means every
            // task of this timer, because the handler belongs to it alone.
            main.removeCallbacksAndMessages(null);
        }
    }

    private static void idle(int seconds) {
        // idleFor moves the looper's clock ahead and runs whatever falls due in that time, such as
        // countdown ticks or the winner delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void ask(GameActivity game) {
        server.nextQuestion();
        // The question is shown only after the socket message has reached the game on the main
        // looper.
        assertTrue(waitFor(() -> game.txtQuestion.isShown()));
    }

    private static void tap(GameActivity game, int answer) {
        press(game.lytAnswers.getChildAt(answer).findViewById(R.id.answer_click_area));
    }

    /** Taps an answer and waits until the stand-in has it. */
    private void answer(GameActivity game, int answer) {
        // The count taken before the tap tells this answer apart from earlier ones: with 1 before,
        // the wait ends at 2.
        int before = server.calls("/trivia/answer");
        tap(game, answer);
        assertTrue(waitFor(() -> server.calls("/trivia/answer") > before));
    }

    /** Closes the question; the game then asks whether the player is still in. */
    private void results(GameActivity game) {
        // The game's reaction to results is a check_eliminated call. Waiting for that call and
        // then settling lets its reply reach the screen.
        int checks = server.calls("/trivia/check_eliminated");
        server.showResults();
        assertTrue(waitFor(() -> server.calls("/trivia/check_eliminated") > checks));
        settle();
    }

    private static void click(DialogFragment dialog, int id) {
        press(dialog.getDialog().findViewById(id));
    }

    /** Every wait of this test moves the paused frames on (waitWithFrames). */
    protected static boolean waitFor(BooleanSupplier condition) {
        return waitWithFrames(condition);
    }

    /** Lets the replies to what was just sent arrive. */
    private static void settle() {
        // The condition never holds, so this always waits the full 300 with frames and returns
        // false.
        waitWithFrames(() -> false, 300);
    }

    @Test
    public void joinWhileAnotherDevicePlaysShowsTheMessageAndOpensNothing() throws Exception {
        startServer(DATA);
        server.openLiveGame(7);
        // The account is already playing elsewhere before login. The join fails, home shows the
        // game error dialog after one join call, and no activity is started.
        assertEquals(0, server.playOnAnotherDevice("ann@example.com"));

        Activity home = logIn("ann@example.com", "secret1");
        assertTrue(waitFor(() -> dialog(home, "tag_dialog_game_error") instanceof MessageDialog));
        assertEquals(1, server.calls("/trivia/join"));
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void playShowsTheQuestionsDecryptedKeepsInWhoAnswersRightAndEndsWithTheWinners() throws Exception {
        // A primary video link with a {viewId} placeholder is added. Only the player's built URI
        // is checked, where the placeholder holds the presenter's game id, not playback.
        GameActivity game = play("ann@example.com", DATA.replace("\"confirmSb\": true,",
                "\"confirmSb\": true, \"videoLinks\": {\"primary\": \"http://127.0.0.1:1/live/{viewId}.m3u8\"},"));
        assertEquals(7, game.presenter.getEpisode().getId());
        assertEquals("1", game.txtViewerCount.getText().toString());
        // The grand prize appears in dollars in the centre text, while the viewer count comes from
        // the single connected socket.
        assertEquals("$500", game.txtCenter.getText().toString());
        SimpleExoPlayer player = (SimpleExoPlayer) game.vpMain.getPlayer();
        assertEquals("http://127.0.0.1:1/live/" + game.presenter.getGameId() + ".m3u8",
                player.getCurrentMediaItem().playbackProperties.uri.toString());

        ask(game);
        assertEquals("Red planet?", game.txtQuestion.getText().toString());
        assertEquals(Arrays.asList("Venus", "Mars"), visibleTexts(game.lytAnswers));
        answer(game, 1);
        // A second tap after an answer is ignored: the answer count is still 1 after results, and
        // the player stays in.
        tap(game, 0);
        results(game);
        assertEquals(1, server.calls("/trivia/answer"));
        assertFalse(game.txtEliminated.isShown());

        ask(game);
        assertEquals("Spider legs?", game.txtQuestion.getText().toString());
        // Idling the 3 seconds allowed runs the countdown out and shows time's up. The tap that
        // follows sends nothing, so the missed answer eliminates the player.
        idle(3);
        assertTrue(game.txtTimesUp.isShown());
        tap(game, 0);
        results(game);
        assertEquals(1, server.calls("/trivia/answer"));
        assertTrue(waitFor(() -> game.txtEliminated.isShown()));

        // For an eliminated player the winners step shows the no-winner container and then the
        // claim dialog, after one complete call.
        server.showWinners();
        assertTrue(waitFor(() -> game.contWinnersNo.isShown()));
        assertTrue(waitFor(() -> dialog(game, "tag_claim") instanceof ClaimSuccessDialog));
        assertEquals(1, server.calls("/trivia/complete"));
    }

    @Test
    public void earnedSbIsConfirmedAfterTheInterstitialThenTheSwagCodeIsOffered() throws Exception {
        GameActivity game = play("ann@example.com");
        // Only the first question is answered right, earning its 5 SB. The second goes unanswered,
        // so the player reaches the claim dialog instead of the winner dialog.
        ask(game);
        answer(game, 1);
        results(game);
        ask(game);
        results(game);
        server.showWinners();
        assertTrue(waitFor(() -> dialog(game, "tag_claim") != null));
        DialogFragment claim = dialog(game, "tag_claim");
        assertTrue(visibleTexts(claim.getDialog().getWindow().getDecorView()).contains("You earned\n5 SB"));

        // The claim's share text leads to one confirm_sb call. A settle plus one second of looper
        // time then brings the swag code dialog and one apm-129 call.
        click(claim, R.id.shareSbText);
        assertTrue(waitFor(() -> server.calls("/trivia/confirm_sb") == 1));
        settle();
        idle(1);
        assertTrue(waitFor(() -> dialog(game, "tag_swagcode_redeem") instanceof SwagCodeDialog));
        assertEquals(1, server.calls("apm-129"));
        TextView code = dialog(game, "tag_swagcode_redeem").getDialog().findViewById(R.id.code);
        assertEquals("ACME-1", code.getText().toString());

        // A fresh home reads the balance after the game: 5 SB from the first question.
        Activity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(waitFor(() -> "5 SB".equals(homeBinding(again).balanceText.getText().toString())));
    }

    @Test
    public void aWinnerSharesRedeemsTheSwagCodeAndOpensTheSponsor() throws Exception {
        GameActivity game = play("ann@example.com");
        DialogFragment winner = win(game);

        // Sharing from the winner dialog asks the server for an invite link once.
        click(winner, R.id.share_button);
        assertTrue(waitFor(() -> server.calls("/profile/invite_link") == 1));
        click(winner, R.id.enter_info_button);
        assertTrue(waitFor(() -> dialog(game, "tag_swagcode_redeem") instanceof SwagCodeDialog));
        DialogFragment code = dialog(game, "tag_swagcode_redeem");
        // The redeem action leads to one apm-130 call. Settle and one second of looper time let
        // its reply land before the dialog is closed.
        click(code, R.id.actionButton);
        assertTrue(waitFor(() -> server.calls("apm-130") == 1));
        settle();
        idle(1);
        // Closing the code dialog opens the sponsor dialog, because DATA has a sponsor.
        click(code, R.id.backImage);
        assertTrue(waitFor(() -> dialog(game, "tag_sponsor") instanceof SponsorDialog));
        click(dialog(game, "tag_sponsor"), R.id.sponsor_logo);
        Intent link = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The sponsor logo opens a VIEW intent whose url query parameter carries the sponsor's
        // link.
        assertEquals("https://www.rewards.example/acme", link.getData().getQueryParameter("url"));

        Activity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The balance is 605 SB: 500 for winning, 100 from the swag code and 5 from the first
        // question.
        assertTrue(waitFor(() -> "605 SB".equals(homeBinding(again).balanceText.getText().toString())));
    }

    @Test
    public void aWinnerWithoutASponsorSeesPanelTwoSlideInThenTheSwagCode() throws Exception {
        // Removing the sponsor entry from DATA leaves a game with no sponsor.
        GameActivity game = play("ann@example.com", DATA.replace(" \"sponsor\": {\"header\": \"Acme\","
                + " \"link\": \"https://www.rewards.example/acme\"},", ""));
        DialogFragment winner = win(game);
        click(winner, R.id.enter_info_button);
        assertTrue(winner.getDialog().isShowing()); // while panel two slides in
        assertTrue(waitFor(() -> dialog(game, "tag_swagcode_redeem") instanceof SwagCodeDialog));
    }

    /** Plays both questions right and gives the winner dialog that follows the winners. */
    private DialogFragment win(GameActivity game) {
        // Both questions are answered right. The winners container must list one winner, the
        // player and 500 SB. The winner dialog appears only after the complete call and 3 seconds
        // of looper time.
        ask(game);
        answer(game, 1);
        results(game);
        ask(game);
        answer(game, 0);
        results(game);
        server.showWinners();
        assertTrue(waitFor(() -> game.contWinnersYes.isShown()));
        assertTrue(waitFor(() -> visibleTexts(game.contWinners).containsAll(Arrays.asList("1 Winner!", "Ann", "500 SB"))));
        assertTrue(waitFor(() -> server.calls("/trivia/complete") == 1));
        settle();
        idle(3);
        assertTrue(waitFor(() -> dialog(game, "tag_winner") instanceof WinnerDialog));
        return dialog(game, "tag_winner");
    }

    @Test
    public void chatShowsCommentsAndAModeratorTakesThemOut() throws Exception {
        GameActivity game = play("mod@example.com");
        // Each row reads as username, two spaces, then the text.
        assertEquals(Arrays.asList("Bob  Hi", "Cy  Go", "Di  Spam"), visibleTexts(game.commentsList));
        press(game.btnCommentsShow);
        game.etCommentsInput.setText("Hello");
        press(game.btnCommentsSend);
        assertTrue(waitFor(() -> visibleTexts(game.commentsList).contains("Mo  Hello")));

        // The moderator's own comment pushes the list to four rows. Each pass presses the top row,
        // picks option 0, 1, then 2 from its popup and confirms, so Bob, Cy and Di go in turn and
        // 3, 2, then 1 rows remain.
        for (int option = 0; option < 3; option++) {
            press(game.commentsList.getChildAt(0));
            AlertDialog popup = (AlertDialog) dialog(game, "comment_popup").getDialog();
            ListView options = popup.getListView();
            options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
            press(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            int left = 3 - option;
            assertTrue(waitFor(() -> visibleTexts(game.commentsList).size() == left));
        }
        assertEquals(Arrays.asList("Mo  Hello"), visibleTexts(game.commentsList));
        assertEquals(1, server.calls("/comments/delete"));
        // Option 0 deletes and the other two options moderate, which gives one delete call and two
        // moderate calls.
        assertEquals(2, server.calls("/comments/moderate"));
    }

    @Test
    public void aDroppedConnectionShowsAndReconnectsAndTheGameEndsWhenAnotherDeviceTakesIt() throws Exception {
        GameActivity game = play("ann@example.com");
        // Going offline shows the tech-problems view as soon as setOnline returns, and the socket
        // closes, so the server counts no viewers. Coming back online hides the view and
        // reconnects.
        setOnline(false);
        assertEquals(View.VISIBLE, game.containerTechProblems.getVisibility());
        assertTrue(waitFor(() -> server.liveViewers() == 0));
        setOnline(true);
        assertEquals(View.GONE, game.containerTechProblems.getVisibility());
        assertTrue(waitFor(() -> server.liveViewers() == 1));

        setOnline(false);
        assertTrue(waitFor(() -> server.liveViewers() == 0));
        // While the player is offline, the account starts playing on another device. On reconnect
        // the game finishes, and a home opened with createIntent(game, true) shows the game error
        // dialog.
        assertEquals(0, server.playOnAnotherDevice("ann@example.com"));
        setOnline(true);
        assertTrue(waitFor(game::isFinishing));
        Activity again = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createIntent(game, true)).setup().get();
        assertTrue(dialog(again, "tag_dialog_game_error") instanceof MessageDialog);
    }

    /** The device goes off or on line; the change reaches the game after its receiver's delay. */
    private static void setOnline(boolean online) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network means offline. The connectivity broadcast then reaches the
        // registered receivers.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // idle(1) covers the receiver's delay, and the plain idle runs whatever that delayed step
        // posted.
        idle(1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backAsksToConfirmAndLeavingReturnsHome() throws Exception {
        GameActivity game = play("ann@example.com");
        game.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Leave Game", confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The positive button keeps the player in the game; the negative one, labelled Leave Game,
        // finishes it.
        press(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        settle();
        assertFalse(game.isFinishing());

        game.onBackPressed();
        press(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(waitFor(game::isFinishing));
    }

    // region rules

    @Test
    public void aPlayerWhoJoinsAfterTheFirstQuestionIsOutAndToldSo() throws Exception {
        startServer(DATA);
        server.openLiveGame(7);
        // A question is already up when the player joins, so the player is out from the start.
        server.nextQuestion();
        List<MediaPlayer> sounds = new ArrayList<>();
        // Every MediaPlayer created from here on is recorded, so the test can check that no sound
        // is made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        GameActivity game = play("ann@example.com");
        assertTrue(dialog(game, "dialogEliminated") instanceof InfoDialog);
        assertTrue(waitFor(() -> game.txtEliminated.isShown()));
        assertEquals("Red planet?", game.txtQuestion.getText().toString());
        idle(3);
        assertEquals(Arrays.asList(), sounds); // the timer and its beeps are not for a player who is out
    }

    @Test
    public void aReplyToAnAnswerThatComesAfterItsQuestionLeavesTheNextOneOpen() throws Exception {
        GameActivity game = play("ann@example.com");
        ask(game);
        // The tap is not waited on, so its reply can still be in flight when the question is
        // cleared.
        tap(game, 1);
        // The reply is on its way to the main thread when the question is cleared.
        assertTrue(waitWithoutLooper(() -> server.answered("/trivia/answer")));
        // The half-second wait lets the reply be posted to the main looper without running it.
        // clear then drops the question before the reply is handled, and the next question must
        // still take an answer.
        Thread.sleep(300);
        game.gameController.clear();
        server.showResults();
        settle();
        server.nextQuestion();
        assertTrue(waitFor(() -> "Spider legs?".equals(game.txtQuestion.getText().toString())));
        answer(game, 0);
    }

    @Test
    public void newCommentsLeaveTheListWhereTheReaderScrolledIt() throws Exception {
        StringBuilder many = new StringBuilder();
        // Thirty extra comments make the list longer than its view, so it can scroll.
        for (int i = 0; i < 30; i++) {
            many.append("{\"userName\": \"Fan").append(i).append("\", \"text\": \"Go\"}, ");
        }
        GameActivity game = play("ann@example.com", DATA.replace("\"comments\": [", "\"comments\": [" + many));
        RecyclerView list = game.commentsList;
        press(game.btnCommentsShow);
        // The list is scrolled to the top. The private setScrollState then marks a drag followed
        // by idle, so the list counts as moved by the reader.
        list.scrollToPosition(0);
        frames(Duration.ofMillis(100));
        Method scrollState = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        scrollState.setAccessible(true);
        scrollState.invoke(list, RecyclerView.SCROLL_STATE_DRAGGING); // the reader drags the list up
        scrollState.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
        int count = list.getAdapter().getItemCount();

        game.etCommentsInput.setText("Hello");
        press(game.btnCommentsSend);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > count));
        frames(Duration.ofSeconds(1));
        // After the new comment arrives, the first visible row is still row 0: the list does not
        // jump to the newest comment.
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    /** Waits without running the main looper; false after ten seconds. */
    private static boolean waitWithoutLooper(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms against wall-clock time and never idles the looper, so main-thread
        // work stays queued.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    @Test
    @Config(instrumentedPackages = "com.teltelin.swagiq.android.trivia") // its clock follows the looper's
    public void aConnectionLostForGoodEndsTheGameWithHomesNetworkError() throws Exception {
        GameActivity game = play("ann@example.com");
        ask(game);
        // With the server gone, the tap's answer cannot be sent, and the game shows its network
        // error dialog.
        server.shutdown();
        tap(game, 1);
        assertTrue(waitFor(() -> dialog(game, "dlgNetworkError") instanceof ActionDialog));
        // what the framework does to restore the dialog, as after a rotation
        assertTrue(game.getSupportFragmentManager().getFragmentFactory()
                .instantiate(game.getClassLoader(), ActionDialog.class.getName()) instanceof ActionDialog);
        // Thirty seconds of looper time end the game. Home opened after it shows a RetryDialog
        // under the same tag.
        idle(30);
        assertTrue(game.isFinishing());
        Activity again = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createIntent(game, true)).setup().get();
        assertTrue(dialog(again, "dlgNetworkError") instanceof RetryDialog);
    }

    @Test
    public void aQuestionIsDecryptedWithTheKeyDerivedFromTheGamesUuid() throws Exception {
        // The server supplies encrypt, which turns text into textEnc2 values for a given uuid.
        startServer(DATA);
        Gson gson = SwagIQApplication.getGson();
        ChatMessage msg = gson.fromJson("{\"code\": 42, \"gameViewState\": \"Question\", \"currentQuestion\": {\"id\": 1,"
                + " \"textEnc2\": \"" + server.encrypt("u-9", "Red planet?") + "\", \"answers\": [{\"id\": 11,"
                + " \"textEnc2\": \"" + server.encrypt("u-9", "Mars") + "\"}]}}", ChatMessage.class);
        // The game is built with no activity and episode uuid u-9, so it can decrypt the question
        // only from that uuid.
        TriviaGame game = new TriviaGame(null, new CompositeDisposable(), new Timer(true), "v1",
                gson.fromJson("{\"uuid\": \"u-9\"}", Episode.class));

        // A code-42 message in the Question state makes the game decrypt the question text and
        // each answer text.
        game.onGameStateChanged(msg);
        assertEquals("Red planet?", game.question.getText());
        assertEquals("Mars", game.question.getAnswers().get(0).getText());
    }

    @Test
    public void eachSocketMessageIsBuiltAsTheTypeItsCodeNames() throws Exception {
        List<WsMessage> got = new ArrayList<>();
        // Nothing listens at this address. The callbacks only collect what they are given.
        WebSocketClient client = new WebSocketClient("ws://127.0.0.1:1/sock", new WebSocketClient.Callback() {
            public void onFailure(Throwable t) { }
            public void onMessage(WsMessage msg) { got.add(msg); }
            public void onRejected() { }
            public void onOpen() { }
            public void onClosed() { }
        });
        // The private listener and socket are read by reflection, so the messages go straight to
        // the OkHttp listener with no server involved.
        Field listener = WebSocketClient.class.getDeclaredField("listener");
        Field socket = WebSocketClient.class.getDeclaredField("socket");
        listener.setAccessible(true);
        socket.setAccessible(true);
        // Single quotes keep the JSON readable here and are turned into double quotes before each
        // message is sent.
        for (String msg : new String[] {
                "{'code': 21, 'gameViewState': 'Question', 'currentQuestion': {'id': 3}}",
                "{'code': 31, 'comments': [{'id': 'c1', 'userId': 5, 'userName': 'Bob', 'text': 'Hi'}]}",
                "{'code': 32}",
                "{'code': 33, 'viewers': 12, 'grandPrizeDollars': 700}",
                "{'code': 41, 'commentId': 'c1', 'action': 2}",
                "{'code': 42, 'gameViewState': 'Results'}",
                "{'code': 44}",
                "{'code': 49, 'count': 1, 'sponsor': {'header': 'Acme'}, 'sponsors': [{'userName': 'Ann', 'sb': 50}]}"}) {
            ((WebSocketListener) listener.get(client)).onMessage((WebSocket) socket.get(client), msg.replace('\'', '"'));
        }
        client.disconnect();
        // Idling the looper lets any callbacks posted there run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Each code maps to one type: 21 Welcome, 31 System, 32 the plain WsMessage, 33
        // DataUpdate, 41 Promo, 42 Chat, 44 Status and 49 Sponsor.
        assertEquals(Arrays.asList(WelcomeMessage.class, SystemMessage.class, WsMessage.class, DataUpdate.class,
                PromoMessage.class, ChatMessage.class, StatusUpdate.class, SponsorMessage.class),
                got.stream().map(Object::getClass).collect(Collectors.toList()));
        assertEquals(Arrays.asList(21, 31, 32, 33, 41, 42, 44, 49),
                got.stream().map(WsMessage::getType).collect(Collectors.toList()));
        assertEquals(GamePhase.Question, ((WelcomeMessage) got.get(0)).getGameViewState());
        assertEquals(3, ((WelcomeMessage) got.get(0)).getCurrentQuestion().getId());
        // The code-31 message is read through CommentReply, so a SystemMessage must be one.
        SelectedComment comment = ((CommentReply) got.get(1)).getComments().get(0);
        assertEquals(Arrays.asList("c1", 5, "Bob", "Hi"),
                Arrays.asList(comment.getCommentId(), comment.getAuthorId(), comment.getAuthorName(), comment.getText()));
        assertEquals(12, ((DataUpdate) got.get(3)).getViewers());
        assertEquals(700, ((DataUpdate) got.get(3)).getGrandPrizeDollars());
        // The code-41 PromoMessage is read as a BanUpdate, which gives the comment it targets.
        assertEquals("c1", ((BanUpdate) got.get(4)).getCommentId());
        assertEquals(GamePhase.Results, ((ChatMessage) got.get(5)).getGameViewState());
        SponsorMessage winners = (SponsorMessage) got.get(7);
        assertEquals(1, winners.getCount());
        assertEquals("Acme", winners.getSponsor().getName());
        // The sponsors list of a code-49 message becomes its winners, as GameWinnerRow entries.
        assertEquals("Ann", ((GameWinnerRow) winners.getWinners().get(0)).getUserName());
    }

    // endregion
}
