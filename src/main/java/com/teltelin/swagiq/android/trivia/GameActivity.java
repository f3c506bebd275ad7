/*
 * Runs the live trivia game screen: it plays the video stream, swaps the prize, question, results
 * and winners panels, and shows a swipeable comment feed with an input page. onCreate reads the
 * extras that createIntent writes, then builds the video player, GameChatPresenter,
 * GameScreenPresenter, TriviaGame and GameUi, and starts a daemon Timer. That timer checks every
 * five seconds how long it has been since the last socket message. Chat and connection callbacks
 * are forwarded to the TriviaGame; phase messages go through onStateChanged into changeViewState,
 * which sets view visibility for the new GamePhase. Flags such as finishing, exitDialogShown,
 * commentAutoscrollPaused and wsWarned are shared by these callbacks. onDestroy releases and nulls
 * each collaborator, unless onCreate stopped early for lack of a profile.
 */
package com.teltelin.swagiq.android.trivia;

import comments.SelectedComment;
import app.connection.ChatMessage;
import app.connection.CommentUpdate;
import app.connection.ConnectionManager;
import app.connection.ConnectivityReceiver;
import app.connection.DataUpdate;
import app.connection.SponsorMessage;

import app.dialogs.ActionDialog;
import app.dialogs.BaseDialogFragment;
import app.dialogs.ClaimSuccessDialog;
import app.dialogs.InfoDialog;
import app.dialogs.NoticeDialog;
import app.dialogs.PromptDialog;
import app.dialogs.SwagCodeDialog;
import app.dialogs.WinnerDialog;

import popup.CommentPopup;

import app.ui.BaseActivity;

import app.webview2.MoneyFormatter;
import app.webview2.ViewUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ui.PlayerView;
import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.api.response.PlayResponse;
import com.teltelin.swagiq.android.models.Episode;
import com.teltelin.swagiq.android.models.TextDisplay;
import com.teltelin.swagiq.android.models.VideoLinks;
import com.teltelin.swagiq.android.presentation.widgets.DiagonalCutView;
import com.teltelin.swagiq.android.presentation.widgets.EditText2;
import com.teltelin.swagiq.android.thirdparty.fadingedgelayout.FadingEdgeLayout;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the chat, connection-change, winner, claim-success, comment-popup and swag-code
 * listener interfaces, so all of these callbacks land here on one object that owns the game
 * controller and the views.
 */
public class GameActivity extends BaseActivity implements GameChatPresenter.GameChatView, ConnectionManager.ConnectionChangeCallback, WinnerDialog.WinnerDialogListener, ClaimSuccessDialog.SuccessListener, CommentPopup.PopupItemListener, SwagCodeDialog.DialogListener {
    /**
     * Comment picked for moderation; onCommentReceived sets it and onPopupDismissed clears it, so
     * a popup option with no pending comment does nothing.
     */
    private SelectedComment selectedComment;

    /**
     * Registered in onCreate and unregistered in onDestroy; the unregister is skipped when
     * onCreate bailed out before registering.
     */
    private final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
    /**
     * Base colour for the comments panel background; onPageScrolled applies it with an alpha of 0
     * to 160 depending on swipe progress.
     */
    private final static int tealColor = Color.parseColor("#043D48");
    private ConstraintLayout rootLayout;


    @BindView(R.id.contWinnersNo)
    View contWinnersNo;
    @BindView(R.id.contWinnersYes)
    View contWinnersYes;
    @BindView(R.id.contWinners)
    View contWinners;
    @BindView(R.id.rvWinners)
    RecyclerView rvWinners;
    @BindView(R.id.grdTop)
    View grdTop;
    @BindView(R.id.lytQuestionSb)
    View lytQuestionSb;

    boolean winnersAutoScroll;
    @BindView(R.id.lytViewers)
    LinearLayout lytViewers;
    @BindView(R.id.lytGameTimer)
    FrameLayout lytGameTimer;
    @BindView(R.id.txtViewerCount)
    TextView txtViewerCount;
    @BindView(R.id.pgGameTimer)
    ProgressBar pgGameTimer;
    @BindView(R.id.txtGameTimer)
    TextView txtGameTimer;
    @BindView(R.id.etCommentsInput)
    EditText2 etCommentsInput;

    @BindView(R.id.btnCommentsShow)
    ImageView btnCommentsShow;
    @BindView(R.id.btnCommentsSend)
    ImageView btnCommentsSend;

    // video view
    @BindView(R.id.vpMain)
    PlayerView vpMain;
    /**
     * Nulled in onDestroy, which is why loadVideo and onPause check it before use.
     */
    HlsVideoPlayer videoController;
    TriviaGame gameController;
    @BindView(R.id.vpComments)
    ViewPager vpComments;
    /**
     * Inflated by hand in onCreate rather than bound, because it is the first page that
     * CommentsPagerAdapter adds to the ViewPager.
     */
    FadingEdgeLayout fadingCommentsLayout;
    @BindView(R.id.lytComments)
    DiagonalCutView lytComments;
    View commentsInputView;
    RecyclerView commentsList;
    LinearLayoutManager commentsLayoutManager;
    GameUi gameUi;
    /**
     * Read from the intent and cleared right after use; when true, onCreate opens the input page
     * once.
     */
    private boolean hideComments;
    /**
     * True while the exit dialog is up; onStop finishes the activity if the user leaves while it
     * is showing.
     */
    private boolean exitDialogShown;
    /**
     * Guards onRefreshRequested so its teardown runs at most once, even when the exit dialog, the
     * Ended phase and the network error dialog all request it.
     */
    private boolean finishing;
    public RecyclerView.Adapter adapter;
    private boolean firstPlay;
    private boolean wsWarned;
    private boolean badState; // tells that there is not enough info to work
    /**
     * Set when the user drags the comment list. Cleared when scrolling stops near the end, when
     * the page scroll state changes, or when the root layout is tapped. While set,
     * onCommentsChanged leaves the list where it is.
     */
    private boolean commentAutoscrollPaused;

    /**
     * Starts false, so the first report of a live connection also counts as a reconnect and
     * reloads the video if the other conditions hold.
     */
    private boolean networkConnected;

    /**
     * Daemon timer named "Game-Timer" that runs checkWsTimeout and is also handed to TriviaGame;
     * cancelled, purged and nulled in onDestroy.
     */
    Timer timer;

    GameChatPresenter presenter;
    VideoLinks videoLinks;
    /**
     * Starts as PrizeAmount, matching what initViews shows, so a first PrizeAmount phase message
     * returns early without redrawing.
     */
    GamePhase viewState = GamePhase.PrizeAmount;

    boolean videoSyncEnabled = true;
    GameScreenPresenter screenPresenter;
    /**
     * Last prize amount shown on screen; the PrizeAmount phase animates from this value to the
     * episode's current amount.
     */
    private int grandPrizeDollars;
    TextDisplay textDisplay;

    @BindView(R.id.btnHelp)
    View btnHelp;
    @BindView(R.id.txtEliminated)
    TextView txtEliminated;
    @BindView(R.id.getTxtEliminatedPopout)
    TextView getTxtEliminatedPopout;
    @BindView(R.id.txtQuestionSbAmount)
    TextView txtQuestionSbAmount;
    @BindView(R.id.txtTimesUp)
    TextView txtTimesUp;
    @BindView(R.id.txtCenterTopHeading)
    TextView txtCenterTopHeading;
    @BindView(R.id.txtCenter)
    TextView txtCenter;
    @BindView(R.id.txtWinnersTitle)
    TextView txtWinnersTitle;
    @BindView(R.id.txtQuestion)
    TextView txtQuestion;
    @BindView(R.id.lytQuestionProgress)
    LinearLayout lytQuestionProgress;
    @BindView(R.id.imgRain)
    ImageView imgRain;
    @BindView(R.id.imgRainWinners)
    ImageView imgRainWinners;

    @BindView(R.id.imgRainMid)
    ImageView imgRainMid;
    @BindView(R.id.imgGreenRectTop)
    ImageView imgGreenRectTop;
    @BindView(R.id.imgGreenRectMid)
    ImageView imgGreenRectMid;
    @BindView(R.id.imgGreenRectBottom)
    ImageView imgGreenRectBottom;
    @BindView(R.id.imgLogo)
    ImageView imgLogo, imgLogo2;
    @BindView(R.id.imgKeylock)
    ImageView imgKeylock;
    @BindView(R.id.lytAnswersBorderView)
    View lytAnswersBorderView;
    @BindView(R.id.lytAnswers)
    LinearLayout lytAnswers;
    @BindView(R.id.containerTechProblems)
    ConstraintLayout containerTechProblems;


    /**
     * Packs a PlayResponse into extras for onCreate. The boolean flags are written only when true,
     * and the popup type only when positive, so onCreate reads them with false defaults or a
     * hasExtra check. Episode and video links are wrapped with Parceler; links are omitted when
     * null, which leaves videoLinks null and turns loadVideo into a no-op.
     */
    public static Intent createIntent(Context context, PlayResponse message) {
        Intent i = new Intent(context, GameActivity.class);
        i.putExtra("viewId", message.getViewId());
        i.putExtra("episode", org.parceler.Parcels.wrap(message.getEpisode()));
        if(message.getVideoLinks() != null) {
            i.putExtra( "videoLinks", org.parceler.Parcels.wrap(message.getVideoLinks()));
        }
        if (message.isEliminated()) {
            i.putExtra("eliminated", true);
        }
        if (message.getShowEliminatedPopup() > 0) {
            i.putExtra("showEliminatedPopup", message.getShowEliminatedPopup());
        }
        if (message.isFirstPlay()) {
            i.putExtra("firstPlay", true);
        }
        if (message.isHideComments()) {
            i.putExtra("hideComments", true);
        }
        return i;
    }

    private void findRootLayout() {
        rootLayout = findViewById(R.id.lytMain);
    }

    /**
     * Tags handed to BaseActivity; "dialogEliminated" is the tag that showEliminatedPopup uses for
     * its dialogs.
     */
    @Override
    protected List getFragmentTags() {
        return Arrays.asList(
                "dialogEliminated",
                "tag_incorrect_answer"
        );
    }

    /**
     * Does nothing when links are missing, when the player has already been destroyed, or when the
     * links have no primary source. Otherwise it hands the links and the game id to the player and
     * prepares the stream. Called from onResume, on entering the Video phase and after a network
     * reconnect.
     */
    private void loadVideo() {
        if (videoLinks != null && videoController != null) {
            VideoLinks source = null;
            if (videoLinks.hasPrimary()) {
                source = videoLinks;
            }
            if (source != null) {
                videoController.setVideoLinks(source, presenter.getGameId());
                videoController.prepareStream();
            }
        }
    }

    /**
     * Cancel only clears exitDialogShown. Leave logs an analytics event and goes through
     * onRefreshRequested, which finishes the activity.
     */
    private void showExitDialog() {
        exitDialogShown = true;
        getDialogs().showDialog("Exit Game", "Are you sure you want to exit the game?", "Cancel", "Leave Game",
                (dialog, which) -> {
                    exitDialogShown = false;
                }, (dialog, which) -> {
                    application.getAnalytics().logEvent("liveshow_exit");
                    onRefreshRequested();
                });
    }

    /**
     * Scales the header elements up on large screens.
     */
    private void applyScreenScale() {
        // The header should fill about 10% of the screen height against a 50 dp design height, and
        // the width is compared against a 360 dp design width. The smaller ratio wins, so the
        // header never grows past what the tighter dimension allows. Example: a height ratio of
        // 1.2 and a width ratio of 1.1 give a scale of 1.1, which is above 1.05, so the logo,
        // viewer count and timer grow by 10%. Scales of 1.05 or below leave the layout unchanged.
        float targetDp = 50;
        double targetHeight = displayMetrics.heightPixels * 0.10;
        float h = ViewUtils.pxToDp(displayMetrics, (int) targetHeight) / targetDp;
        float w = ViewUtils.pxToDp(displayMetrics, displayMetrics.widthPixels) / 360f;
        float scale = Math.min(h, w);
        log.debugValue("w={}", w);
        if (scale > 1.05) {
            ViewUtils.scaleSize(imgLogo, scale);
            ViewUtils.scaleMargins(lytViewers, scale);
            ViewUtils.scaleTextSize(txtViewerCount, scale);
            ViewUtils.alignWith(lytViewers, imgLogo);
            // The timer container is resized through its current layout-param height, so that
            // height must be a fixed pixel value for the scaling to make sense.
            ViewUtils.setHeight(lytGameTimer, (int) (lytGameTimer.getLayoutParams().height * scale));
            ViewUtils.scaleTextSize(txtGameTimer, scale);

        }
    }

    private void setupListeners() {
        ViewUtils.addClickFeedback(imgLogo);
        ViewUtils.addClickFeedback(imgLogo2);
        imgLogo.setOnClickListener(view -> showExitDialog() );
        imgLogo2.setOnClickListener(view -> showExitDialog() );
        // a tap anywhere resumes comment autoscroll
        rootLayout.setOnClickListener(view -> {
            if (commentAutoscrollPaused) {
                commentAutoscrollPaused = false;
                onCommentsChanged();
            }
        });
        rvWinners.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging turns off winners autoscroll. Nothing here turns it back on.
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    winnersAutoScroll = false;
                }
            }
        });
    }


    /**
     * Must run after the presenter is built, because it reads the grand prize from the presenter's
     * episode.
     */
    private void initViews() {
        int h = ViewUtils.dpToPx(displayMetrics, 50);

        // The diagonal cut is 50 dp in pixels, and the top fade of the comment list is 1.5 times
        // that. For example, a 100 px cut gives a 150 px fade, so comments fade out before they
        // reach the cut edge.
        lytComments.setCutHeight(h);
        fadingCommentsLayout.setFadeSizes((int) (h * 1.5), 0, 0, 0);


        applyScreenScale();
        txtCenterTopHeading.setText(R.string.prize_amount);
        grandPrizeDollars = presenter.getEpisode().getGrandPrizeDollars();
        txtCenter.setText("$" + grandPrizeDollars);
    }


    /**
     * Types 1, 2 and 3 each pick their own dialog class and log their own analytics event. Any
     * other value is logged and nothing is shown. Each dialog is shown under the
     * "dialogEliminated" tag.
     */
    private void showEliminatedPopup(int popupType) {
        BaseDialogFragment dlg;
        switch(popupType) {
            case 1: dlg = new InfoDialog(); application.getAnalytics().logEvent("liveshow_late_show"); break;
            case 2: dlg = new PromptDialog(); application.getAnalytics().logEvent("liveshow_late_over_show"); break;
            case 3: dlg = new NoticeDialog(); application.getAnalytics().logEvent("liveshow_missed_part_show");  break;
            default:
                log.debugValue("Not sure how to display popupNumber={}", popupType);
                return;
        }
        showDialogSafely(dlg, "dialogEliminated");
    }


    /**
     * Once chat messages are loaded, the controller is asked to check whether this player is
     * eliminated.
     */
    @Override
    public void onMessagesLoaded() {
        gameController.checkEliminated();
    }

    @Override
    public void onDismissed() {
        // Passes true here, while onStepComplete, onSponsorFinished, onSlideFinished and
        // onSponsorFlowEnd all pass false.
        gameController.claimSwagcode(true);
    }

    @Override
    public void onStepComplete() {
        gameController.claimSwagcode(false);
    }

    @Override
    public void onCommentsChanged() {
        try {
            // The list is scrolled only when it can still move down, and not while the user has
            // scrolled up to read. Failures are logged and never reach the caller.
            if(!commentAutoscrollPaused && commentsList.canScrollVertically(1)) {
                // Scrolls to the adapter's item count, one past the last index, which brings the
                // last comment into view.
                commentsList.smoothScrollToPosition(presenter.getCommentList().getItemCount());
            }
        } catch (Exception e) {
            log.error("scrollCommentsToBottom", e);
        }
    }


    /**
     * Changes visibility of UI elements based on current stage of the App
     */
    public synchronized void changeViewState(GamePhase newState) {
        // Repeating the current phase returns early, so it redraws nothing. After the new phase is
        // drawn, a second switch undoes side effects of the previous phase, and then GameUi
        // refreshes.
        GamePhase previous = viewState;

        log.infoPair("changeViewState o={}, n={}", previous, newState);
        if(previous == newState) {
            return;
        }

        // The requested phase is stored before Results may be redirected to Video. viewState can
        // therefore read Results while the video is on screen, and a repeated Results message then
        // returns early.
        viewState = newState;
        if(newState == GamePhase.Results) {
            // Short-circuit order matters: showResults is only called when results have not been
            // shown yet. A true isResultsShown, or a false answer from showResults, sends the
            // screen to Video.
            if(gameController.isResultsShown() || !gameController.showResults()) {
                // go straight to video
                newState = GamePhase.Video;
            }
        }

        switch(newState) {
            case Video:
                ViewUtils.makeInvisible(imgLogo2);
                ViewUtils.makeGone(imgRainMid, btnHelp, txtCenterTopHeading, txtCenter,
                        imgGreenRectTop, imgGreenRectMid, imgGreenRectBottom, imgRain,
                        lytGameTimer, txtQuestion, lytAnswers, lytQuestionProgress, lytQuestionSb,
                        grdTop, txtTimesUp, contWinners, imgRainWinners, imgKeylock, lytAnswersBorderView);
                ViewUtils.reveal(vpMain);
                ViewUtils.makeVisible(imgLogo);
                // The Video phase removes the game background so the player shows through; the
                // restore switch below puts it back when a later phase leaves Video.
                rootLayout.setBackgroundResource(0);
                // Only loads the stream while the activity is in the foreground and the player is
                // not already playing, so repeated Video phases do not restart playback.
                if(!this.paused && !videoController.isPlaying()) {
                    loadVideo();
                }
                break;
            case Text:
                // Without a text payload, the Text phase falls back to the prize heading and the
                // raw dollar amount, without MoneyFormatter.
                if(textDisplay == null) {
                    txtCenterTopHeading.setText(R.string.prize_amount);
                    txtCenter.setText("$" + presenter.getEpisode().getGrandPrizeDollars());
                } else {
                    txtCenterTopHeading.setText(textDisplay.getHeader());
                    txtCenter.setText(textDisplay.getMessage());
                }
                ViewUtils.makeGone(vpMain, imgGreenRectTop, imgGreenRectMid, imgGreenRectBottom,  imgRain, lytGameTimer,
                        txtQuestion, lytAnswers, lytQuestionProgress, lytQuestionSb, txtEliminated,
                        txtTimesUp, grdTop, contWinners, imgRainWinners
                    );
                ViewUtils.makeInvisible(imgLogo, imgKeylock, lytAnswersBorderView);
                ViewUtils.reveal( imgRainMid, btnHelp, txtCenterTopHeading, txtCenter);
                ViewUtils.makeVisible(imgLogo2);
                break;

            case PrizeAmount:
                txtCenterTopHeading.setText(R.string.prize_amount);

                int oldPrize = grandPrizeDollars;
                grandPrizeDollars = presenter.getEpisode().getGrandPrizeDollars();
                // Animates only when there was an earlier non-zero amount and the prize rose by at
                // least 10. Example: 500 to 520 counts up over one second. 500 to 505, a drop, or
                // a first showing from 0 all set the text directly.
                if(oldPrize != 0 && grandPrizeDollars - oldPrize >= 10) {
                    txtCenter.setText("$"+MoneyFormatter.format(oldPrize));
                            ValueAnimator animator = ValueAnimator.ofInt(oldPrize, grandPrizeDollars).setDuration(1000);
                animator.addUpdateListener((animation) -> txtCenter.setText("$" + MoneyFormatter.format(((Number) animation.getAnimatedValue()).intValue())));
                animator.start();

                } else {
                    txtCenter.setText("$"+MoneyFormatter.format(grandPrizeDollars));
                }
                ViewUtils.makeGone(vpMain, imgGreenRectTop, imgGreenRectMid, imgGreenRectBottom,  imgRain, lytGameTimer,
                        txtQuestion, lytAnswers, lytQuestionProgress, lytQuestionSb, txtEliminated,
                        txtTimesUp, grdTop, contWinners, imgRainWinners
                    );
                ViewUtils.makeInvisible(imgLogo, imgKeylock, lytAnswersBorderView);
                ViewUtils.reveal( imgRainMid, btnHelp, txtCenterTopHeading, txtCenter);
                ViewUtils.makeVisible(imgLogo2);
                break;
            case Question:
                // The controller is started, and the timer sound played, only on the first
                // Question phase; later Question phases just change visibility.
                if(!gameController.isStarted()) {
                    gameController.start();
                    gameUi.playSound(R.raw.timer);
                    // keyboard may be on, it will cover the view
                    if (etCommentsInput.hasFocus()) {
                        ViewUtils.hideKeyboard(this, etCommentsInput);
                    }
                }
                ViewUtils.makeInvisible(imgLogo2);
                ViewUtils.makeGone( vpMain, imgRain, btnHelp, txtCenterTopHeading, txtCenter
                        , contWinners, imgRainWinners);
                ViewUtils.reveal(imgGreenRectTop, imgGreenRectMid, imgGreenRectBottom, lytGameTimer,
                        txtQuestion, lytAnswers, lytQuestionProgress, grdTop);
                imgRainMid.setAlpha(0.5f);
                ViewUtils.makeVisible(imgRainMid, imgLogo);
                break;
            case Winners:
                // Entering Winners marks the game completed if the controller has not done so
                // already.
                if(!gameController.isCompleted()) {
                    gameController.markCompleted();
                }
                ViewUtils.makeInvisible(imgLogo2, imgKeylock, lytAnswersBorderView);
                ViewUtils.makeGone(vpMain, imgRain, imgRainMid, btnHelp, txtCenterTopHeading, txtCenter,
                        lytGameTimer, txtQuestion, lytAnswers, lytQuestionProgress, lytQuestionSb, grdTop);
                ViewUtils.reveal(imgGreenRectTop, imgGreenRectMid, imgGreenRectBottom, contWinners, imgRainWinners);
                ViewUtils.makeVisible(imgLogo);
                break;
            case Results:
                // The timer is made invisible rather than gone, so its space in the layout stays
                // reserved while results are shown.
                lytGameTimer.setVisibility(View.INVISIBLE);
                ViewUtils.makeInvisible(imgLogo2, imgKeylock, lytAnswersBorderView);
                ViewUtils.makeGone( vpMain, imgRain, btnHelp, txtCenterTopHeading, txtCenter
                        , contWinners, imgRainWinners);
                ViewUtils.reveal(imgGreenRectTop, imgGreenRectMid, imgGreenRectBottom, txtQuestion,
                        lytAnswers, lytQuestionProgress, grdTop);

                imgRainMid.setAlpha(0.5f);
                ViewUtils.makeVisible(imgRainMid, imgLogo);
                break;
            case Ended:
                // Ended leaves through onRefreshRequested and returns before the restore switch
                // and the GameUi refresh.
                onRefreshRequested();
                return;
        }

        // restores what the previous state changed
        switch(previous) {
            case Video:
                // game background drawable
                rootLayout.setBackgroundResource(R.drawable.game_background);
                break;
        }

        // Text is the one phase that does not refresh GameUi.
        if(newState != GamePhase.Text) {
            gameUi.refresh();
        }
    }

    @Override
    public void onCommentReceived(SelectedComment comment) {
        // Stored so the option chosen in the popup acts on this comment; ids 3001, 3002 and 3003
        // are the cases handled in onPopupOptionSelected.
        selectedComment = comment;
        CommentPopup.Builder builder = CommentPopup.create(this, getSupportFragmentManager())
                .setCancelText("Cancel")
                .setListener(this);
        builder.addOption(3001, "Delete This Comment");
        builder.addOption(3002, "Disable Commenting");
        builder.addOption(3003, "Ban From SB Live");
        builder.show();
    }

    /**
     * Tells the presenter to refresh and GameUi to run onAttached, then finishes unless the
     * activity is already finishing.
     */
    @Override
    public void onRefreshRequested() {
        if(finishing) {
            return;
        }
        finishing = true;
        exitDialogShown = false;
        presenter.onRefresh();
        gameUi.onAttached();
        if(!isFinishing()) {
            finish();
        }
    }


    @Override
    public void showCommentsTab() {
        // Hides the keyboard before switching to the input page so it does not cover the view.
        if(etCommentsInput.hasFocus()) {
            ViewUtils.hideKeyboard(this, etCommentsInput);
        }
        // Page 1 is the comments input view added by CommentsPagerAdapter.
        vpComments.setCurrentItem(1);
    }

    /**
     * Delegates to the controller, so it must not be called after onDestroy has nulled it.
     */
    public boolean isEliminated() {
       return gameController.isEliminated();
    }

    @Override
    public void onSponsorFinished() {
        gameController.claimSwagcode(false);
    }

    @Override
    public void onSwagCodeClaimed(String swagcode) {
        gameController.redeemSwagcode(swagcode);
    }

    @Override
    public void onSocketRejected() {
        // A rejected socket clears the controller's state.
        gameController.clear();
    }

    @Override
    public void onClaimRequested() {

        gameController.confirmSb();
    }
    @Override
    public void onProfileUpdated(CommentUpdate message) {
        throw new NullPointerException();
    }
    /**
     * The controller sees every state message first; the screen phase changes only when the
     * message carries one.
     */
    @Override
    public void onStateChanged(ChatMessage message) {
        gameController.onGameStateChanged(message);
        if (message.getGameViewState() != null)
            changeViewState(message.getGameViewState());
    }
    @Override
    public void onNetworkChanged(boolean connected) {
        // networkConnected holds the last reported connectivity, so a reload is posted only when
        // going from disconnected to connected. The post runs loadVideo on the main handler.
        if(!paused && !networkConnected && connected && videoLinks != null && !isActivityGone() ) {
            application.getMainHandler().post(this::loadVideo);
        }
        networkConnected = connected;
        ViewUtils.setVisible(!connected, containerTechProblems);
    }
    @Override
    public void onDisconnected() {
        // The disconnect is recorded as an exit reason before finishing, so it can be read after
        // this screen closes.
        application.getGameExitReasons().setDisconnected(true);
        finish();
    }
    @Override
    public void onRefreshed() {
        // Code 45 carries nothing that this screen shows.
    }
    @Override
    public void onPopupOptionSelected(CommentPopup from, int optionId) {
        // Copied to a local so the confirm lambdas keep this comment even after onPopupDismissed
        // clears the field.
        SelectedComment comment = selectedComment;
        if(comment == null) {
            return;
        }

        switch(optionId) {
            case 3001:
                // Each option opens a Yes/No confirmation. Only Yes calls the presenter with the
                // comment and author ids; No has no listener.
                getDialogs().showDialog(  "Delete this Comment", "Are you sure you want to delete this comment? Comment selected: " + comment.getText(),
                        "Yes", "No",
                        (dialog, which) -> presenter.deleteComment(comment.getCommentId(), comment.getAuthorId()),
                        null
                );
                break;
            case 3002:
                getDialogs().showDialog(
                        "Disable Commenting",
                        "Are you sure you want to disable commenting for " + comment.getAuthorName() + "? Comment selected " + comment.getText(),
                        "Yes", "No",
                        (dialog, which) -> presenter.hideComment(comment.getCommentId(), comment.getAuthorId()),
                        null
                );
                break;
            case 3003:
                getDialogs().showDialog("Ban from SB Live" ,
                        " Are you sure you want to ban " + comment.getAuthorName() + " from playing SB Live?" + " Comment selected: " + comment.getText(),
                        "Yes", "No",
                        (dialog, which) -> presenter.banComment(comment.getCommentId(), comment.getAuthorId()),
                        null
                );
                break;
        }
    }
    @Override
    public void onPopupDismissed(CommentPopup popup, boolean fromBackPress) {
        // Clears the pending comment however the popup closes, including the back button.
        selectedComment = null;
    }


    @Override
    public void onRoomUpdated(DataUpdate message) {
        // Stores the new prize on the episode without redrawing; the next PrizeAmount phase reads
        // it and animates to it.
        presenter.getEpisode().setGrandPrizeDollars(message.getGrandPrizeDollars());
        txtViewerCount.setText(MoneyFormatter.format(message.getViewers()));
    }
    @Override
    public void onEpisodeUpdated(SponsorMessage payload) {
        // Winner data from the payload goes to the controller, which drives the winners panel.
        gameController.setWinners(payload);
    }
    @Override
    public void onSlideFinished() {
        gameController.claimSwagcode(false);
    }
    @Override
    public void onBackPressed() {
        // Back opens the exit dialog in every phase except Ended, where default back handling
        // applies.
        if(viewState != GamePhase.Ended) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }



    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Without both profiles, the activity logs the bad state and finishes before inflating
        // anything. badState then makes onDestroy skip the teardown of fields that were never set.
        if(application.getSession().getLrProfile() == null || application.getSession().getMemberProfile() == null) {
            application.getAnalytics().logEvent("game_activity_bad_state");
            badState = true;
            finish();
            return;
        }

        setContentView(R.layout.activity_with_game7);
        connectivityReceiver.register(this);
        application.getConnectionManager().addConnectionChangeCallback(this);
        // Binding must follow setContentView, because the bound views come from that layout; the
        // root layout lookup likewise has to come before setupListeners uses it.
        ButterKnife.bind(this);
        findRootLayout();

        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflated with no parent, because CommentsPagerAdapter adds these views to the ViewPager
        // itself.
        fadingCommentsLayout = (FadingEdgeLayout) inflater.inflate(R.layout.fragment_game_comments, null);
        commentsList = fadingCommentsLayout.findViewById(R.id.rvComments);
        commentsInputView = inflater.inflate(R.layout.fragment_comments_input, null);
        vpComments.setAdapter(new CommentsPagerAdapter());

        Intent i = getIntent();
        // The class loader is set before reading the Parceler-wrapped extras so their classes can
        // be resolved.
        i.setExtrasClassLoader(VideoLinks.class.getClassLoader());
        String viewId = i.getStringExtra("viewId");
        Episode episode = org.parceler.Parcels.unwrap(i.getParcelableExtra("episode"));
        videoLinks = org.parceler.Parcels.unwrap(i.getParcelableExtra("videoLinks"));
        firstPlay = i.getBooleanExtra("firstPlay", false);
        hideComments = i.getBooleanExtra("hideComments", false);

        videoController = new HlsVideoPlayer(this, vpMain);

        timer = new Timer("Game-Timer", true);
        // The presenter is built before initViews and GameUi because both read from it. TriviaGame
        // shares the same disposables and timer.
        presenter = new GameChatPresenter(this, disposables, viewId, episode, displayMetrics);
        screenPresenter = new GameScreenPresenter(this);
        screenPresenter.loadBlinkAnimation();
        gameController = new TriviaGame(screenPresenter, disposables, timer, viewId, episode);
        initViews();
        setupListeners();
        gameUi = new GameUi(this, presenter);
        gameUi.layoutComments();
        if (i.getBooleanExtra("eliminated", false)) {
            gameController.setEliminated(true);
        }
        if (firstPlay) {
            application.getAnalytics().logEvent("first_play");
            // Consumed flags are also written back to the intent as false, so a later read of the
            // same intent does not repeat the analytics event or the page switch.
            firstPlay = false;
            i.putExtra("firstPlay", false);
        }
        if (hideComments) {
            i.putExtra("hideComments", false);
            hideComments = false;
            showCommentsTab();
        }
        vpComments.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position 1 means the input page is on screen, so the cut and background are
                // removed and the comment controls hidden.
                if (position == 1) {
                    lytComments.setDisableCut(true);
                    lytComments.setBackgroundResource(0);
                    ViewUtils.makeInvisible(btnCommentsShow, etCommentsInput, btnCommentsSend);
                } else {
                    ViewUtils.makeVisible(btnCommentsShow);
                    lytComments.setDisableCut(false);
                    // fades the comments background while swiping
                    int transitionColor = androidx.core.graphics.ColorUtils.setAlphaComponent(tealColor, Math.round(160f * (1f - positionOffset)));
                    lytComments.setBackgroundColor(transitionColor);
                    btnCommentsShow.setAlpha(1 - positionOffset);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                commentAutoscrollPaused = false;
            }

        });

        commentsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                log.debugValue("onScrollStateChanged {}", newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // resumes autoscroll once the user stops near the last comments
                        if (commentAutoscrollPaused) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) commentsList.getLayoutManager();
                            // Autoscroll resumes if the last visible item is within the last
                            // three. Example: with 50 comments, stopping with item 47 or later
                            // visible resumes it.
                            int count = commentsList .getAdapter().getItemCount();
                            int lastVisible = layoutManager.findLastVisibleItemPosition();
                            log.infoArgs("onScrolledIdle lastItem={}, count={}, was={}, is={}", lastVisible, count, commentAutoscrollPaused);
                            if (lastVisible >= commentsList.getAdapter().getItemCount() - 3) {
                                log.info("preventCommentAutoscroll -> false");
                                commentAutoscrollPaused = false;
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        commentAutoscrollPaused = true;
                        break;
                }
        }});
        if (i.hasExtra("showEliminatedPopup")) {
            showEliminatedPopup(i.getIntExtra("showEliminatedPopup", 0));
        }
        // First check runs five seconds after creation, then every five seconds on the timer's
        // background thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                checkWsTimeout();
            }
        }, 5000, 5000);
    }

    /**
     * Holds exactly two fixed pages: the fading comment list at position 0 and the input view at
     * position 1. The same view objects are reused, so destroyItem must remove a view before
     * instantiateItem can add it again.
     */
    private class CommentsPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            log.debugValue("instantiateItem {}", position);
            View layout = position == 0 ? fadingCommentsLayout : commentsInputView;
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return 2;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    /**
     * Reads the presenter once into a local, so a null left by onDestroy ends the check instead of
     * failing partway.
     */
    private void checkWsTimeout() {
        GameChatPresenter ps = presenter;
        if(ps == null) {
            return;
        }
        long lastActivity = ps.getLastActivityTime();
        // Whole seconds, truncated; for example, 4,999 ms gives 4, which still counts as fresh and
        // resets the warning.
        long sinceLastWsMessage = (System.currentTimeMillis() - lastActivity)/1000;
        log.debugValue("sinceLastWsMessage {}", sinceLastWsMessage);
        if(sinceLastWsMessage <= 4) {
            wsWarned = false;
            return;
        }
        // the first late check only warns
        if(!wsWarned) {
            wsWarned = true;
            application.getConnectionMonitor().setWarning(true);
            return;
        }
        // Example with five-second checks: 6 s of silence raises the warning, 11 s and 16 s do
        // nothing more, and the first check past 20 s records a lost connection and finishes. Any
        // fresh message in between resets the sequence.
        if(sinceLastWsMessage > 20 && !isActivityGone()) {
            log.info("Too long has passed since WS message");
            application.getGameExitReasons().setConnectionLost(true);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(badState) {
            return;
        }
        connectivityReceiver.unregister(this);
        application.getConnectionManager().removeConnectionChangeCallback(this);
        // Stopped and nulled so that a later loadVideo or onPause finds no player.
        if(videoController != null) {
            videoController.stop();
            videoController = null;
        }
        // Cancelling the timer stops the timeout checks before the presenter they read is
        // destroyed and nulled.
        timer.cancel();
        timer.purge();
        timer = null;
        gameController.destroy();
        gameController = null;
        gameUi.release();
        gameUi = null;
        presenter.destroy();
        presenter = null;
        screenPresenter.reset();
        screenPresenter = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing releases the player; onResume rebuilds the stream through loadVideo.
        gameUi.stop();
        if(videoController != null) {
            videoController.release();
        }
        application.getConnectionMonitor().onActivityPaused(this);
        // allows the screen to turn off again
        Window wnd = getWindow();
        if(wnd != null) {
            wnd.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Whether the activity may resume is asked before it registers as resumed; a refusal
        // finishes it instead.
        if(!application.getConnectionMonitor().canResume(this)) {
            finish();
            return;
        }
        application.getConnectionMonitor().onActivityResumed(this);
        if (videoSyncEnabled) {
            loadVideo();
        }
        // keeps the screen on during the game
        Window wnd = getWindow();
        if(wnd != null) {
            wnd.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // leaving while the exit dialog is shown ends the game
        if(exitDialogShown && !isFinishing()) {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedState, PersistableBundle persistentState) {
        // state is intentionally not saved
    }


    @Override
    public void showNetworkErrorDialog() {
        // The tag lookup keeps a second network error dialog from stacking on the first. Its
        // action goes through onRefreshRequested and closes the game.
        if(!isActivityGone() && getSupportFragmentManager().findFragmentByTag("dlgNetworkError") == null) {
            showDialogSafely(new ActionDialog(this::onRefreshRequested), "dlgNetworkError");
        }
    }

    @Override
    public void onSponsorFlowEnd() {
        // Same step as onSponsorFinished and onSlideFinished: the controller is asked to claim
        // with false.
        gameController.claimSwagcode(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event){
        // a touch outside the focused text field clears its focus
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                if (!isTouchInsideView(event.getRawX(), event.getRawY(), v)) {
                    log.infoPair("Clearing focus x={},y={}", event.getRawX(), event.getRawY());
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent( event );
    }
}
