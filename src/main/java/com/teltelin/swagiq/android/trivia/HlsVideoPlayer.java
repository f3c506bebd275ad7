package com.teltelin.swagiq.android.trivia;

import L8.c_2;

import a3.o_2;
import a3.p_2;
import a3.s_2;
import a3.w_2;

import android.net.Uri;

import com.google.android.exoplayer2.E0_2;
import com.google.android.exoplayer2.I0_2;
import com.google.android.exoplayer2.g0_2;
import com.google.android.exoplayer2.r0_2;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.t0_2;
import com.google.android.exoplayer2.t_2;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.k_2;
import com.google.android.exoplayer2.u0_2;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.v_2;
import com.teltelin.swagiq.android.SwagIQApplication;
import com.teltelin.swagiq.android.models.VideoLinks;

import java.util.List;

import config.DebugFlags;

public class HlsVideoPlayer implements u0_2.a_2 {
    private static final L8.b log = c_2.i(HlsVideoPlayer.class);
    private final GameActivity activity;
    private final PlayerView playerView;
    private String streamKey;
    private VideoLinks videoLinks;
    private E0_2 player;
    private float bufferFraction = 0;

    private DefaultTrackSelector trackSelector;
    private com.google.android.exoplayer2.trackselection.a_2.b trackSelectionConfig;
    private t_2 loadControl;
    private p_2 dataSourceFactory;

    // stream reconnect
    private long lastBufferTime;
    private int reconnectCount;

    public HlsVideoPlayer(GameActivity activity, PlayerView playerView) {
        this.activity = activity;
        this.playerView = playerView;
    }

    /**
     * Picks the stream URL. Low quality wins whenever hq is off and a low link exists. The
     * secondary link is used only from the third reconnect on (reconnectCount > 2), and only when
     * one exists. Otherwise the primary link is used.
     */
    private String selectUrl(boolean hq) {
        // Example: after three reconnects, reconnectCount is 3, so useBackup is true.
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
     * hq chooses the larger of the two data source values.
     */
    private void initPlayer(BufferProfile profile, boolean hq) {
        if (player != null) {
            stop();
        }

        dataSourceFactory = new p_2.b(activity)
                .e(hq ? 3_000_000 : 1_000_000)
                .a();

        switch (profile) {
            // LOW_LATENCY2 uses larger thresholds than LOW_LATENCY1 (1500/2000/2000 against
            // 750/1500/1500, and 800 against 500 in the load control). With hq on, both use .7f
            // instead of .5f.
            case LOW_LATENCY2:
                trackSelectionConfig = new com.google.android.exoplayer2.trackselection.a_2.b(1500, 2000, 2000, hq ? .7f : .5f, .25f, b3.b.a);
                trackSelector = new DefaultTrackSelector(trackSelectionConfig);
                loadControl = new t_2.a_2()
                        .c(new o_2(true, 65536))
                        .d(800, 5000, 800, 400)
                        .f(-1)
                        .e(true)
                        .b();
                break;
            case LOW_LATENCY1:
                trackSelectionConfig = new com.google.android.exoplayer2.trackselection.a_2.b(750, 1500, 1500, hq ? .7f : .5f, .25f, b3.b.a);
                trackSelector = new DefaultTrackSelector(trackSelectionConfig);
                loadControl = new t_2.a_2()
                        .c(new o_2(true, 65536))
                        .d(500, 5000, 500, 400)
                        .f(-1)
                        .e(true)
                        .b();
                break;
            case DEFAULT:
            // Unknown profiles fall back to the library defaults for track selection and loading.
            default:
                trackSelectionConfig = new com.google.android.exoplayer2.trackselection.a_2.b();
                trackSelector = new DefaultTrackSelector(trackSelectionConfig);
                loadControl = new t_2();
        }

        player = com.google.android.exoplayer2.x_2.a(activity, new v_2(activity), trackSelector, loadControl);
        // Registered as listener here; release() removes it again.
        player.o(this);
    }

    @Override
    public void E(u0_2 player1, u0_2.b events) {
        t0_2.a(this, player1, events);
    }

    @Override
    public void k(List list) {
        t0_2.r(this, list);
    }

    /**
     * Every error is tracked with its type. Only type 0 leads to a reconnect or a dialog.
     */
    @Override
    public void m(com.google.android.exoplayer2.w_2 e) {
        if (DebugFlags.enabled) log.k("onPlayerError e={}, type={}", e, e.a);
        SwagIQApplication.getInstance().getCache().track("player_error_" + e.a);

        if (e.a == 0) {
            if (e.g() instanceof com.google.android.exoplayer2.source.b) {
                // The counter rises even when videoLinks is null, which moves selectUrl toward the
                // secondary link on a later prepare.
                int i = ++reconnectCount;
                if (videoLinks != null) {
                    log.c("Reconnecting r={}", i);
                    prepareStream();
                }
            } else if (e.g() instanceof w_2.c_2) {
                activity.showNetworkErrorDialog();
            }
        }
    }

    @Override
    public void p(boolean b) {
        t0_2.d(this, b);
    }

    @Override
    public void Z(boolean b) {
        t0_2.e(this, b);
    }

    @Override
    public void H(boolean play, int state) {
        if (DebugFlags.enabled) log.k("onPlayerStateChanged play={}, state={}", play, state);

        // state 2: buffering, state 3: ready
        activity.gameUi.setBuffering(state == 2);

        // lastBufferTime marks when buffering started and is cleared once ready. onTimelineChanged
        // reads it to detect a stalled stream.
        if (state == 3) {
            lastBufferTime = 0;
        } else if (state == 2) {
            lastBufferTime = System.currentTimeMillis();
        }
    }

    @Override
    public void P(boolean b, int i) {
        t0_2.h(this, b, i);
    }

    @Override
    public void d(r0_2 params) {
        if (DebugFlags.enabled) log.c("onPlaybackParametersChanged params={}", params);
    }

    @Override
    public void e(int i) {
        t0_2.k(this, i);
    }

    @Override
    public void r() {
        if (DebugFlags.enabled) log.i("onSeekProcessed");
    }

    public synchronized void stop() {
        if (player != null) {
            release();
        }
    }

    /**
     * The order here has no meaning in the code; fromCode maps codes explicitly.
     */
    public enum BufferProfile {
        DEFAULT,
        LOW_LATENCY1,
        LOW_LATENCY2;

        /**
         * Any code other than 1 or 2, including 0 and negative values, gives DEFAULT.
         */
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
    public void R(TrackGroupArray trackGroups, k_2 trackSelections) {
        if (DebugFlags.enabled) log.j(
                "onTracksChanged groups={}, selection={}, lastBufferTime={}",
                trackGroups, trackSelections, lastBufferTime);
    }

    @Override
    public void J(I0_2 timeline, Object manifest, int reason) {
        if (DebugFlags.enabled) log.j(
                "onTimelineChanged timeline={}, manifest={}, reason={}, lastBufferTime={}",
                timeline, manifest, reason, lastBufferTime);

        // A stall is checked only when a timeline change arrives, not on a timer. Buffering must
        // have lasted over 5000 ms.
        if (lastBufferTime != 0 && videoLinks != null) {
            // something goes wrong
            if (System.currentTimeMillis() - lastBufferTime > 5000) {
                reconnectCount++;
                log.c("Reconnecting r={}", reconnectCount);
                prepareStream();
                lastBufferTime = 0;
            }
        }

        // Timeline reasons 0 and 2 are not tracked.
        if (reason == 0 || reason == 2) return;
        SwagIQApplication.getInstance().getCache().track("player_tchange_" + reason);
    }

    @Override
    public void D(boolean isLoading) {

    }

    @Override
    public void f(boolean isLoading) {
        if (DebugFlags.enabled) log.c("onLoadingChanged l={}", isLoading);
    }

    @Override
    public void K(int repeatMode) {

    }

    @Override
    public void G(boolean enabled) {
        t0_2.c(this, enabled);
    }

    @Override
    public void h(int reason) {
        if (DebugFlags.enabled) log.c("onPositionDiscontinuity r={}", reason);
    }

    @Override
    public void L(g0_2 mediaItem, int reason) {
        t0_2.g(this, mediaItem, reason);
    }

    @Override
    public void U(boolean shuffleModeEnabled) {
        t0_2.b(this, shuffleModeEnabled);
    }

    @Override
    public void u(I0_2 timeline, int reason) {
        t0_2.s(this, timeline, reason);
    }

    @Override
    public void x(int i) {
        t0_2.j(this, i);
    }

    public boolean isPlaying() {
        // True only for player state 3 (ready); buffering counts as not playing.
        return player != null && player.E() == 3;
    }

    /**
     * setVideoLinks must have been called first, because selectUrl reads videoLinks. A null URL
     * returns without touching the player.
     */
    public synchronized void prepareStream() {
        boolean hq = SwagIQApplication.getInstance().getAttributionStore().isHighQuality();
        String url = selectUrl(hq);
        if (url == null) return;

        Uri uri = Uri.parse(url);

        s_2 mediaSourceFactory = new s_2(
                activity,
                "SwagIQ-Android/47",
                dataSourceFactory
        );

        HlsMediaSource source = new HlsMediaSource.Factory(mediaSourceFactory)
                .c(true)
                .a(uri);

        // The player is built only on the first call. Later calls reuse it, with the profile and
        // hq value chosen then.
        if (player == null) {
            initPlayer(BufferProfile.fromCode(videoLinks.getSettingsId()), hq);
        }

        player.I0(source);
        player.x(true);
        playerView.setPlayer(player);
    }

    public synchronized void setVideoLinks(VideoLinks videoLinks, String streamId) {
        this.videoLinks = videoLinks;
        this.streamKey = streamId;
        // Resetting the counter makes a new stream start from the primary or low link again.
        this.reconnectCount = 0;

    }

    public synchronized void release() {
        if (player != null) {
            // The listener is detached before release, so no callbacks reach this object. Clearing
            // the field lets the next prepareStream build a fresh player.
            player.t(this);
            playerView.setPlayer(null);
            player.K0();
            player = null;
        }
    }
}
