/*
 * Home screen of the quiz app: it loads home data through HomeViewModel, observes its LiveData and
 * binds each emitted HomeUiModel to the layout's views, live-game card, daily-game buttons and
 * rejoin counter. Two Runnables on one Handler re-enter the binding methods once a second to
 * refresh countdowns, and a third hides the help panel. Pending targets from the application
 * router are handled after each daily-game update and on new intents, and games are started for a
 * result keyed by two request codes. Offerwall credits and rewarded-video rewards reload home
 * data. onCreate must create the view model and binding before the observers and ad listeners are
 * set, since both read them.
 */
package com.teltelin.swagiq.android.home;

import app.ui.BaseActivity;

import debug.DebugFlags;

import com.teltelin.swagiq.android.databinding.ActivityHomeBinding;

import app.dialogs.CloseDialog;
import app.dialogs.ErrorDialog;
import app.dialogs.MessageDialog;

import navigation.PendingNavigation;

import app.tapjoy.TapjoyManager;

import app.webview2.ErrorHandlers;
import app.webview2.MoneyFormatter;
import app.webview2.ViewUtils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.appsflyer.AppsFlyerLib;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.SwagIQApplication;
import com.teltelin.swagiq.android.api.response.PlayResponse;
import com.teltelin.swagiq.android.velnovik.StartActivity;
import com.teltelin.swagiq.android.velnovik.tutorial.TutorialActivity;
import com.teltelin.swagiq.android.misc.WebViewActivity;
import com.teltelin.swagiq.android.models.LRUserProfile;
import com.teltelin.swagiq.android.models.SBMemberProfile;
import com.teltelin.swagiq.android.models.velnovik.VelnoVik;
import com.teltelin.swagiq.android.models.velnovik.VelnoVikAvailability;
import com.teltelin.swagiq.android.models.presentation.HomeUiModel;
import com.teltelin.swagiq.android.models.presentation.LiveGameDetails;
import com.teltelin.swagiq.android.trivia.GameActivity;
import com.teltelin.swagiq.android.waysToEarn.WaysToEarnActivity;
import com.urbanairship.UAirship;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import java.util.List;
import java.util.Locale;

public class HomeActivity extends BaseActivity implements CloseDialog.CloseDialogListener {

    /**
     * Request codes that onActivityResult uses to tell a finished live game (REQUEST_PLAY) from a
     * finished daily game or tutorial (REQUEST_START).
     */
    private static final int REQUEST_PLAY = 2003;
    private static final int REQUEST_START = 2004;
    /**
     * DIALOG_TAG is used for the rejoin CloseDialog; GAME_ERROR_DIALOG_TAG is shared by the error
     * and multiple-devices dialogs and is the only tag returned by getFragmentTags.
     */
    private static final String DIALOG_TAG = "tag_dialog";
    private static final String GAME_ERROR_DIALOG_TAG = "tag_dialog_game_error";

    private ActivityHomeBinding binding;
    private HomeViewModel viewModel;
    private SBMemberProfile memberProfile;
    private LRUserProfile userProfile;

    /**
     * Copied from each bound model and read by onStart, where a pending verification drops the
     * reload threshold to zero.
     */
    private boolean needGdprVerification = false;

    /**
     * Shared by the live-game countdown, the daily-game countdown and the help-panel hide task;
     * removeCallbacks on it relies on each Runnable being a single final instance.
     */
    private final Handler handler = new Handler();

    /**
     * Time of the last home-data load started by onCreate or onStart, used to skip reloads within
     * 30 seconds of each other.
     */
    private long lastResumeTime = 0;

    /**
     * The extra is only written when true; a missing extra reads as false in onCreate, so both
     * cases lead to the same setJoinInProgress value.
     */
    public static Intent createIntent(Context context, boolean skipAutoJoin) {
        Intent intent = new Intent(context, HomeActivity.class);

        if(skipAutoJoin) {
            intent.putExtra("skipAutoJoin", true);
        }

        return intent;
    }

    /**
     * Runs at most once per install on API 33 and above: the "ua" preference flag is written
     * before the permission check, so later calls skip the block whatever the check found. When
     * POST_NOTIFICATIONS is not granted, user notifications are enabled in the Urban Airship push
     * manager.
     */
    private void requestNotificationPermission(){
        SharedPreferences sp = application.getSharedPreferences("ua", MODE_PRIVATE);
        boolean requested = sp.getBoolean("PARAM_NOTIFICATIONS_ASKED", false);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !requested) {
            sp.edit().putBoolean("PARAM_NOTIFICATIONS_ASKED", true).apply();
            if (androidx.core.content.ContextCompat.checkSelfPermission(this,
                    Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                UAirship.shared().getPushManager().setUserNotificationsEnabled(true);
            }
        }
    }

    /**
     * Any exception from the AppsFlyer call is discarded, so onCreate carries on to the end
     * whatever happens here.
     */
    private void setAppsFlyerUserId(int memberId){
        try {
            AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(memberId));
        } catch (Exception e) {
        }
    }

    /**
     * Registers the IronSource listeners, then initialises the SDK only when the session has a
     * member profile, setting the member id as the IronSource user id first.
     */
    private void initAdsAndCallbacks(){
        IronSource.setOfferwallListener(new OfferwallListener() {
            @Override
            public void onOfferwallShowFailed(IronSourceError error) {

            }

            @Override
            public void onOfferwallOpened() {

            }

            @Override
            public void onOfferwallClosed() {
            }

            @Override
            public void onGetOfferwallCreditsFailed(IronSourceError error) {
            }

            @Override
            public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                // Credits change the balance, so home data is reloaded; the null check covers a
                // callback arriving before onCreate has made the view model.
                if (viewModel != null) {
                    viewModel.loadHomeData();
                }

                return false;
            }

            @Override
            public void onOfferwallAvailable(boolean available) {

            }
        });

        IronSource.setRewardedVideoListener(new RewardedVideoListener() {

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {

            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                // Fires after a video started from onClose completes, reloading home data so the
                // new balance and rejoin count are shown.
                if (viewModel != null) {
                    viewModel.loadHomeData();
                }
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {

            }
        });

        SBMemberProfile memberProfile = application.getSession().getMemberProfile();
        if(memberProfile != null) {
            IronSource.setUserId(String.valueOf(memberProfile.getMemberId()));

            // enable client-side callbacks
            SupersonicConfig.getConfigObj().setClientSideCallbacks(true);

            IronSource.init(
                    this,
                    "YOUR_IRONSOURCE_APP_KEY",
                    IronSource.AD_UNIT.OFFERWALL,
                    IronSource.AD_UNIT.REWARDED_VIDEO
            );
        }
    }

    /**
     * Join results split three ways: success fetches user status and then starts the game, error
     * code 50004 shows the multiple-devices dialog, and any other failure shows its message.
     */
    private void observeViewModel() {
        viewModel.getHomeUiState().observe(this, this::bindUiModel);
        viewModel.getJoinResult().observe(this, result -> {
            if (result.isSuccess()) {
                loadUserStatusThenJoin(result);
            } else if(result.getErrorCode() == 50004){
                showMultipleDevicesDialog();
            } else {
                showErrorDialog(result.getErrorMsg());
            }
        });

        // A null error still produces a dialog, using the default error string.
        viewModel.getError().observe(this, err -> {
            if (err != null) {
                showErrorDialog(err.getMessage());
            } else {
                showErrorDialog(getString(R.string.error_default));
            }
        });

        viewModel.observeLifecycleOwner(this);
    }

    /**
     * Seconds added to the device clock by the daily-game countdown; it starts at zero and is
     * written only in the PLAYED branch.
     */
    private Duration timeOffset = Duration.ofSeconds(0);

    /**
     * Does nothing when the model carries no live game, leaving the card as last drawn.
     */
    private void updateLiveGameUi(LiveGameDetails liveGame){
        if(null != liveGame){
            // Exactly one of the start-time label and the join button is visible, chosen by the
            // joinable flag.
            binding.liveStartText.setVisibility(liveGame.getJoinable() ? View.GONE : View.VISIBLE);
            binding.liveJoinButton.setVisibility(!liveGame.getJoinable() ? View.GONE : View.VISIBLE);

            // Reposts once a second while the start time is ahead of the device clock. The task
            // re-enters this method, which decides again whether to continue; a pending tick is
            // replaced, so only one chain runs.
            if(liveGame.getCountdownEnabled() && liveGame.getStartTime().isAfter(LocalDateTime.now())){
                handler.removeCallbacks(liveGameCountdownTask);
                handler.postDelayed(liveGameCountdownTask, 1000);
            }
            binding.liveStartText.setText(liveGame.getStartTimeLabel());
            binding.livePrizeText.setText(liveGame.getPrize());
        }
    }

    /**
     * Each availability state shows a different set of the play, extra-gameplay and countdown
     * views; only PLAYED schedules further ticks.
     */
    private void updateVelnoVikUi(HomeUiModel uiModel){
        switch (uiModel.getVelnoVikAvailability()){
            case PLAYABLE:
                binding.playNowButton.setVisibility(View.VISIBLE);
                binding.extraGameplayButton.setVisibility(View.GONE);
                binding.countdownText.setVisibility(View.GONE);
                break;
            case EXTRA_GAMEPLAY_AVAILABLE:
                binding.playNowButton.setVisibility(View.GONE);
                binding.extraGameplayButton.setVisibility(View.VISIBLE);
                binding.countdownText.setVisibility(View.GONE);
                break;

            case PLAYED:
                binding.playNowButton.setVisibility(View.GONE);
                binding.extraGameplayButton.setVisibility(View.GONE);
                binding.countdownText.setVisibility(View.VISIBLE);
                // "PST" resolves through ZoneId.SHORT_IDS to America/Los_Angeles, so the reset
                // follows Pacific daylight time. The date is today's date in Pacific time, placed
                // at Pacific midnight, whatever the device's zone.
                ZonedDateTime midnightInPacific = LocalDate.now(ZoneId.of("PST", ZoneId.SHORT_IDS)).atStartOfDay(ZoneId.of("PST", ZoneId.SHORT_IDS));
                ZonedDateTime nextMidnightInPacific = midnightInPacific.plusDays(1);
                // The device's current instant shifted by timeOffset; Duration.between compares
                // instants, so the device zone and the Pacific zone mix correctly.
                ZonedDateTime nowWithOffset = LocalDateTime.now().atZone(ZoneId.systemDefault()).plusSeconds(timeOffset.getSeconds());

                // On a normal day at 22:00 Pacific the next midnight is 2 hours ahead, giving 7200
                // seconds; a gap of 24 h 30 min stores a timeOffset of 1800 seconds.
                Duration remaining = Duration.between(nowWithOffset, nextMidnightInPacific);
                // Only on a 25-hour Pacific day (clocks going back) does the gap exceed a day; the
                // excess is then stored in timeOffset, which later ticks add to now. The offset is
                // never reset.
                if(remaining.getSeconds() > 24 * 60 * 60){
                    timeOffset = remaining.minusSeconds(24 * 60 * 60);
                }

                binding.countdownText.setText(MoneyFormatter.formatDuration(this, remaining.toMillis()));

                // Each tick runs velnoVikCountdownTask, which calls this method again. The
                // display therefore refreshes once a second until nothing remains or the state
                // leaves PLAYED; a pending tick is replaced, so only one chain runs.
                if(0 < remaining.toMillis()) {
                    handler.removeCallbacks(velnoVikCountdownTask);
                    handler.postDelayed(velnoVikCountdownTask, 1000);
                }
                break;
            case PAUSED:
                binding.playNowButton.setVisibility(View.GONE);
                binding.extraGameplayButton.setVisibility(View.GONE);
                binding.countdownText.setVisibility(View.VISIBLE);
                binding.countdownText.setText(R.string.daily_game_availability_paused);
                break;
        }

        // Called on every daily-game update, countdown ticks included, so a pending
        // DAILY_CHALLENGE target is retried until home data has loaded.
        checkPendingNavigation();
    }

    /**
     * Runs for every home-state emission; the binding check drops emissions arriving before
     * onCreate has inflated the layout.
     */
    private void bindUiModel(HomeUiModel uiModel) {
        if(null == binding){
            return;
        }

        // The GDPR dialog is shown again on every emission while the flag stays true.
        needGdprVerification = uiModel.getNeedGdprVerification();
        if(uiModel.getNeedGdprVerification()){
            showGdprDialog();
        }

        // A positive count shows the number, the active button and the coloured background; zero
        // swaps in the empty button and the grey background.
        if(uiModel.getRejoinsCount() > 0){
            binding.rejoinCountText.setText(String.format(Locale.getDefault(), "%d", uiModel.getRejoinsCount()));
            binding.rejoinCountText.setVisibility(View.VISIBLE);
            binding.rejoinEmptyButton.setVisibility(View.GONE);
            binding.rejoinBackground.setBackgroundResource(R.drawable.bg_boost_prize);
            binding.rejoinButton.setVisibility(View.VISIBLE);
        } else {
            binding.rejoinCountText.setVisibility(View.GONE);
            binding.rejoinEmptyButton.setVisibility(View.VISIBLE);
            binding.rejoinButton.setVisibility(View.GONE);
            binding.rejoinBackground.setBackgroundResource(R.drawable.bg_boost_prize_gray);
        }

        binding.balanceText.setText(getString(R.string.home_sb_balance_text, MoneyFormatter.formatMoney(uiModel.getBalance(), 3)));

        // An empty or null URL shows the placeholder; otherwise Glide loads the picture
        // circle-cropped with a cross-fade.
        if(TextUtils.isEmpty(uiModel.getPictureUrl())){
            binding.profileImage.setImageResource(R.drawable.profile_placeholder);
        } else {
            com.bumptech.glide.Glide.with(this)
                    .load(uiModel.getPictureUrl())
                    .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .into(binding.profileImage);
        }

        updateLiveGameUi(uiModel.getLiveGame());

        updateVelnoVikUi(uiModel);

        // Listeners are set again on each emission; setOnClickListener replaces the previous one,
        // so handlers do not pile up.
        binding.profileImage.setOnClickListener((view)->{
            application.getAnalytics().logEvent("home_three_dots");
            onClickHelp(view);
        });

        // Opening the panel schedules hideButtonsTask after 5 seconds; closing it by hand removes
        // that pending hide first.
        binding.menuButton.setOnClickListener((view) ->{
            if (View.GONE == binding.helpPanel.getVisibility()) {
                ViewUtils.show(binding.helpPanel);

                handler.postDelayed(hideButtonsTask, 5 * 1000);
            }else{
                handler.removeCallbacks(hideButtonsTask);
                ViewUtils.hide(binding.helpPanel);
            }
        });

        binding.offerwallButton.setOnClickListener((view)->{
            application.getAnalytics().logEvent("home_offerwall");
            openOfferwall();
        });

        // The current state is read at click time, so the analytics event reflects the latest
        // rejoin count rather than the count at binding.
        binding.rejoinButton.setOnClickListener((view)->{
            HomeUiModel home = viewModel.getHomeUiState().getValue();
            application.getAnalytics().logEvent(
                    home != null && home.getRejoinsCount() == 0 ? "home_rejoin_zero" : "home_rejoin"
            );
            onClickBoostPrize(view);
        });

        binding.rejoinEmptyButton.setOnClickListener((view)->{
            HomeUiModel home = viewModel.getHomeUiState().getValue();
            application.getAnalytics().logEvent(
                    home != null && home.getRejoinsCount() == 0 ? "home_rejoin_zero" : "home_rejoin"
            );
            onClickBoostPrize(view);
        });

        // joinTrivia posts to the join-result LiveData observed in observeViewModel, which
        // continues the flow.
        binding.liveJoinButton.setOnClickListener((view)->{
            application.getAnalytics().logEvent("home_live_join_now");
            viewModel.joinTrivia();
        });

        binding.playNowButton.setOnClickListener((view)->{
            application.getAnalytics().logEvent("home_hostless_play_now");
            startVelnoVik(viewModel.getHomeUiState().getValue());
        });

        binding.redeemButton.setOnClickListener((view)->{
            application.getAnalytics().logEvent("home_redeem_sb");
            onClickRedeemSb(view);
        });

        binding.extraGameplayButton.setOnClickListener(view -> {
            application.getAnalytics().logEvent("home_extra_gameplay");
            ExtraGamesBottomSheet dialog = new ExtraGamesBottomSheet();
            dialog.show(this.getSupportFragmentManager(), ExtraGamesBottomSheet.class.getSimpleName());
        });

        // Called on every emission with the model's GDPR and data-privacy flags and the lifecycle
        // scope of this activity.
        tapjoyManager.connectIfNeeded(
                this,
                SwagIQApplication.getInstance().getSession().getMemberProfile().getMemberId(),
                androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this),
                uiModel.isGDPRmember(),
                uiModel.getNeedDataPrivacy()
        );
    }

    /**
     * Acts only while the router has a pending target, and clears it once handled. DAILY_CHALLENGE
     * stays pending until home state has loaded, then starts the game only when it is PLAYABLE and
     * clears the target either way. OFFERWALL stays pending while the offerwall is disabled for
     * the user, so later calls retry it.
     */
    public void checkPendingNavigation(){
        PendingNavigation navigation = application.getRouter();
        if(navigation.hasPending()){
            switch (navigation.getTarget()){
                case DAILY_CHALLENGE:
                    HomeUiModel uiModel = viewModel.getHomeUiState().getValue();

                    if(uiModel != null){
                        VelnoVik game = uiModel.getVelnoVik();

                        if(null != game && uiModel.getVelnoVikAvailability() == VelnoVikAvailability.PLAYABLE){
                            // Same choice as startVelnoVik: users who have not finished the
                            // tutorial see TutorialActivity, which receives the same extras.
                            if(application.getStore().isTutorialCompleted()) {
                                Intent intent = new Intent(this, StartActivity.class);
                                intent.putExtra("game", game);
                                intent.putExtra("partner_hash", uiModel.getPartnerHash());
                                startActivityForResult(intent, REQUEST_START);
                            } else {
                                Intent intent = new Intent(this, TutorialActivity.class);
                                intent.putExtra("game", game);
                                intent.putExtra("partner_hash", uiModel.getPartnerHash());
                                startActivityForResult(intent, REQUEST_START);
                            }
                        }

                        navigation.clear();
                    }
                    break;
                case OFFERWALL:
                    if(application.getSession().isOfferwallEnabledForUser()) {
                        application.getAnalytics().logEvent("mwte_home");
                        startActivity(new Intent(this, WaysToEarnActivity.class));
                        navigation.clear();
                    }
                    break;
                case FREE_REJOINS:
                    // Same dialog as the rejoin buttons; its onClose callback may play a rewarded
                    // video.
                    CloseDialog dialog = new CloseDialog(this);
                    showDialogSafely(dialog, DIALOG_TAG);
                    navigation.clear();
                    return;
                case SWAG_BUCKS_OFFERS:
                    startActivity(new Intent(this, WaysToEarnActivity.class));
                    navigation.clear();
                    return;
                case TAPJOY:
                    application.getAnalytics().logEvent("mwte_home");
                    Intent intent = new Intent(this, WaysToEarnActivity.class);
                    // Tells WaysToEarnActivity which tab to open first.
                    intent.putExtra("selected_tab", "/tapjoy");
                    startActivity(intent);
                    navigation.clear();
                    return;
            }


        }
    }

    /**
     * Null state or a missing game does nothing; otherwise the game, partner hash and games played
     * today are passed to StartActivity or, before the tutorial is done, TutorialActivity, with
     * the result coming back as REQUEST_START.
     */
    public void startVelnoVik(HomeUiModel uiModel) {
        if(null != uiModel){
            VelnoVik game = uiModel.getVelnoVik();
            if(game != null){
                if(application.getStore().isTutorialCompleted()) {
                    Intent intent = new Intent(getApplicationContext(), StartActivity.class);
                    intent.putExtra("game", game);
                    intent.putExtra("partner_hash", uiModel.getPartnerHash());
                    intent.putExtra("played_games_today", uiModel.getGamePlayedToday());
                    startActivityForResult(intent, REQUEST_START);
                } else {
                    Intent intent = new Intent(getApplicationContext(), TutorialActivity.class);
                    intent.putExtra("game", game);
                    intent.putExtra("partner_hash", uiModel.getPartnerHash());
                    intent.putExtra("played_games_today", uiModel.getGamePlayedToday());
                    startActivityForResult(intent, REQUEST_START);
                }
            }
        }
    }

    /**
     * If refreshing the offerwall throws, the network error dialog is shown and WaysToEarnActivity
     * is not started.
     */
    public void openOfferwall() {
        application.getAnalytics().logEvent("mwte_home");

        try {
            application.getSession().refreshOfferwall();
            Intent intent = new Intent(this, WaysToEarnActivity.class);
            startActivity(intent);
        } catch (Exception e) {
           showNetworkErrorDialog();
        }
    }

    public void showGdprDialog(){
        showGdprPolicy();
    }

    public void showErrorDialog(String text){
        // No dialog is shown once the activity is gone.
        if (isActivityGone()) {
            return;
        }
        showDialogSafely(ErrorDialog.newInstance(text), GAME_ERROR_DIALOG_TAG);
    }

    public void showMultipleDevicesDialog(){
        if (isActivityGone()) {
            return;
        }
        showDialogSafely(new MessageDialog(), GAME_ERROR_DIALOG_TAG);
        application.getAnalytics().logEvent("liveshow_multiple_devices");
    }

    /**
     * The subscription is kept in disposables. On success home data is reloaded and the live game
     * starts with the join response, returning as REQUEST_PLAY; on error the handler takes over
     * and no game starts.
     */
    public void loadUserStatusThenJoin(final PlayResponse joinResponse) {
        disposables.add(application.getSession().fetchUserStatus().subscribe(sbUserStatusResponse -> {
            // Refresh Home data
            viewModel.loadHomeData();
            startActivityForResult(GameActivity.createIntent(this, joinResponse), REQUEST_PLAY);
        }, error -> ErrorHandlers.handle(error)));
    }

    /**
     * Returns a one-item list holding GAME_ERROR_DIALOG_TAG.
     */
    @Override
    protected List getFragmentTags() {
        return SingletonListUtil.of(GAME_ERROR_DIALOG_TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the view model exists before the binding, observers and ad listeners
        // use it.
        super.onCreate(savedInstanceState);

        memberProfile = application.getSession().getMemberProfile();
        userProfile = application.getSession().getLrProfile();

        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        // A missing skipAutoJoin extra reads as false.
        viewModel.setJoinInProgress(getIntent().getBooleanExtra("skipAutoJoin", false));

        binding = ActivityHomeBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        ButterKnife.bind(this);

        // Loading before observing loses nothing, since LiveData hands its latest value to a new
        // observer.
        viewModel.loadHomeData();

        // Set here so that onStart, which follows at once, skips a second load; the 30-second
        // threshold has not passed and needGdprVerification is still false.
        lastResumeTime = System.currentTimeMillis();

        requestNotificationPermission();

        observeViewModel();
        initAdsAndCallbacks();

        SBMemberProfile memberProfile = application.getSession().getMemberProfile();

        if(memberProfile != null){
            setAppsFlyerUserId(memberProfile.getMemberId());
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Both lifecycle calls are passed to IronSource.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        IronSource.onPause(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    protected void onStart() {
        super.onStart();

        memberProfile = application.getSession().getMemberProfile();
        userProfile = application.getSession().getLrProfile();

        // The returnFromBg flag is set by onTrimMemory when the UI is hidden; it is used once to
        // mark the join as attempted and then reset.
        if (viewModel != null && getIntent().getBooleanExtra("returnFromBg", false)) {
            viewModel.setJoinAttempted(true);
            getIntent().putExtra("returnFromBg", false);
        }


        // Back after 45 seconds, 45000 > 30000 triggers a reload; after 10 seconds nothing
        // reloads. With GDPR verification pending, any positive gap reloads.
        long threshold = 30_000; //30Sec

        if(needGdprVerification) {
            threshold = 0;
        }

        if((System.currentTimeMillis() - lastResumeTime) > threshold){
            // Reset before loading, so the next window counts from this load.
            lastResumeTime = System.currentTimeMillis();

            if(viewModel != null){
                viewModel.loadHomeData();
            }
        }

        // A network error takes precedence; the duplicate-session dialog is shown only when there
        // is no network error.
        if (application.getGameExitReasons().hasNetworkError()) {
            showNetworkErrorDialog();
        }else if(application.getGameExitReasons().hasDuplicateSession()){
            showMultipleDevicesDialog();
        }
    }

    /**
     * The new intent is neither stored nor read; only the application router decides where to go.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        checkPendingNavigation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a live game, WaysToEarnActivity opens when the offerwall is enabled for the user.
        // Both request codes reset returnFromBg; other codes go to the base class.
        if (requestCode == REQUEST_PLAY) {
            getIntent().putExtra("returnFromBg", false);

            if (application.getSession().isOfferwallEnabledForUser()) {
                application.getAnalytics().logEvent("mwte_home");
                startActivity(new Intent(this, WaysToEarnActivity.class));
            }
        } else if (requestCode == REQUEST_START) {
            getIntent().putExtra("returnFromBg", false);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The dialog's onClose callback, handled below, decides whether a rewarded video plays.
     */
    public void onClickBoostPrize(View view) {
        CloseDialog dialog = new CloseDialog(this);
        showDialogSafely(dialog, DIALOG_TAG);
    }

    /**
     * Opens the rewards store URL built by the session in the in-app web view.
     */
    public void onClickRedeemSb(View view) {
        startActivity(WebViewActivity.createIntent(this, application.getSession().buildRewardsStoreUrl(), getString(R.string.ways_to_earn_header_title)));
    }

    /**
     * Rereads the latest home state on each tick rather than keeping the one first drawn;
     * updateLiveGameUi decides whether to post again.
     */
    private final Runnable liveGameCountdownTask = new Runnable() {
        @Override
        public void run() {
            if(binding != null && viewModel != null) {
                HomeUiModel home = viewModel.getHomeUiState().getValue();

                if(null != home) {
                    updateLiveGameUi(home.getLiveGame());
                }
            }
        }
    };

    /**
     * Same pattern as the live-game task, re-entering updateVelnoVikUi with the current state.
     */
    private final Runnable velnoVikCountdownTask = new Runnable() {
        @Override
        public void run() {
            if(binding != null && viewModel != null) {
                HomeUiModel home = viewModel.getHomeUiState().getValue();

                if(null != home) {
                    updateVelnoVikUi(home);
                }
            }
        }
    };

    /**
     * Posted by the menu button; the binding check covers a tick arriving before the layout
     * exists.
     */
    private final Runnable hideButtonsTask = new Runnable() {
        @Override
        public void run() {
            if (binding != null) {
                ViewUtils.hide(binding.helpPanel);
            }
        }
    };

    /**
     * Shared singleton; connectIfNeeded is called on it from bindUiModel.
     */
    private TapjoyManager tapjoyManager = TapjoyManager.INSTANCE;

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // TRIM_MEMORY_UI_HIDDEN means the app's UI left the screen, so the intent is marked for
        // onStart to treat the next start as a return from background.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            getIntent().putExtra("returnFromBg", true);
            if(DebugFlags.DEBUG) {
                log.info("callback on application go to background");
            }
        }
    }

    /**
     * Called by CloseDialog; a completed video reaches onRewardedVideoAdRewarded, which reloads
     * home data.
     */
    @Override
    public void onClose() {
        // Only show the video when one is available
        if (!IronSource.isRewardedVideoAvailable()) {
            showCustomToast("Video is not available at the moment");
        } else {
            IronSource.showRewardedVideo();
        }
    }
}
