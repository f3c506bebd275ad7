/*
 * Runs one live trivia game from server state messages. onGameStateChanged decrypts each new
 * question with a key built in the constructor and makes it current, and start schedules one
 * CountdownTask per second on the shared timer. selectAnswer sends the player's pick to the
 * backend, and handleSubmission applies the reply. After the game, markCompleted reports
 * completion once and then sends the player to a winner screen, a coin award or a prize claim,
 * which the swagcode methods fetch, show and redeem. Views are reached through notifyViews
 * callbacks on the TriviaView interface.
 */
package com.teltelin.swagiq.android.trivia;

import presenter.BasePresenter;

import app.appsflyer.AppsFlyerTracker;
import app.connection.ChatMessage;
import app.connection.SponsorMessage;
import crypto.AES;
import prefs.CounterPreferences;

import app.log.Logger;
import app.log.LoggerFactory;

import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.SwagIQApplication;
import com.teltelin.swagiq.android.api.ApiManager;
import com.teltelin.swagiq.android.api.response.BaseResponse;
import com.teltelin.swagiq.android.api.sb.SBApiResponse;
import com.teltelin.swagiq.android.api.sb.SBSwagcodeResponse;
import com.teltelin.swagiq.android.models.Answer;
import com.teltelin.swagiq.android.models.Episode;
import com.teltelin.swagiq.android.models.LRCallback;
import com.teltelin.swagiq.android.models.Question;
import com.teltelin.swagiq.android.models.SBConfig;
import com.teltelin.swagiq.android.models.Sponsor;
import com.teltelin.swagiq.android.models.SubmissionResult;
import com.teltelin.swagiq.android.models.Swagcode;
import com.urbanairship.UAirship;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import javax.crypto.spec.SecretKeySpec;

import debug.DebugFlags;

import com.teltelin.swagiq.android.trivia.TriviaGame.TriviaView;

/**
 * Presenter for one live trivia game. Per-question answer state moves from OPEN to SELECTED, then
 * to SUBMITTED, FAILED or TIMED_OUT, and clear puts it back to OPEN. Methods that touch that
 * state lock on this instance.
 */
public class TriviaGame extends BasePresenter<TriviaView> {

    private static final Logger log = LoggerFactory.getLogger(TriviaGame.class);
    /**
     * Passed in by the creator. checkEliminated, confirmSb, completeGame, redeemSwagcode and both
     * answer submissions add their subscriptions here, but fetchSwagcode does not.
     */
    private final CompositeDisposable disposables;
    /**
     * Shared timer; start schedules one CountdownTask per second of the current question on it.
     */
    private final Timer timer;
    private boolean started; // flag to indicate that the countdown has started
    /**
     * Every write to this happens under this instance's lock: in clear, onTimeUp, selectAnswer's
     * synchronized block and handleSubmission.
     */
    private AnswerState state = AnswerState.OPEN;
    /**
     * Package-private so CountdownTask can read the total seconds. It is null from clear until the
     * next question message arrives.
     */
    Question question;
    /**
     * Set by setWinners. completeGame, claimSwagcode and handleSwagcode read its sponsor to decide
     * whether a physical prize exists.
     */
    private SponsorMessage winners;

    /**
     * A value of -1 in this field and selectedIndex means nothing is chosen. handleSubmission can
     * replace both when the server moves the answer.
     */
    private int answerId = -1;
    private int selectedIndex = -1;
    private SubmissionResult submission;
    private final String gameId;
    private boolean resultsShown;
    private Episode episode;
    private boolean eliminated;
    private boolean completed;
    private boolean completeRequested;
    /**
     * Set by start. Each answer submission reports the milliseconds elapsed since this moment.
     */
    private long startTime;
    /**
     * Set whenever the countdown ends, even if an answer was already chosen. The answer state
     * becomes TIMED_OUT only when nothing was chosen, or when the server rejects a submission with
     * 50007.
     */
    private boolean timedOut;
    private boolean answerLocked;
    private boolean resultsPending;
    /**
     * Built once in the constructor and used to decrypt the text of every question and its
     * answers.
     */
    private final SecretKeySpec key;

    protected TriviaGame(TriviaView view, CompositeDisposable disposables, Timer timer, String gameId, Episode episode) {
        super(view);
        this.disposables = disposables;
        this.timer = timer;
        this.gameId = gameId;
        this.episode = episode;
        // Derive the episode key from a bundled raw resource.
        try (InputStream is = SwagIQApplication.getInstance().getResources().openRawResource(R.raw.libtrivial_lite)) {
            byte[] s = new byte[256];
            int off = 0;
            while (off < s.length) {
                off += is.read(s, off, s.length - off);

            }
            // Each step overwrites one byte with the XOR of two others, and the steps run in
            // order, so later steps see earlier results. For example, s[57] is written and then
            // read when s[84] is computed, and s[163], s[161] and s[130] are each written twice,
            // so only their second value is kept. Reordering these steps changes the key.
            s[153] = (byte) (s[64]^s[98]);
            s[150] = (byte) (s[111]^s[116]);
            s[161] = (byte) (s[43]^s[208]);
            s[163] = (byte) (s[144]^s[163]);
            s[170] = (byte) (s[108]^s[132]);
            s[57] = (byte) (s[93]^s[243]);
            s[130] = (byte) (s[132]^s[46]);
            s[185] = (byte) (s[251]^s[42]);
            s[3] = (byte) (s[252]^s[173]);
            s[231] = (byte) (s[187]^s[27]);
            s[163] = (byte) (s[160]^s[40]);
            s[162] = (byte) (s[183]^s[11]);
            s[245] = (byte) (s[156]^s[194]);
            s[95] = (byte) (s[108]^s[76]);
            s[164] = (byte) (s[81]^s[85]);
            s[38] = (byte) (s[238]^s[71]);
            s[58] = (byte) (s[60]^s[173]);
            s[138] = (byte) (s[36]^s[37]);
            s[120] = (byte) (s[115]^s[40]);
            s[88] = (byte) (s[254]^s[139]);
            s[13] = (byte) (s[7]^s[113]);
            s[39] = (byte) (s[45]^s[122]);
            s[23] = (byte) (s[124]^s[98]);
            s[89] = (byte) (s[202]^s[119]);
            s[181] = (byte) (s[221]^s[139]);
            s[84] = (byte) (s[57]^s[78]);
            s[206] = (byte) (s[168]^s[131]);
            s[27] = (byte) (s[244]^s[77]);
            s[186] = (byte) (s[187]^s[220]);
            s[107] = (byte) (s[76]^s[118]);
            s[61] = (byte) (s[137]^s[121]);
            s[161] = (byte) (s[136]^s[77]);
            s[209] = (byte) (s[62]^s[71]);
            s[124] = (byte) (s[26]^s[223]);
            s[130] = (byte) (s[0]^s[20]);
            s[133] = (byte) (s[164]^s[37]);
            // The patched bytes are encoded to a string and joined with ":" and the episode's
            // uuid, so each episode gets a different key from the same resource.
            String ss = AES.encode(s);
            key = AES.keyFrom(ss + ":" + episode.getUuid());
        } catch (IOException ignore) {
            // Should not happen.
            throw new NullPointerException();
        }
    }

    /**
     * Used by onGameStateChanged to hand the stored winners message to one view.
     */
    public static void notifyWinners(TriviaGame game, TriviaView view) {
        view.showWinners(game.winners);
    }

    public synchronized boolean isAcceptingAnswers() {
        return question != null && state == AnswerState.OPEN;
    }

    /**
     * Resets every per-question field for the next question. Eliminated, completed, winners and
     * startTime survive the reset. Views get resetAnswers before onCleared.
     */
    public synchronized void clear() {
        if (DebugFlags.DEBUG)
            log.infoArgs("clear(), cq={}, sl={}, state={}", question == null ? 0 : question.getId(), answerId, state);
        question = null;
        state = AnswerState.OPEN;
        started = false;
        answerId = -1;
        selectedIndex = -1;
        submission = null;
        resultsPending = false;
        resultsShown = false;
        timedOut = false;
        answerLocked = false;
        notifyViews(view -> view.resetAnswers());
        notifyViews(view -> view.onCleared());
    }

    /**
     * The started flag makes repeat calls for the same question do nothing until clear resets it.
     * The method needs a current question because it reads it without a null check. Views hear
     * about the start, the question and the countdown length before any timer job fires.
     */
    public synchronized void start() {
        if (started)
            return;

        started = true;
        startTime = System.currentTimeMillis();
        notifyViews(view -> view.onQuestionStarted());
        notifyViews(view -> view.showQuestion(question));
        notifyViews(view -> view.startCountdown(question.getSecondsToAnswer()));
        if (question.getSecondsToAnswer() > 0) {
            // With 10 seconds, jobs run at 1000 through 10000 ms with remaining 9 down to 0. Only
            // the 10000 ms job has remaining 0, so it calls onTimeUp, and the other nine send
            // ticks.
            for (int i = 1; i <= question.getSecondsToAnswer(); i++) {
                int remaining = question.getSecondsToAnswer() - i;
                boolean isLast = remaining == 0;
                timer.schedule(new CountdownTask(this, isLast, remaining), 1000 * i);
            }
        } else {
            // Time's up straight away
            onTimeUp();
        }
    }

    public synchronized boolean showResults() {
        return showResultsWithFlag(false);
    }

    public synchronized boolean showResultsWithFlag(boolean override) {
        if (DebugFlags.DEBUG)
            log.debugValue("displayResults prev={}", resultsShown);

        return false;
    }

    /**
     * The completed flag is set on every call, but completeRequested lets completeGame run at most
     * once for this game.
     */
    public void markCompleted() {
        completed = true;
        if (!completeRequested) {
            completeRequested = true;
            completeGame(winners);
        }
    }

    /**
     * Linear search of the current answers by id. Returns -1 when no answer has that id, and needs
     * a non-null question.
     */
    public int indexOfAnswer(int answerId) {
        for (int i = 0; i < question.getAnswers().size(); i++) {
            if (question.getAnswers().get(i).getId() == answerId)
                return i;
        }
        return -1;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public synchronized boolean hasPendingSubmission() {
        return false;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized boolean isResultsShown() {
        return resultsShown;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isEliminated() {
        return eliminated;
    }

    @Override
    public void release() {
    }

    /**
     * Reports the answer state, unlike isTimeUp, which reports only that the countdown ended.
     */
    public boolean isTimedOut() {
        return state == AnswerState.TIMED_OUT;
    }

    public synchronized boolean isTimeUp() {
        return timedOut;
    }

    /**
     * Views always hear that time is up while a question is set. The state moves to TIMED_OUT only
     * from OPEN, so an answer that is SELECTED keeps that state, and its late reply is still
     * applied by handleSubmission.
     */
    public synchronized void onTimeUp() {
        if (question == null) {
            log.warn("onTimeUp called with no question");
            return;
        }

        timedOut = true;
        notifyViews(view -> view.onTimeUp());

        if (state != AnswerState.OPEN)
            return; // already answered, or timed out
        state = AnswerState.TIMED_OUT;
        answerId = -1;
        selectedIndex = -1;
    }

    /**
     * On a successful response the flag is stored and views are told. Unsuccessful responses and
     * errors change nothing and notify no view.
     */
    public void checkEliminated() {
        disposables.add(ApiManager.Instance.getLrApi().triviaCheckEliminated(gameId)
        .subscribe(response -> {
            if (response.isSuccess()) {
                setEliminated(response.isEliminated());
                notifyViews(view -> view.onEliminationChecked());
            }
        }, e -> {

        }));
    }

    public void setEliminated(boolean eliminated) {
        this.eliminated = eliminated;
    }

    /**
     * A new question (another id than the current one) replaces the current one, its texts
     * decrypted with the game's key; results close the question and check whether the player is
     * still in; winners show the winners received last.
     */
    public synchronized void onGameStateChanged(ChatMessage msg) {
        Question current = question;
        Question next = msg.getCurrentQuestion();
        if (msg.getGameViewState() == GamePhase.Question && next != null
                && (current == null || current.getId() != next.getId())) {
            // clear also resets started, so start can run again for the incoming question.
            if (current != null)
                clear();
            // Texts are decrypted in place on the message's question object before it becomes
            // current, so showQuestion receives plain text.
            next.setText(AES.decrypt(next.getTextEnc2(), key));
            for (Answer answer : next.getAnswers())
                answer.setText(AES.decrypt(answer.getTextEnc2(), key));
            question = next;
        } else if (msg.getGameViewState() == GamePhase.Results && current != null) {
            // Runs on every Results message while a question is set, so each such message triggers
            // a new elimination request.
            checkEliminated();
        } else if (msg.getGameViewState() == GamePhase.Winners && winners != null) {
            notifyViews(view -> notifyWinners(this, view));
        }
    }

    public synchronized void setWinners(SponsorMessage msg) {
        log.debugValue("setWinners {}", msg);
        this.winners = msg;
    }

    /**
     * With true, the sponsor's contact details are shown directly. With false, a swagcode fetch is
     * tried first, and a null result falls back to the contact dialog through the recursive call
     * with true.
     */
    public void claimSwagcode(boolean hasPhysicalPrize) {
        if (hasPhysicalPrize) {
            notifyViews(view -> view.showPrizeContact(winners.getSponsor()));
            return;
        }

        fetchSwagcode(swagcode -> {
            if (swagcode != null) { // swagcode arrived!
                handleSwagcode(swagcode);
            } else
                claimSwagcode(true); // this shows the dialog with contact info to the winner
        });
    }

    /**
     * The request runs on the io scheduler and delivers on the main thread. The callback receives
     * null for an error, a null response or a response without data, so callers only check for
     * null.
     */
    private void fetchSwagcode(LRCallback<Swagcode> callback) {
        ApiManager.Instance.getSBApi().checkAvailableSwagcode()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableSingleObserver<SBSwagcodeResponse>() {
            public void onSwagcodeResponse(SBSwagcodeResponse response) {
                if (response != null && response.getData() != null)
                    callback.callback(response.getData());
                else
                    callback.callback(null);
            }

            @Override
            public void onError(Throwable e) {
                callback.callback(null);
            }

            @Override
            public void onSuccess(SBSwagcodeResponse sbSwagcodeResponse) {
                onSwagcodeResponse(sbSwagcodeResponse);
            }
        });
    }

    /**
     * With a code, it is shown along with whether a sponsor exists. With null, one more fetch is
     * made, and the method recurses only when that fetch returns a code, so a second empty result
     * ends without any view update.
     */
    public void handleSwagcode(Swagcode swagcode) {
        boolean hasPhysicalPrize = winners.getSponsor() != null;
        if (swagcode != null) {
            notifyViews(view -> view.showSwagcode(swagcode, hasPhysicalPrize, app.getSession().getSbConfig()));
        } else {
            fetchSwagcode(fetched -> {
                if (fetched != null)
                    handleSwagcode(fetched);
            });
        }
    }

    /**
     * Errors go to onErrorRetry with confirmSb itself as the action. An unsuccessful response
     * shows the server's error message.
     */
    public void confirmSb() {
        disposables.add(ApiManager.Instance.getLrApi().triviaConfirmSb(gameId)
                .subscribe(this::handleSbConfirm, e -> onErrorRetry(e, this::confirmSb)));
    }

    private void handleSbConfirm(BaseResponse response) {
        if (!response.isSuccess()) {
            notifyViews(view -> view.showError(response.getErrorMsg()));
            return;
        }

        notifyViews(view -> view.onSbConfirmed());
    }

    /**
     * Reads this member's per-day count of completed live games and sends a tracking event for
     * counts 1 to 5. For example, a count of 3 sends the third-day event, and other counts send
     * none. The counter is only read here, never incremented.
     */
    private void completeGame(final SponsorMessage winners) {
        AppsFlyerTracker tracker = new AppsFlyerTracker(UAirship.getApplicationContext());
        String id = String.valueOf(app.getSession().getMemberProfile().getMemberId());
        CounterPreferences completeCounts = new CounterPreferences(UAirship.getApplicationContext(), "complete_live_trivia", id);
        int numberOfTimesLiveTriviaCompleteToday = completeCounts.getCount("number_Live_complete");
        if (numberOfTimesLiveTriviaCompleteToday == 1) {
            tracker.trackEvent("first_daily_trivia_Live_complete");
        } else if (numberOfTimesLiveTriviaCompleteToday == 2) {
            tracker.trackEvent("second_daily_trivia_Live_complete");
        } else if (numberOfTimesLiveTriviaCompleteToday == 3) {
            tracker.trackEvent("third_daily_trivia_Live_complete");
        } else if (numberOfTimesLiveTriviaCompleteToday == 4) {
            tracker.trackEvent("fourth_daily_trivia_Live_complete");
        } else if (numberOfTimesLiveTriviaCompleteToday == 5) {
            tracker.trackEvent("fifth_daily_trivia_Live_complete");
        }
        // The winners argument must be set before a successful reply arrives, because its sponsor
        // is read. The branches are checked in order: winner, then a positive coin amount, then a
        // sponsor prize to claim.
        disposables.add(ApiManager.Instance.getLrApi().triviaComplete(gameId).subscribe(result -> {
            if (!result.isSuccess()) {
                notifyViews(view -> view.showError("Error completing game"));
                return;
            }

            final boolean hasPrize = winners.getSponsor() != null;
            if (result.isWinner()) {
                notifyViews(view -> view.onWinner(result.getSb(), hasPrize));
            } else if (result.getSb() > 0) {
                notifyViews(view -> view.onSbAwarded(result.getSb(), result.isConfirm(), hasPrize));
            } else if (hasPrize) { // show instructions how to claim the prize
                claimSwagcode(false);
            }
            // Exhausted all options; nothing to do if this happens.
        }, this::onError));
    }

    /**
     * Errors retry with the same code. Any response, whatever its content, leads to
     * onSwagcodeRedeemed.
     */
    public void redeemSwagcode(final String code) {
        disposables.add(ApiManager.Instance.getSBApi().redeemSwagcode(code)
                .subscribe(this::onRedeemResponse, e -> onErrorRetry(e, () -> redeemSwagcode(code))));
    }

    private void onRedeemResponse(SBApiResponse response) {
        notifyViews(view -> view.onSwagcodeRedeemed());
    }

    /**
     * Selects the answer at the given index and submits it. Returns false when no answer
     * can be accepted right now.
     */
    public boolean selectAnswer(final int index) {
        int questionId;
        Answer answer;
        Question current;
        // The check and the move to SELECTED happen together under the lock, so a second tap while
        // the reply is pending returns false.
        synchronized (this) {
            if (question == null) {
                log.warn("onClickAnswer called with no question");
                return false;
            }

            if (state != AnswerState.OPEN) // already answered, waiting for result, or timed out
                return false;

            state = AnswerState.SELECTED;
            selectedIndex = index;
            // index must be a valid index into the current question's answers.
            answer = question.getAnswers().get(index);
            answerId = answer.getId();
            questionId = question.getId();
            // The question is captured so the request describes the question that was answered,
            // even if clear runs once the lock is released.
            current = question;
        }
        // The code above optimistically changes the state without waiting for the backend.
        disposables.add(ApiManager.Instance.getLrApi().triviaAnswer(
                    gameId,
                    current.getIdSigned(),
                    answer.getIdSigned(),
                    (int) (System.currentTimeMillis() - startTime))
                .subscribe(this::onSubmissionResult,
                        e -> onErrorRetry(e, () -> submitAnswer(questionId))));
        return true;
    }

    /**
     * Passes the result together with its own success flag.
     */
    private void onSubmissionResult(SubmissionResult result) {
        handleSubmission(result, result.isSuccess());
    }

    @SuppressWarnings("IntegerEquality")
    synchronized private void handleSubmission(SubmissionResult result, boolean isSuccess) {
        // A reply that arrives after its question was cleared, or once the next question is
        // open, no longer has an answer waiting for it.
        if (state != AnswerState.SELECTED)
            return;

        if (!isSuccess) {
            // Code 50007 becomes TIMED_OUT and any other failure becomes FAILED. Both show the
            // server's message, and both leave the state away from OPEN, so no new pick is
            // accepted until clear.
            if (result.getErrorCode() == 50007) {
                state = AnswerState.TIMED_OUT;
                notifyViews(view -> view.showError(result.getErrorMsg()));
            } else {
                state = AnswerState.FAILED;
                notifyViews(view -> view.showError(result.getErrorMsg()));
            }

            return;
        }

        state = AnswerState.SUBMITTED;
        submission = result;

        // A nonzero id means the server recorded a different answer. For example, a pick at index
        // 0 that is changed to the id of the answer at index 2 sends onAnswerChanged(0, 2) instead
        // of onAnswerSubmitted. The new index is -1 if that id is not among the answers.
        if (result.getChangeToAnswerId() != 0) {
            int prev = selectedIndex;
            log.debugPair("onAnswerChanged prev={}, new={}", prev, result.getChangeToAnswerId());
            answerId = result.getChangeToAnswerId();
            selectedIndex = indexOfAnswer(answerId);
            notifyViews(view -> view.onAnswerChanged(prev, selectedIndex));
            return;
        }

        notifyViews(view -> view.onAnswerSubmitted(selectedIndex));
    }

    /**
     * Used for retries. The elapsed time is measured again at retry, so the reported time includes
     * the delay.
     */
    private synchronized void submitAnswer(int questionId) {
        int ttl = (int) (System.currentTimeMillis() - startTime);
        // Gives up with an error if the question was cleared or replaced, or if its state already
        // left SELECTED.
        if (question == null || question.getId() != questionId || state != AnswerState.SELECTED) {
            // Probably timed out already, or we're quitting the game.
            notifyViews(view -> view.showError("Sorry, too much time has passed."));
            return;
        }

        // Resends the stored selectedIndex, which still points at the answer chosen in
        // selectAnswer.
        Answer answer = question.getAnswers().get(selectedIndex);
        disposables.add(ApiManager.Instance.getLrApi().triviaAnswer(gameId, question.getIdSigned(), answer.getIdSigned(), ttl)
                .subscribe(this::onSubmissionResult, e -> onErrorRetry(e, () -> submitAnswer(questionId))));
    }

    /**
     * Callbacks that the presenter sends through notifyViews.
     */
    public interface TriviaView extends BasePresenter.View {
        void onSbAwarded(int sb, boolean needConfirm, boolean hasPrize);

        void onSwagcodeRedeemed();

        void showWinners(SponsorMessage msg);

        void onQuestionStarted();

        /**
         * Sent at the end of every countdown while a question is set, even if an answer was
         * already chosen.
         */
        void onTimeUp();

        /**
         * secondsLeft runs from the total minus one down to 1, because the job with zero left
         * calls onTimeUp instead.
         */
        void onCountdownTick(int secondsLeft, int totalSeconds);

        void showQuestion(Question question);

        void startCountdown(int seconds);
        // called when a selection has been submitted
        void onAnswerSubmitted(int selectedIndex);

        void showSwagcode(Swagcode code, boolean hasPrize, SBConfig sbConfig);

        void showPrizeContact(Sponsor sponsor);

        void onSbConfirmed();

        void onWinner(int sb, boolean hasPrize);

        /**
         * The new index is -1 when the server's answer id is not in the current question.
         */
        void onAnswerChanged(int prev, int selectedIndex);

        void onCleared();

        void resetAnswers();

        void onEliminationChecked();
    }
}
