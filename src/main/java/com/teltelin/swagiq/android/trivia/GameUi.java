/*
 * Runs GameActivity's chat input, eliminated badge and popout, sound playback, and the question
 * layout that depends on screen size. layoutComments connects the comment list to the presenter's
 * adapter and installs the button, input and popout listeners, so it must run before comments can
 * be toggled or sent. commentsOpen records whether the input row is showing and gates sendComment.
 * One MediaPlayer is held at a time: playSound releases the old one first, finished playback
 * releases it, stop only stops it, and release frees it.
 */
package com.teltelin.swagiq.android.trivia;

import app.log.Logger;
import app.log.LoggerFactory;

import app.webview2.ViewUtils;

import animators.CommentItemAnimator;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Random;

import static app.webview2.StringUtils.isBlank;
import static app.webview2.ViewUtils.fadeIn;
import static app.webview2.ViewUtils.hide;
import static app.webview2.ViewUtils.pxToDp;
import static app.webview2.ViewUtils.setClickEnabled;
import static app.webview2.ViewUtils.setHeight;
import static app.webview2.ViewUtils.setHiddenAnimated;
import static app.webview2.ViewUtils.setMarginBottom;
import static app.webview2.ViewUtils.setVisibleAnimated;
import static app.webview2.ViewUtils.setWidth;

class GameUi {

    private static final Logger log = LoggerFactory.getLogger(GameUi.class);

    private static final Random random = new Random();
    private final GameActivity activity;
    private final GameChatPresenter presenter;
    private boolean commentsOpen;
    private MediaPlayer mediaPlayer;

    GameUi(GameActivity activity, GameChatPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    /**
     * Closes the input row, brings back the show button and discards any unsent text.
     */
    private void hideCommentsInput() {
        commentsOpen = false;
        hide(activity.etCommentsInput);
        hide(activity.btnCommentsSend);
        fadeIn(activity.btnCommentsShow);
        activity.etCommentsInput.setText("");
    }

    /**
     * Release errors are swallowed, and the field is nulled so playSound and stopSound see no
     * player.
     */
    private void releasePlayer() {
        if (mediaPlayer == null) {
            return;
        }
        stopSound();
        try {
            mediaPlayer.release();
        } catch (Exception ignored) {}
        mediaPlayer = null;
    }

    private void hideEliminatedPopout() {
        setHiddenAnimated(activity.getTxtEliminatedPopout, false);
    }

    /**
     * Does nothing unless the input row is open. Blank text shows a prompt and leaves the row
     * open; any other text goes to the presenter and the row closes.
     */
    private void sendComment() {
        log.debugValue("sendCommentsInput, i={}", commentsOpen);
        if (!commentsOpen) {
            return;
        }
        String msg = activity.etCommentsInput.getText().toString();
        if (isBlank(msg)) {
            activity.getDialogs().showMessage("Please enter a comment.");
            return;
        }
        presenter.sendComment(msg);
        hideCommentsInput();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupComments() {
        // Stack-from-end lays the items out from the bottom of the list.
        activity.commentsLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        activity.commentsLayoutManager.setStackFromEnd(true);

        activity.commentsLayoutManager.setInitialPrefetchItemCount(50);
        activity.commentsList.setLayoutManager(activity.commentsLayoutManager);
        activity.commentsList.setItemAnimator(new CommentItemAnimator());
        activity.commentsList.setAdapter(presenter.getCommentList());
        setClickEnabled(activity.btnCommentsShow);
        setClickEnabled(activity.btnCommentsSend);
        activity.btnCommentsShow.setOnClickListener(view -> {
            toggleComments();
        });
        activity.btnCommentsSend.setOnClickListener(view -> {
            sendComment();
        });

        ViewUtils.setImeBackListener(activity.etCommentsInput);
        // Losing focus with only whitespace in the field also closes the input row, since the text
        // is trimmed first.
        activity.etCommentsInput.setOnFocusChangeListener((view, focused) -> {
            log.debugValue("etCommentsInput f={}", focused);
            if (focused) {
                // Show keyboard
                ViewUtils.showKeyboard(activity);
            } else {
                // Hide keyboard
                ViewUtils.hideKeyboard(activity, view);
                if (activity.etCommentsInput.getText().toString().trim().length() == 0) {
                    // Hide the input field if empty
                    hideCommentsInput();
                }
            }
        });
        activity.etCommentsInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                log.infoPair("etCommentsInput onEditorAction a={}, k={}", actionId, event == null ? 0 : event.getKeyCode());
                // Sends on the IME send action or a hardware Enter key. event can be null for IME
                // actions, hence the null checks; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    sendComment();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Jumps vpComments to page 0 and requests focus 200 ms later; the focus listener then opens
     * the keyboard.
     */
    private void showCommentsInput() {
        commentsOpen = true;
        hide(activity.btnCommentsShow);
        ViewUtils.fadeIn(activity.etCommentsInput);
        fadeIn(activity.btnCommentsSend);
        activity.vpComments.setCurrentItem(0, true);
        activity.etCommentsInput.postDelayed(() -> {
            activity.etCommentsInput.requestFocus();
        }, 200);
    }

    private void setupEliminatedPopout() {
        // Tapping the badge shows the popout and hides it again after 3 seconds; tapping the
        // popout hides it at once.
        activity.txtEliminated.setOnClickListener(view -> {
            ViewUtils.setVisibleAnimated(activity.getTxtEliminatedPopout, true);
            activity.getTxtEliminatedPopout.postDelayed(this::hideEliminatedPopout, 3000);
        });
        activity.getTxtEliminatedPopout.setOnClickListener(view -> {
            hideEliminatedPopout();
        });
    }

    public void release() {
        releasePlayer();
    }

    /**
     * The badge follows the controller's elimination flag. When the player is not eliminated, the
     * popout's animation is cancelled and the popout is hidden too.
     */
    public void refreshEliminated() {
        boolean eliminated = activity.gameController.isEliminated();
        activity.txtEliminated.clearAnimation();
        setVisibleAnimated(activity.txtEliminated, eliminated);
        if (!eliminated) {
            activity.getTxtEliminatedPopout.clearAnimation();
            hide(activity.getTxtEliminatedPopout);
        }
    }

    public void layoutComments() {
        setupComments();
        setupEliminatedPopout();

        // Three tiers by screen height in dp (under 550, 550 to 599, 600 or more) cap auto-sized
        // question text at 16, 19 and 22 sp. Only the two smaller tiers set the question width and
        // the SB badge size.
        int height = pxToDp(activity.displayMetrics, activity.displayMetrics.heightPixels);
        int maxQuestionTextSize;
        if (height < 550) {
            setWidth(activity.txtQuestion, ViewUtils.dpToPx(activity.displayMetrics, 60));
            setMarginBottom(activity.txtQuestion, ViewUtils.dpToPx(activity.displayMetrics, 5));
            activity.txtQuestionSbAmount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
            setWidth(activity.lytQuestionSb, ViewUtils.dpToPx(activity.displayMetrics, 45));
            setHeight(activity.lytQuestionSb, ViewUtils.dpToPx(activity.displayMetrics, 45));
            maxQuestionTextSize = 16;
        } else if (height < 600) {
            setWidth(activity.txtQuestion, ViewUtils.dpToPx(activity.displayMetrics, 70));
            setMarginBottom(activity.txtQuestion, ViewUtils.dpToPx(activity.displayMetrics, 10));
            activity.txtQuestionSbAmount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            setWidth(activity.lytQuestionSb, ViewUtils.dpToPx(activity.displayMetrics, 55));
            setHeight(activity.lytQuestionSb, ViewUtils.dpToPx(activity.displayMetrics, 55));
            maxQuestionTextSize = 19;
        } else {
            setMarginBottom(activity.txtQuestion, ViewUtils.dpToPx(activity.displayMetrics, 15));
            maxQuestionTextSize = 22;
        }
        // Make the text fill space properly
        TextViewCompat.setAutoSizeTextTypeWithDefaults(activity.txtQuestion, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        // Auto-size runs from 12sp up to the tier's cap in 1sp steps.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(activity.txtQuestion, 12, maxQuestionTextSize, 1, TypedValue.COMPLEX_UNIT_SP);
    }

    public void onAttached() {

    }

    public void stop() {
        stopSound();
    }

    /**
     * Called after the screen above the comments changed: keeps the newest comment in view.
     */
    public void refresh() {
        activity.onCommentsChanged();
    }

    /**
     * Shows the technical-problems notice while the video on screen is buffering.
     */
    public void setBuffering(boolean buffering) {
        ViewUtils.setVisible(buffering && activity.viewState == GamePhase.Video, activity.containerTechProblems);
    }

    public void setActive(boolean active) {

    }

    public void playSound(int soundRes) {
        releasePlayer();
        // The previous sound is released even when the player is eliminated and no new sound
        // starts.
        if (activity.isEliminated()) {
            return;
        }
        mediaPlayer = MediaPlayer.create(activity, soundRes);
        // MediaPlayer.create returns null when it cannot prepare the resource.
        if (mediaPlayer == null) {
            log.warn("Unable to get media player");
            return;
        }
        try {
            mediaPlayer.start();
        } catch (Exception e) {
            log.error("Error playing sound", e);
        }
        // Releases the player once playback completes.
        mediaPlayer.setOnCompletionListener(mp -> releasePlayer());
    }

    /**
     * Stops without releasing, so the player is held until release or the next playSound.
     */
    public void stopSound() {
        if (mediaPlayer == null) {
            // no sound was even played
            return;
        }
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception ignored) {}
    }

    public void toggleComments() {
        if (commentsOpen) {
            hideCommentsInput();
        } else {
            showCommentsInput();
        }
    }

}
