/*
 * Tests reaching the ways-to-earn screen from home, both by its button and by routed links
 * ("tapjoy", "games", "offerwall", "freerejoins"), as well as the rewarded-video dialog. The page
 * is built with Compose, so the helpers walk its semantics tree in composition order. They find
 * buttons by their onClick action, read disabled and loading state from node properties, and click
 * by invoking the action directly. The WebView is found by its view class and inspected through
 * its Robolectric shadow. Frames are paused after login, and @After resets the choreographer and
 * the static Tapjoy and IronSource flags that tests set.
 */
package com.teltelin.swagiq.android.waysToEarn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import com.ironsource.mediationsdk.IronSource;
import com.tapjoy.Tapjoy;
import com.teltelin.swagiq.android.AppHarness;
import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.SwagIQApplication;
import com.teltelin.swagiq.android.home.HomeActivity;
import com.teltelin.swagiq.android.models.LRUserProfile;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The ways-to-earn page (a Compose page with a WebView), the Tapjoy offerwall and the rewarded
 * video for free rejoins, each reached from home.
 */
@RunWith(AppHarness.Runner.class)
public class WaysToEarnTest extends AppHarness {
    /**
     * The %d is offerWallStatus and the %b is the member's globalMod. Status 2 is used for
     * everyone, while 1 limits the offerwall to moderators, as the offerwall test shows.
     */
    private static final String DATA = "{\"config\": {\"offerWallStatus\": %d}, \"accounts\": [{\"email\":"
            + " \"ann@example.com\", \"password\": \"secret1\", \"username\": \"Ann\", \"globalMod\": %b}],"
            + " \"liveGames\": [{\"id\": 7, \"startsIn\": 3600, \"grandPrizeDollars\": 500}]}";

    @After
    public void noContentOrVideo() {
        // These flags are static, so without this reset one test's state would carry into the
        // next.
        ShadowChoreographer.setPaused(false);
        Tapjoy.setContentAvailable(false);
        IronSource.setRewardedVideoAvailable(false);
    }

    /** Logs in to home; link, when given, is a deep link that home acts on. */
    private Activity home(int offerWallStatus, boolean globalMod, String link) throws Exception {
        startServer(String.format(DATA, offerWallStatus, globalMod));
        Activity splash = launch();
        // The link is routed after the splash screen but before login, so home finds it pending
        // once loaded.
        if (link != null) {
            SwagIQApplication.getInstance().getRouter().route(link);
        }
        Activity home = logIn(splash, "ann@example.com", "secret1");
        assertTrue(waitFor(() -> homeBinding(home).livePrizeText.getText().length() > 0));
        ShadowChoreographer.setPaused(true); // frames come as the clock moves (frames()), not on every idle
        return home;
    }

    private static <T> T find(View view, Class<T> type) {
        return type.cast(find(view, type::isInstance));
    }

    private static WebView webView(Activity page) {
        // 200 ms of frames lets the page compose and attach its WebView before the search.
        frames(Duration.ofMillis(200));
        return find(page.getWindow().getDecorView(), WebView.class);
    }

    /** The page's composed nodes, in composition order. */
    private static List<SemanticsNode> nodes(Activity page) {
        frames(Duration.ofMillis(200));
        List<SemanticsNode> nodes = new ArrayList<>();
        // The unmerged tree is used so each button stays its own node instead of merging into its
        // parent.
        collect(find(page.getWindow().getDecorView(), ViewRootForTest.class).getSemanticsOwner().getUnmergedRootSemanticsNode(), nodes);
        return nodes;
    }

    /**
     * This is a depth-first walk, parent before children, which gives buttons() its fixed index
     * order.
     */
    private static void collect(SemanticsNode node, List<SemanticsNode> nodes) {
        nodes.add(node);
        for (SemanticsNode child : node.getChildren()) {
            collect(child, nodes);
        }
    }

    /** The buttons: the retry bar's back and refresh, then the navigation bar's back, refresh, forward. */
    private static List<SemanticsNode> buttons(Activity page) {
        List<SemanticsNode> buttons = new ArrayList<>();
        for (SemanticsNode node : nodes(page)) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                buttons.add(node);
            }
        }
        return buttons;
    }

    private static boolean enabled(SemanticsNode button) {
        // A button is enabled exactly when the Disabled property is absent.
        return !button.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled());
    }

    @SuppressWarnings("unchecked")
    private static void click(SemanticsNode button) {
        ((AccessibilityAction<Function0<Boolean>>) button.getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
    }

    private static boolean showsLoadingIndicator(Activity page) {
        for (SemanticsNode node : nodes(page)) {
            // Progress-bar range info appears only on the loading indicator.
            if (node.getConfig().contains(SemanticsProperties.INSTANCE.getProgressBarRangeInfo())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void thePageLoadsTheSignedInAddressAndItsButtonsAct() throws Exception {
        Activity home = home(2, false, null);
        press(homeBinding(home).offerwallButton);
        Activity page = next(home);
        String url = SwagIQApplication.getInstance().getSession().buildWebviewUrl();
        WebView web = webView(page);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The loaded address is the session's signed-in URL, which includes "mc=".
        assertTrue(url.contains("mc="));

        // the user follows a link, and the page reports it as a page would
        web.loadUrl("https://www.rewards.example/offer/1");
        // The shadow WebView does not navigate by itself. The test pushes two history entries and
        // calls doUpdateVisitedHistory so the page learns it can go back.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory("https://www.rewards.example/offer/1");
        shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, "https://www.rewards.example/offer/1", false);
        List<SemanticsNode> buttons = buttons(page);
        assertEquals(5, buttons.size());
        // Index 2, the navigation bar's back button, is enabled because the history holds two
        // entries.
        assertTrue(enabled(buttons.get(2)));
        click(buttons.get(2));
        frames(Duration.ofMillis(200));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // Index 3, refresh, loads the signed-in URL again rather than the followed link.
        click(buttons.get(3));
        frames(Duration.ofMillis(200));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // a store link goes outside, any other link stays in the page
        String store = "https://play.google.com/store/apps/details?id=com.example.game";
        // Returning true means the page handled a store link by starting ACTION_VIEW outside the
        // WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(store)));
        Intent outside = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(store, outside.getDataString());
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://www.rewards.example/offer/2")));

        // the retry bar's refresh builds the page again from its address, its back leaves
        click(buttons(page).get(1));
        WebView again = webView(page);
        assertNotSame(web, again);
        assertEquals(url, shadowOf(again).getLastLoadedUrl());
        click(buttons(page).get(0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theTapjoyTabShowsTheOfferwallAndItsDismissalReloadsThePage() throws Exception {
        // Content must be available before login so the routed Tapjoy tab can show a placement.
        Tapjoy.setContentAvailable(true);
        Activity home = home(2, false, "tapjoy");
        assertTrue(Tapjoy.isConnected());
        Activity page = next(home);
        assertEquals("/tapjoy", page.getIntent().getStringExtra("selected_tab"));
        // The loading indicator stays until the placement is shown about a second later. Only then
        // does the WebView load with tab=/tapjoy.
        assertTrue(showsLoadingIndicator(page));
        assertNull(Tapjoy.getShownPlacement());

        frames(Duration.ofSeconds(1));
        assertNotNull(Tapjoy.getShownPlacement());
        assertEquals("More Ways to Earn", Tapjoy.getShownPlacement().getName());
        assertFalse(showsLoadingIndicator(page));
        WebView web = webView(page);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("/tapjoy", Uri.parse(url).getQueryParameter("tab"));

        web.loadUrl("https://www.rewards.example/offer/1");
        // Dismissing the offerwall reloads the page's own URL, replacing the link followed before
        // it.
        Tapjoy.closeContent();
        frames(Duration.ofMillis(200));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theSelectedTabIsAskedOfThePageAndTapjoyWithoutContentShowsThePage() throws Exception {
        Activity home = home(2, false, "games");
        String url = SwagIQApplication.getInstance().getSession().buildWebviewUrl();
        // The "games" link opens the plain signed-in URL. An intent carrying selected_tab "/games"
        // adds it as the tab query parameter with no loading wait.
        assertEquals(url, shadowOf(webView(next(home))).getLastLoadedUrl());
        Activity games = Robolectric.buildActivity(WaysToEarnActivity.class,
                new Intent().putExtra("selected_tab", "/games")).setup().get();
        assertFalse(showsLoadingIndicator(games));
        assertEquals("/games", Uri.parse(shadowOf(webView(games)).getLastLoadedUrl()).getQueryParameter("tab"));

        // Home acts on the new route only when checkPendingNavigation runs, so it is called
        // directly here.
        SwagIQApplication.getInstance().getRouter().route("tapjoy");
        ((HomeActivity) home).checkPendingNavigation();
        Activity tapjoy = next(home);
        // With no Tapjoy content, the indicator stays and no WebView exists for 9 s. At 10 s the
        // wait ends with nothing shown, and the page loads at tab=/tapjoy.
        frames(Duration.ofSeconds(9));
        assertTrue(showsLoadingIndicator(tapjoy));
        assertNull(webView(tapjoy));
        frames(Duration.ofSeconds(1));
        assertFalse(showsLoadingIndicator(tapjoy));
        assertNull(Tapjoy.getShownPlacement());
        assertEquals("/tapjoy", Uri.parse(shadowOf(webView(tapjoy)).getLastLoadedUrl()).getQueryParameter("tab"));
    }

    @Test
    public void homeOpensTheOfferwallTargetOnlyWhenItIsEnabledForTheMember() throws Exception {
        Activity home = home(1, false, "offerwall"); // moderators only
        frames(Duration.ofSeconds(2));
        // offerWallStatus 1 with a non-moderator starts nothing, even after 2 s.
        assertNull(shadowOf(home).getNextStartedActivity());

        // globalMod is set on the session's profile by reflection. checkPendingNavigation then
        // acts on the route that is still pending.
        java.lang.reflect.Field moderator = LRUserProfile.class.getDeclaredField("globalMod");
        moderator.setAccessible(true);
        moderator.set(SwagIQApplication.getInstance().getSession().getLrProfile(), true); // made a moderator
        ((HomeActivity) home).checkPendingNavigation();
        assertEquals(WaysToEarnActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRewardedVideoForFreeRejoinsRewardsAndReloadsHome() throws Exception {
        Activity home = home(2, false, "freerejoins");
        assertTrue(waitFor(() -> dialog(home, "tag_dialog") != null));
        press(dialog(home, "tag_dialog").getDialog().findViewById(R.id.exit_button));
        // With no video available, the dialog's exit_button only shows this toast.
        assertEquals("Video is not available at the moment", lastToast());

        IronSource.setRewardedVideoAvailable(true);
        server.openLiveGame(7);
        // Once the video is available, the same button plays it. Availability then drops to false,
        // and the reloaded home shows the live join button because game 7 is now open.
        press(homeBinding(home).rejoinEmptyButton); // no rejoins yet: the empty boost-prize button
        press(dialog(home, "tag_dialog").getDialog().findViewById(R.id.exit_button));
        assertFalse(IronSource.isRewardedVideoAvailable());
        assertTrue(waitFor(() -> homeBinding(home).liveJoinButton.getVisibility() == View.VISIBLE));
    }
}
