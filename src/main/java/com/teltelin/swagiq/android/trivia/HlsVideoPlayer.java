/*
 * Plays a game's HLS live stream with ExoPlayer and recovers from stalls. setVideoLinks stores the
 * links and stream key, and prepareStream picks a URL, builds the player on its first use, and
 * attaches a new media source. The player reports back through this class as its listener: state
 * changes drive the buffering indicator and stamp lastBufferTime, and timeline changes and
 * behind-live-window errors trigger reconnects through prepareStream. Each reconnect raises
 * reconnectCount, which moves URL selection to the secondary link after the second one. release or
 * stop tears the player down, so the next prepareStream builds a fresh one.
 */
package com.teltelin.swagiq.android.trivia;

import app.log.Logger;
import app.log.LoggerFactory;

import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.teltelin.swagiq.android.SwagIQApplication;
import com.teltelin.swagiq.android.models.VideoLinks;

import java.util.List;

import debug.DebugFlags;

public class HlsVideoPlayer implements Player.EventListener {
    private static final Logger log = LoggerFactory.getLogger(HlsVideoPlayer.class);
    private final GameActivity activity;
    private final PlayerView playerView;
    /**
     * streamKey and videoLinks are set together by setVideoLinks; prepareStream needs them in
     * place before it is called, because selectUrl reads videoLinks.
     */
    private String streamKey;
    private VideoLinks videoLinks;
    private SimpleExoPlayer player;
    private float bufferFraction = 0;

    /**
     * These four are rebuilt on every initPlayer; prepareStream also passes bandwidthMeter to each
     * new data source factory.
     */
    private DefaultTrackSelector trackSelector;
    private AdaptiveTrackSelection.Factory trackSelectionFactory;
    private DefaultLoadControl loadControl;
    private DefaultBandwidthMeter bandwidthMeter;

    // stream reconnect
    private long lastBufferTime;
    private int reconnectCount;

    public HlsVideoPlayer(GameActivity activity, PlayerView playerView) {
        this.activity = activity;
        this.playerView = playerView;
    }

    /**
     * A low link wins whenever hq is false and one exists, even after many reconnects; otherwise
     * the secondary link is used once reconnectCount exceeds 2, and the primary link in all other
     * cases.
     */
    private String selectUrl(boolean hq) {
        // The backup only takes effect from the third reconnect: with a secondary link and hq
        // true, reconnectCount 2 gives the primary URL and 3 gives the secondary.
        boolean useBackup = reconnectCount > 2;
        if (!hq && videoLinks.hasLow()) {
            return videoLinks.getLow(streamKey);
        } else if (useBackup && videoLinks.hasSecondary()) {
            return videoLinks.getSecondary(streamKey);
        }

        return videoLinks.getPrimary(streamKey);
    }

    /**
     * Any existing player is stopped first, so its listener is detached before a new one is built.
     * hq chooses the larger of the two initial bitrate estimates.
     */
    private void initPlayer(BufferProfile profile, boolean hq) {
        if (player != null) {
            stop();
        }

        bandwidthMeter = new DefaultBandwidthMeter.Builder(activity)
                .setInitialBitrateEstimate(hq ? 3_000_000 : 1_000_000)
                .build();

        // The AdaptiveTrackSelection arguments are the minimum time before raising quality, the
        // maximum before dropping it, the time retained after a discard, the share of estimated
        // bandwidth used (70% when hq, 50% otherwise) and the buffered fraction of the live edge
        // needed to raise quality.
        switch (profile) {
            case LOW_LATENCY2:
                trackSelectionFactory = new AdaptiveTrackSelection.Factory(1500, 2000, 2000, hq ? .7f : .5f, .25f, Clock.DEFAULT);
                trackSelector = new DefaultTrackSelector(trackSelectionFactory);
                loadControl = new DefaultLoadControl.Builder()
                        .setAllocator(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                        .setBufferDurationsMs(800, 5000, 800, 400)
                        .setTargetBufferBytes(C.LENGTH_UNSET)
                        .setPrioritizeTimeOverSizeThresholds(true)
                        .build();
                break;
            case LOW_LATENCY1:
                trackSelectionFactory = new AdaptiveTrackSelection.Factory(750, 1500, 1500, hq ? .7f : .5f, .25f, Clock.DEFAULT);
                trackSelector = new DefaultTrackSelector(trackSelectionFactory);
                loadControl = new DefaultLoadControl.Builder()
                        .setAllocator(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                        .setBufferDurationsMs(500, 5000, 500, 400)
                        .setTargetBufferBytes(C.LENGTH_UNSET)
                        .setPrioritizeTimeOverSizeThresholds(true)
                        .build();
                break;
            case DEFAULT:
            default:
                trackSelectionFactory = new AdaptiveTrackSelection.Factory();
                trackSelector = new DefaultTrackSelector(trackSelectionFactory);
                loadControl = new DefaultLoadControl();
        }

        player = new SimpleExoPlayer.Builder(activity, new DefaultRenderersFactory(activity)).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
        // The listener is added after the build and removed in release before the player is
        // released, so no callbacks arrive on a torn-down player.
        player.addListener(this);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.EventListener.super.onEvents(player, events);
    }

    @Override
    public void onStaticMetadataChanged(List metadataList) {
        Player.EventListener.super.onStaticMetadataChanged(metadataList);
    }

    /**
     * Every error is tracked with its type. Only source errors lead to a reconnect or a dialog.
     */
    @Override
    public void onPlayerError(ExoPlaybackException e) {
        if (DebugFlags.DEBUG) log.debugPair("onPlayerError e={}, type={}", e, e.type);
        SwagIQApplication.getInstance().getAnalytics().logEvent("player_error_" + e.type);

        if (e.type == ExoPlaybackException.TYPE_SOURCE) {
            // Falling behind the live window counts as a reconnect, even when videoLinks is null
            // and nothing is reprepared, so repeated failures move selectUrl to the secondary
            // link.
            if (e.getSourceException() instanceof BehindLiveWindowException) {
                reconnectCount++;
                if (videoLinks != null) {
                    log.debugValue("Reconnecting r={}", reconnectCount);
                    prepareStream();
                }
            } else if (e.getSourceException() instanceof HttpDataSource.HttpDataSourceException) {
                // HTTP failures show a dialog instead of retrying; other source errors and all
                // non-source errors are only logged.
                activity.showNetworkErrorDialog();
            }
        }
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.EventListener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        if (DebugFlags.DEBUG) log.debugPair("onPlayerStateChanged play={}, state={}", playWhenReady, state);

        // The buffering indicator follows the state directly, on for BUFFERING and off for every
        // other state.
        activity.gameUi.setBuffering(state == Player.STATE_BUFFERING);

        if (state == Player.STATE_READY) {
            // READY disarms the stall check in onTimelineChanged; each BUFFERING report restarts
            // its timer.
            lastBufferTime = 0;
        } else if (state == Player.STATE_BUFFERING) {
            lastBufferTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.EventListener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters params) {
        if (DebugFlags.DEBUG) log.debugValue("onPlaybackParametersChanged params={}", params);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        Player.EventListener.super.onPlaybackStateChanged(state);
    }

    @Override
    public void onSeekProcessed() {
        if (DebugFlags.DEBUG) log.info("onSeekProcessed");
    }

    /**
     * Synchronized like prepareStream and release; calling it with no player does nothing.
     */
    public synchronized void stop() {
        if (player != null) {
            release();
        }
    }

    /**
     * Chosen from the video links' settings id: 1 and 2 select the low-latency profiles, and any
     * other value, including 0 or a negative one, gives DEFAULT.
     */
    public enum BufferProfile {
        DEFAULT,
        LOW_LATENCY1,
        LOW_LATENCY2;

        public static BufferProfile fromCode(int code) {
            switch (code) {
                case 1:
                    return LOW_LATENCY1;
                case 2:
                    return LOW_LATENCY2;
                default:
                    return DEFAULT;
            }
        }
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        if (DebugFlags.DEBUG) log.infoArgs(
                "onTracksChanged groups={}, selection={}, lastBufferTime={}",
                trackGroups, trackSelections, lastBufferTime);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        if (DebugFlags.DEBUG) log.infoArgs(
                "onTimelineChanged timeline={}, manifest={}, reason={}, lastBufferTime={}",
                timeline, manifest, reason, lastBufferTime);

        // A stall is only noticed when a timeline change arrives: buffering that started at
        // t=10000 and a change at t=15500 gives 5500 > 5000, so the stream is reprepared.
        if (lastBufferTime != 0 && videoLinks != null) {
            // something goes wrong
            if (System.currentTimeMillis() - lastBufferTime > 5000) {
                reconnectCount++;
                log.debugValue("Reconnecting r={}", reconnectCount);
                prepareStream();
                // Cleared after the reconnect, so the next check waits for a fresh BUFFERING
                // report.
                lastBufferTime = 0;
            }
        }

        // Playlist changes and reason 2 are not tracked.
        if (reason == Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED || reason == 2) return;
        // Other reasons are logged as a named event, for example "player_tchange_1".
        SwagIQApplication.getInstance().getAnalytics().logEvent("player_tchange_" + reason);
    }

    public void onExperimentalSleepingForOffloadChanged(boolean sleepingForOffload) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (DebugFlags.DEBUG) log.debugValue("onLoadingChanged l={}", isLoading);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    public void onExperimentalOffloadSchedulingEnabledChanged(boolean offloadSchedulingEnabled) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        if (DebugFlags.DEBUG) log.debugValue("onPositionDiscontinuity r={}", reason);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.EventListener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    public boolean isPlaying() {
        // True only when ready; buffering counts as not playing.
        return player != null && player.getPlaybackState() == Player.STATE_READY;
    }

    /**
     * hq follows Wi-Fi state on every call, so a reconnect can pick a different URL than the first
     * start; a null URL leaves the current player untouched.
     */
    public synchronized void prepareStream() {
        boolean hq = SwagIQApplication.getInstance().getConnectionManager().isAppOnWifi();
        String url = selectUrl(hq);
        if (url == null) return;

        Uri uri = Uri.parse(url);

        // The player is built only on the first call, before the source, which needs the bandwidth
        // meter it makes. Later calls reuse it, with the profile and hq value chosen then.
        if (player == null) {
            initPlayer(BufferProfile.fromCode(videoLinks.getSettingsId()), hq);
        }

        // Each new data source reports its transfers to the same bandwidthMeter built in
        // initPlayer.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                activity,
                "SwagIQ-Android/47",
                bandwidthMeter
        );

        HlsMediaSource source = new HlsMediaSource.Factory(dataSourceFactory)
                .setAllowChunklessPreparation(true)
                .createMediaSource(uri);

        // Preparing with a new source replaces whatever was playing, playback starts as soon as
        // the player is ready, and the view is rebound on each call.
        player.prepare(source);
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
    }

    /**
     * Resetting reconnectCount puts a new stream back on the primary or low link; neither the
     * player nor playback is touched until prepareStream runs.
     */
    public synchronized void setVideoLinks(VideoLinks videoLinks, String streamId) {
        this.videoLinks = videoLinks;
        this.streamKey = streamId;
        this.reconnectCount = 0;

    }

    /**
     * The listener comes off first and the view is detached before the player is released; nulling
     * the field makes the next prepareStream rebuild through initPlayer.
     */
    public synchronized void release() {
        if (player != null) {
            player.removeListener(this);
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }
}
