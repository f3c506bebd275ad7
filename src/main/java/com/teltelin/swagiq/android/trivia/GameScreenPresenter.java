/*
 * Turns game-controller callbacks into changes on GameActivity's widgets: showQuestion builds or
 * reuses one AnswerViewHolder per answer, handleAnswerClick locks the rows and asks
 * activity.gameController to select one, and onAnswerChanged, onAnswerSubmitted and onTimeUp
 * recolor the rows. The countdown is drawn by startCountdown and then onCountdownTick, which
 * animate activity.pgGameTimer and blink the timer text. blinkAnimation stays null until
 * loadBlinkAnimation runs, and the countdown and the time-up click path both pass it to
 * startAnimation. answerCount is the shared state: showQuestion sets it, resetAnswers zeroes it,
 * and it bounds both clicks and disableAnswers. Result dialogs are shown and later advanced
 * through fragment-manager tags, and the winners list auto-scrolls through winnerScroller.
 */
package com.teltelin.swagiq.android.trivia;

import app.connection.SponsorMessage;

import app.dialogs.ClaimSuccessDialog;
import app.dialogs.SponsorDialog;
import app.dialogs.SwagCodeDialog;

import app.webview2.ViewUtils;

import app.log.Logger;
import app.log.LoggerFactory;

import debug.DebugFlags;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.models.Answer;
import com.teltelin.swagiq.android.models.GameWinnerRow;
import com.teltelin.swagiq.android.models.Question;
import com.teltelin.swagiq.android.models.SBConfig;
import com.teltelin.swagiq.android.models.Sponsor;
import com.teltelin.swagiq.android.models.Swagcode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static app.webview2.MoneyFormatter.format;
import static app.webview2.ViewUtils.dpToPx;
import static app.webview2.ViewUtils.fadeIn;
import static app.webview2.ViewUtils.hide;
import static app.webview2.ViewUtils.pxToDp;
import static app.webview2.ViewUtils.setHeight;
import static app.webview2.ViewUtils.setMarginTop;
import static app.webview2.ViewUtils.setPaddingBottom;
import static app.webview2.ViewUtils.setPaddingTop;
import static app.webview2.ViewUtils.setVisible;
import static app.webview2.ViewUtils.show;

/**
 * Renders TriviaGame callbacks onto the views held by GameActivity. Most callbacks return
 * early once activity.isActivityGone() is true, so no view is touched after that point.
 */
public class GameScreenPresenter implements TriviaGame.TriviaView {

    private static final Logger log = LoggerFactory.getLogger(GameScreenPresenter.class);
    /**
     * Grows as needed and nothing here removes from it; rows past answerCount stay attached but
     * hidden, so index i keeps the click listener made for answer i.
     */
    private final List<AnswerViewHolder> answerViews = new ArrayList<>();
    private final LinearInterpolator timerInterpolator = new LinearInterpolator();
    final GameActivity activity;
    /**
     * Answers in the current question; 0 means no question is on screen, and handleAnswerClick
     * then drops clicks.
     */
    private int answerCount;
    private Animation blinkAnimation;
    /**
     * Moves the winners list one row every 500 ms, climbing to the last item and then descending
     * back to 0, repeatedly. The same Runnable is posted on every showWinners call, so position
     * and inc carry over from one winners list to the next.
     */
    final Runnable winnerScroller = new Runnable() {
        int position = 0;
        boolean inc = true;

        @Override
        public void run() {
            // Clearing winnersAutoScroll ends the loop at the next tick.
            if (activity.isActivityGone() || !activity.winnersAutoScroll) {
                return;
            }
            int itemCount = activity.adapter.getItemCount();
            // Lists under 8 rows are not scrolled. Because position is not reset, a new list
            // shorter than the old position also ends the loop here.
            if (itemCount < 8 || position >= itemCount) {
                return;
            }
            // Direction flips at the ends: with 10 items, position 9 turns it downward and 0 turns
            // it back up, giving 1..9, 8..0, 1..9 and so on.
            if (position == itemCount - 1) {
                inc = false;
            } else if (position == 0) {
                inc = true;
            }
            if (inc) {
                position += 1;
            } else {
                position -= 1;
            }
            activity.rvWinners.smoothScrollToPosition(position);
            // Reschedules itself on the RecyclerView; showWinners removes pending posts first so
            // only one loop runs.
            activity.rvWinners.postDelayed(this, 500L);
        }
    };

    public GameScreenPresenter(GameActivity activity) {
        this.activity = activity;

    }

    /**
     * Removes a dialog fragment found by tag; when no fragment has that tag nothing happens.
     */
    private void removeFragmentByTag(String tag) {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(dialog).commit();
        }
    }

    /**
     * Click handler for one answer row, bound with its fixed index when showQuestion creates the
     * row.
     */
    private void handleAnswerClick(int position) {
        if (DebugFlags.DEBUG) {
            log.debugValue("onClickAnswer index={}", position);
        }
        if (activity.isActivityGone()) {
            return;
        }
        // Between resetAnswers and the next showQuestion, answerCount is 0, so late taps on the
        // leftover rows stop here.
        if (answerCount <= 0) {
            log.warn("onClickAnswer called with no question");
            return;
        }
        if (!activity.gameController.isAcceptingAnswers()) {
            // With a submission in flight the tap is ignored silently. Otherwise the can't-answer
            // sound plays, and after time-up the times-up text blinks again.
            if (activity.gameController.hasPendingSubmission()) {
                return;
            }
            log.debugValue("Cannot answer any longer timUp={}", activity.gameController.isTimeUp());
            activity.gameUi.playSound(R.raw.sound_cant_answer);
            if (activity.gameController.isTimeUp()) {
                activity.txtTimesUp.clearAnimation();
                activity.txtTimesUp.startAnimation(blinkAnimation);
            }
            return;
        }
        // disableAnswers runs before selectAnswer, so it compares against the previous selection
        // and greys the tapped row too. That row is repainted as selected only if selectAnswer
        // accepts it; if not, every row stays locked with nothing shown as selected.
        disableAnswers(true);
        setKeylockVisible(true);
        if (activity.gameController.selectAnswer(position)) {
            answerViews.get(position).getClickArea().setBackgroundResource(R.drawable.h_question_selected);
        }
    }

    @Override
    public void onSwagcodeRedeemed() {
        // Advances the dialog that showSwagcode opened under this tag; if the user already closed
        // it, only a warning is logged.
        SwagCodeDialog dialog = (SwagCodeDialog) activity.getSupportFragmentManager().findFragmentByTag("tag_swagcode_redeem");
        if (dialog == null) {
            log.warn("Claim swagcode closed");
            return;
        }
        dialog.advanceToStep2();
    }

    @Override
    public void showErrorWithRetry(Throwable error, Runnable retry) {
        activity.handleErrorWithRetry(error, retry);
    }

    @Override
    public void onSbAwarded(int sb, boolean needConfirm, boolean hasPrize) {
        // Shown under tag_claim so onSbConfirmed can find it later and advance it.
        activity.showDialogSafely(ClaimSuccessDialog.newInstance(sb, needConfirm, hasPrize), "tag_claim");
    }

    @Override
    public void onQuestionStarted() {
        if (activity.isActivityGone()) {
            return;
        }
        // Clears the incorrect-answer and buyback dialogs left over from the previous question.
        removeFragmentByTag("tag_incorrect_answer");
        removeFragmentByTag("tag_buyback");
    }

    @Override
    public void showSwagcode(Swagcode swagcode, boolean hasPrize, SBConfig config) {
        // Default is 10 seconds
        int timerSeconds = 10;
        // The timer arrives as a string and goes through Integer.parseInt, so "15" gives 15
        // seconds and non-numeric text throws NumberFormatException.
        if (config != null && config.getSwagcodeTimer() != null) {
            timerSeconds = Integer.parseInt(config.getSwagcodeTimer());
        }
        activity.showDialogSafely(SwagCodeDialog.newInstance(swagcode, hasPrize, timerSeconds), "tag_swagcode_redeem");
    }

    @Override
    public void onCleared() {
        // The timer is set INVISIBLE, so it keeps its layout space while hidden.
        activity.lytGameTimer.setVisibility(View.INVISIBLE);
        setVisible(false, activity.txtTimesUp, activity.imgKeylock, activity.lytAnswersBorderView);
    }

    /**
     * Synchronized, unlike the other callbacks. Switches to the question phase, fills one row per
     * answer, hides leftover rows, then sets the SB badge, the rectangle colors and the progress
     * dots.
     */
    @Override
    public synchronized void showQuestion(Question question) {
        if (activity.isActivityGone()) {
            return;
        }
        activity.changeViewState(GamePhase.Question);
        activity.txtQuestion.setText(question.getText());
        answerCount = question.getAnswers().size();
        for (int i = 0; i < answerCount; i++) {
            final Answer answer = question.getAnswers().get(i);
            final AnswerViewHolder holder;
            // A reused row is returned to its default look: clickable, default background, 5dp
            // label margin, and divider height 1 with the divider and SB label hidden.
            if (i < answerViews.size()) {
                holder = answerViews.get(i);
                holder.getClickArea().setClickable(true);
                holder.getClickArea().setBackgroundResource(R.drawable.h_question_answer_bg);
                setMarginTop(holder.getLabel(), dpToPx(activity.displayMetrics, 5));
                setHeight(holder.getDivider(), 1);
                holder.getDivider().requestLayout();
                hide(holder.getDivider(), holder.getSbLabel());
            } else {
                holder = new AnswerViewHolder(activity);
                // Copied into a final local so each listener reports its own answer index.
                final int index = i;
                holder.getClickArea().setOnClickListener(view -> handleAnswerClick(index));
                activity.lytAnswers.addView(holder.getRoot(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(activity.displayMetrics, 53)));
                answerViews.add(holder);
                // Extra padding is added only when a row is first created, and only on screens
                // taller than 650dp.
                if (pxToDp(activity.displayMetrics, activity.displayMetrics.heightPixels) > 650) {
                    setPaddingTop(holder.getRoot(), dpToPx(activity.displayMetrics, 7));
                    setPaddingBottom(activity.lytAnswersBorderView, dpToPx(activity.displayMetrics, 3));
                }
            }
            // All three result icons start hidden; fadeIn re-shows rows that an earlier, shorter
            // question hid.
            hide(holder.getLeftIcon(), holder.getCenterIcon(), holder.getRightIcon());
            holder.getLabel().setText(answer.getText());
            fadeIn(holder.getRoot());
        }
        // Rows beyond this question stay in answerViews but are hidden. For example, 4 existing
        // rows and a 3-answer question hide row index 3.
        for (int i = question.getAnswers().size(); i < answerViews.size(); i++) {
            hide(answerViews.get(i).getRoot());
        }
        // Green rectangle art marks a question worth SB and blue art one that is not. In the blue
        // case the badge is made INVISIBLE, so it keeps its space.
        if (question.getSb() > 0) {
            // SB is rounded up and the font shrinks with the digit count: 2.3 shows "3 SB" at
            // 14dp, 45 uses 12dp, and 150 uses 10dp.
            int sbEarnable = (int) Math.ceil(question.getSb());
            activity.txtQuestionSbAmount.setText(sbEarnable + " SB");
            int textSize;
            if (sbEarnable < 10) {
                textSize = 14;
            } else if (sbEarnable < 100) {
                textSize = 12;
            } else {
                textSize = 10;
            }
            activity.txtQuestionSbAmount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            show(activity.lytQuestionSb);
            activity.imgGreenRectTop.setImageResource(R.drawable.question_rect_green);
            activity.imgGreenRectMid.setImageResource(R.drawable.question_rect_green_center);
            activity.imgGreenRectBottom.setImageResource(R.drawable.question_rect_green_bottom);
        } else {
            activity.lytQuestionSb.setVisibility(View.INVISIBLE);
            activity.imgGreenRectTop.setImageResource(R.drawable.question_rect_blue);
            activity.imgGreenRectMid.setImageResource(R.drawable.question_rect_blue_center);
            activity.imgGreenRectBottom.setImageResource(R.drawable.question_rect_blue_bottom);
        }
        // Rebuilds one 9dp dot per question with 6dp gaps. Dots up to getNumber are filled, so
        // question 3 of 12 fills the first three dots.
        activity.lytQuestionProgress.removeAllViews();
        int dotSizePx = ViewUtils.dpToPx(activity.displayMetrics, 9);
        int dotMarginPx = ViewUtils.dpToPx(activity.displayMetrics, 6);
        for (int i = 0; i < question.getTotalQuestions(); i++) {
            ImageView img = new ImageView(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSizePx, dotSizePx);
            if (i > 0) {
                lp.leftMargin = dotMarginPx;
            }
            img.setLayoutParams(lp);
            if (i + 1 <= question.getNumber()) {
                img.setImageResource(R.drawable.dot_selected);
            } else {
                img.setImageResource(R.drawable.dot_unselected);
            }
            activity.lytQuestionProgress.addView(img);
        }
        fadeIn(activity.txtQuestion);
        fadeIn(activity.lytAnswers);
    }

    @Override
    public void onCountdownTick(int secondsLeft, int secondsToAnswer) {
        if (activity.isActivityGone()) {
            return;
        }
        activity.txtGameTimer.setText(String.valueOf(secondsLeft));

        // `secondsLeft` is the number shown on the timer. At 0 only the blink stops.
        if (secondsLeft == 0) {
            activity.txtGameTimer.clearAnimation();
        } else {
            if (secondsLeft == 1) {
                activity.gameUi.playSound(R.raw.timer_beep);
            }
            // increment uses integer division. With 10 seconds it is 10, so the first tick runs
            // 0→10 and the last runs 90→100. With 15 seconds it is 6, so the first tick runs 10→16
            // and the bar still ends at 100.
            int increment = 100 / secondsToAnswer;
            ObjectAnimator progressAnimator = ObjectAnimator.ofInt(
                    activity.pgGameTimer,
                    "progress",
                    100 - (secondsLeft * increment),
                    100 - ((secondsLeft - 1) * increment)
            ).setDuration(1000);
            progressAnimator.setInterpolator(timerInterpolator);
            progressAnimator.start();
            // The same animation instance restarts on every tick.
            activity.txtGameTimer.startAnimation(blinkAnimation);
        }
    }

    @Override
    public void resetAnswers() {
        if (activity.isActivityGone()) {
            return;
        }
        activity.changeViewState(GamePhase.Video);
        hide(activity.txtQuestion);
        hide(activity.lytAnswers);
        answerCount = 0;
    }

    @Override
    public void showMessage(String message) {
        if (activity.isActivityGone()) {
            return;
        }
        activity.showCustomToast(message);
    }

    /**
     * A count of 0 shows only the no-winners panel. Otherwise the title pluralizes ("1 Winner!",
     * "3 Winners!"), a new layout manager and adapter are installed on each call, and auto-scroll
     * starts after 500 ms.
     */
    @Override
    public void showWinners(SponsorMessage message) {
        activity.imgGreenRectTop.setImageResource(R.drawable.question_rect_blue);
        activity.imgGreenRectMid.setImageResource(R.drawable.question_rect_blue_center);
        activity.imgGreenRectBottom.setImageResource(R.drawable.question_rect_blue_bottom);
        if (message.getCount() == 0) {
            fadeIn(activity.contWinnersNo);
            hide(activity.contWinnersYes);
            return;
        }
        activity.txtWinnersTitle.setText(message.getCount() + " Winner" + (message.getCount() > 1 ? "s" : "") + "!");
        activity.rvWinners.setLayoutManager(new SmoothLinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        activity.adapter = new WinnerAdapter(activity, message.getWinners());
        activity.rvWinners.setAdapter(activity.adapter);
        hide(activity.contWinnersNo);
        fadeIn(activity.contWinnersYes);
        activity.winnersAutoScroll = true;
        // Removing any pending post first keeps a second call from stacking another scroll loop.
        activity.rvWinners.removeCallbacks(winnerScroller);
        activity.rvWinners.postDelayed(winnerScroller, 500);
    }

    public void reset() {

    }

    @Override
    public void showThrowable(Throwable throwable) {
        activity.onApiError(throwable);
    }

    /**
     * Creates the single blink animation that the timer text and the times-up text share and
     * restart.
     */
    public void loadBlinkAnimation() {
        blinkAnimation = AnimationUtils.loadAnimation(
                activity, R.anim.h_question_blink
        );
        blinkAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public void startCountdown(int secondsToAnswer) {
        // Draws the first tick at once with secondsLeft equal to the full time, hides the times-up
        // text left from the last question and fades the timer in.
        onCountdownTick(secondsToAnswer, secondsToAnswer);
        activity.txtTimesUp.setVisibility(View.INVISIBLE);
        ViewUtils.setVisibleAnimated(activity.lytGameTimer, true);
    }

    @Override
    public void onAnswerChanged(int previous, int current) {
        if (previous >= 0 && previous < answerViews.size()) {
            answerViews.get(previous).getClickArea().setBackgroundResource(R.drawable.h_question_answer_bg);
        }
        onAnswerSubmitted(current);
    }

    @Override
    public void showPrizeContact(Sponsor sponsor) {
        activity.showDialogSafely(SponsorDialog.newInstance(sponsor), "tag_sponsor");
    }

    @Override
    public void onAnswerSubmitted(int index) {
        if (index >= answerViews.size()) {
            log.info("setAnswerSubmitted index too large?");
            return;
        }
        answerViews.get(index).getClickArea().setBackgroundResource(R.drawable.h_question_answer_selected);
    }

    /**
     * The task fires on the timer thread, and WinnerDelayTask moves the work back to the UI
     * thread. sb is passed on as the dialog's amount.
     */
    @Override
    public void onWinner(int sb, boolean hasPrize) {
        // Shown with a fixed delay of 3 seconds
        activity.timer.schedule(new WinnerDelayTask(this, sb, hasPrize), 3000);
    }

    /**
     * Alpha is set back to 1 before visibility is toggled for the keylock and the answer border.
     */
    public void setKeylockVisible(boolean locked) {
        activity.imgKeylock.setAlpha(1f);
        activity.lytAnswersBorderView.setAlpha(1f);
        setVisible(locked, activity.imgKeylock, activity.lytAnswersBorderView);
    }

    /**
     * Greys each row of the current question except the controller's selected index; suspend also
     * makes the rows unclickable. onTimeUp passes false, so a late tap still reaches
     * handleAnswerClick and gets the can't-answer feedback.
     */
    public void disableAnswers(boolean suspend) {
        if (activity.isActivityGone()) {
            return;
        }
        for (int i = 0; i < answerCount; i++) {
            AnswerViewHolder holder = answerViews.get(i);
            if (i != activity.gameController.getSelectedIndex()) {
                holder.getClickArea().setBackgroundResource(R.drawable.h_question_answer_disabled);
            }
            if (suspend) {
                holder.getClickArea().setClickable(false);
            }
        }
    }

    @Override
    public void onTimeUp() {
        disableAnswers(false);
        activity.lytGameTimer.setVisibility(View.INVISIBLE);
        ViewUtils.setVisibleAnimated(
                activity.txtTimesUp, true);
        // When the controller reports a timeout, every created row gets the timed-out background,
        // hidden extras included, and the keylock shows.
        if (activity.gameController.isTimedOut()) {
            setKeylockVisible(true);
            for (AnswerViewHolder answerViewHolder : answerViews) {
                answerViewHolder.getClickArea().setBackgroundResource(R.drawable.h_question_answer_timed_out);
            }
        }
    }

    @Override
    public void onSbConfirmed() {
        ClaimSuccessDialog dialog = (ClaimSuccessDialog) activity.getSupportFragmentManager().findFragmentByTag("tag_claim");
        if (dialog == null) {
            log.warn("Claim sb dialog closed");
            return;
        }
        dialog.advanceToStep2();
    }

    @Override
    public void onEliminationChecked() {
        // Skipped while activity.gameUi is null.
        if (activity.gameUi == null) {
            return;
        }
        activity.gameUi.refreshEliminated();
    }

    @Override
    public void runOnUi(Runnable action) {
        // Posts the action only while the activity is alive. After that, it is dropped.
        if (activity.isActivityGone()) {
            return;
        }
        activity.runOnUiThreadSafely(action);
    }

    /**
     * Binds GameWinnerRow entries to rows. A null list is treated as empty, and stable ids come
     * from each row's getUserId.
     */
    private static class WinnerAdapter extends RecyclerView.Adapter {

        private final Context context;
        private final List<GameWinnerRow> winners;

        public WinnerAdapter(Context context, List<GameWinnerRow> winners) {
            this.context = context;
            this.winners = winners == null ? Collections.emptyList() : winners;
            log.debugValue("Size {}", this.winners.size());
            setHasStableIds(true);
        }

        public void bindRow(@NonNull GameScreenPresenter.WinnerAdapter.WinnerViewHolder holder, int position) {
            log.debugValue("onBindViewHolder {}", position);
            GameWinnerRow row = winners.get(position);
            holder.userName.setText(row.getUserName());
            holder.sbAmount.setText(format(row.getSb()) + " SB");
            // The divider shows on every row except the last; with 5 winners it shows on rows 0 to
            // 3.
            setVisible(position != winners.size() - 1, holder.divider);
        }

        @NonNull
        @Override
        public WinnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            return new WinnerViewHolder(inflater.inflate(R.layout.h_view_holder_game_winner, parent, false));
        }

        @Override
        public int getItemCount() {
            return winners.size();
        }

        @Override
        public long getItemId(int position) {
            return winners.get(position).getUserId();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only WinnerViewHolder instances.
            bindRow((WinnerViewHolder) holder, position);
        }

        public static class WinnerViewHolder extends RecyclerView.ViewHolder {
            private final TextView userName;
            private final TextView sbAmount;
            private final View divider;

            public WinnerViewHolder(@NonNull View root) {
                super(root);
                this.userName = root.findViewById(R.id.holder_game_winner_name);
                this.sbAmount = root.findViewById(R.id.holder_game_winner_sb);
                this.divider = root.findViewById(R.id.holder_game_winner_div);
            }
        }
    }

    /**
     * Replaces the default smooth scroll with one at a fixed speed; winnerScroller's
     * smoothScrollToPosition calls go through it.
     */
    private static class SmoothLinearLayoutManager extends LinearLayoutManager {

        public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return SmoothLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                // Controls the time spent scrolling each pixel
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // The result is milliseconds per pixel. If dpToPx gives 144px for 48dp, this
                    // is 144 / 500 × 6 = 1.728 ms per pixel, about 250 ms for a 144px row.
                    return (ViewUtils.dpToPx(displayMetrics, 48) / 500.0f) * 6;
                }
            };

            // Scroll failures are logged and swallowed, so winnerScroller still posts its next
            // tick.
            try {
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            } catch (Exception e) {
                log.error("Error scrolling ", e);
            }
        }

    }

}
