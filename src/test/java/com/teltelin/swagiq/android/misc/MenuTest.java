/*
 * Drives the menu that opens from the home screen's profile picture. It covers each row's action:
 * expanding the policies section, opening web pages, sharing an invite link, renaming,
 * leaderboards and logging out. It also covers the web page screen and the older help screen. Each
 * menu test starts the test server with DATA, logs the first account in, and reaches the menu
 * through menu(); rows() and list() then read and press the menu's list. Many results arrive from
 * server responses or the next layout pass, so waitFor and main-looper idling come before those
 * asserts.
 */
package com.teltelin.swagiq.android.misc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewFactory;
import android.webkit.WebViewFactoryProvider;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.storage.AuthStorage;

import com.teltelin.swagiq.android.AppHarness;
import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.SwagIQApplication;
import com.teltelin.swagiq.android.splash.SplashActivity;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The tall-screen qualifier gives room for the fully expanded list, so rows() can read every row
 * at once.
 */
@RunWith(AppHarness.Runner.class)
@Config(qualifiers = "h1600dp")
public class MenuTest extends AppHarness {
    /**
     * The %s takes true or false as the first account's usernameTemp, which decides whether the
     * rename row appears. The weekly board has three entries, one named only by user name. The
     * all-time board lists only the second account, so the first account has no all-time rank.
     */
    static final String DATA = "{\"accounts\": ["
            + "{\"email\": \"ann@example.com\", \"password\": \"secret1\", \"username\": \"Ann\", \"usernameTemp\": %s},"
            + "{\"email\": \"zed@example.com\", \"password\": \"secret2\", \"username\": \"Zed\"}],"
            + " \"leaderboards\": {\"week\": [{\"userName\": \"Max\", \"sb\": 1500}, {\"email\": \"ann@example.com\", \"sb\": 700},"
            + " {\"email\": \"zed@example.com\", \"sb\": 900}], \"alltime\": [{\"email\": \"zed@example.com\", \"sb\": 12345}]}}";

    /** Logs Ann in and opens the menu from the home screen's profile picture. */
    private Activity menu(boolean canRename) throws Exception {
        startServer(String.format(DATA, canRename));
        Activity home = logIn("ann@example.com", "secret1");
        // the picture takes its click once the home screen shows its data
        assertTrue(waitFor(() -> ((TextView) home.findViewById(R.id.live_prize_text)).getText().length() > 0));
        // The picture is pressed only after the home data has arrived and it is shown, since the
        // click is taken only then.
        assertTrue(home.findViewById(R.id.profile_image).isShown());
        press(home.findViewById(R.id.profile_image));
        // The menu must be the help fragment activity that the picture starts.
        Activity menu = next(home);
        assertTrue(menu instanceof HelpFragmentActivity);
        return menu;
    }

    private static View list(Activity menu) {
        return menu.findViewById(R.id.menu_list);
    }

    /** The labels of the menu's rows, top to bottom. */
    private static List<String> rows(Activity menu) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next frame lays the list out
        return visibleTexts(list(menu));
    }

    @Test
    public void menuSectionsOpenAndCloseAndItemsStartWhatTheyName() throws Exception {
        Activity menu = menu(true);
        List<String> top = Arrays.asList("Change username", "Invite friends", "Leaderboards", "How to play", "FAQ",
                "Help center", "Policies", "Log out");
        // While collapsed, the menu has eight rows, with rename first because this account may
        // rename.
        assertEquals(top, rows(menu));
        // Pressing Policies expands its six pages right below it in the same list, and starts no
        // activity.
        press(list(menu), "Policies");
        assertEquals(Arrays.asList("Change username", "Invite friends", "Leaderboards", "How to play", "FAQ",
                "Help center", "Policies", "Official rules", "Terms of use", "Privacy policy", "Do not sell my info",
                "Notice of financial incentives", "Accessibility policy", "Log out"), rows(menu));
        assertNull(shadowOf(menu).getNextStartedActivity());

        // Each entry is a row label, the page's path on the site, and the title the web screen
        // must show.
        String[][] pages = {{"How to play", "how-to-play", "How to Play"}, {"FAQ", "faq", "FAQs"},
                {"Help center", "help", "Get Help"}, {"Official rules", "rules", "Official Rules"},
                {"Terms of use", "terms", "Terms of Use"}, {"Privacy policy", "privacy", "Privacy Policy"},
                {"Do not sell my info", "do-not-sell", "Do Not Sell My Info"},
                {"Notice of financial incentives", "financial-incentives", "Notice of Financial Incentives"},
                {"Accessibility policy", "accessibility", "Accessibility Policy"}};
        for (String[] page : pages) {
            // Each press must start the web screen with the site address ending in that path and
            // the matching title. The menu stays open, so the loop can press the next row.
            press(list(menu), page[0]);
            Activity web = next(menu);
            assertTrue(web instanceof WebViewActivity);
            assertEquals("https://app.rewards.example/" + page[1], web.getIntent().getStringExtra("url"));
            assertEquals(page[2], web.getTitle().toString());
        }
        // A second press on Policies folds the section back to the eight top rows.
        press(list(menu), "Policies");
        assertEquals(top, rows(menu));

        press(list(menu), "Invite friends");
        // The share sheet starts only after the invite link request is answered, so the test waits
        // for it. The chooser must wrap a send intent, and the loading view hides once this is
        // done.
        assertTrue(waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null));
        Intent share = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        assertTrue(server.answered("/profile/invite_link"));
        assertTrue(waitFor(() -> !menu.findViewById(R.id.loading_view).isShown()));

        // The menu's own back button finishes the menu activity.
        press(menu.findViewById(R.id.back_button));
        assertTrue(menu.isFinishing());
    }

    /** The username dialog the menu's rename item opens. */
    private static View usernameDialog(Activity menu) {
        // The dialog is a DialogFragment tagged "U" in the child fragment manager of the fragment
        // in the container. Its window's decor view is returned, so lookups search inside the
        // dialog.
        press(list(menu), "Change username");
        Fragment more = ((FragmentActivity) menu).getSupportFragmentManager().findFragmentById(R.id.container);
        return ((DialogFragment) more.getChildFragmentManager().findFragmentByTag("U")).requireDialog().getWindow().getDecorView();
    }

    @Test
    public void changeUsernameChecksTheNameAndTheNewNameStays() throws Exception {
        Activity menu = menu(true);
        View dialog = usernameDialog(menu);
        Fragment more = ((FragmentActivity) menu).getSupportFragmentManager().findFragmentById(R.id.container);
        EditText input = dialog.findViewById(R.id.username_input);
        TextView error = dialog.findViewById(R.id.error_text);
        View save = dialog.findViewById(R.id.submit_button);

        // Input that is blank after trimming is refused with an error on the field itself.
        input.setText("  ");
        press(dialog, "Save");
        assertEquals("Username cannot be empty", String.valueOf(input.getError()));
        // A name another account holds is refused by the server, and the refusal shows in the
        // dialog's error text.
        input.setText("Zed");
        press(dialog, "Save");
        assertTrue(waitFor(error::isShown));
        assertEquals("Username not available", error.getText().toString());

        // Surrounding spaces are trimmed before sending, so the field ends up holding the bare
        // name.
        input.setText(" Annie ");
        assertTrue(save.isShown());
        press(save);
        press(save); // a second press while the name is sent is ignored
        // After a successful save, the rename row disappears from the menu and the error text
        // stays hidden.
        assertTrue(waitFor(() -> !rows(menu).contains("Change username")));
        assertFalse(error.isShown());
        assertEquals("Annie", input.getText().toString());
        // One second of idling lets the dialog's dismissal run, after which no fragment tagged "U"
        // remains.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(more.getChildFragmentManager().findFragmentByTag("U"));
        // The server must have recorded both calls: the one logged as "apm-65" and the profile
        // update.
        assertTrue(server.answered("apm-65") && waitFor(() -> server.answered("/profile/update_info")));

        // On the weekly board, both the own-row header and the ranked list must show the new name.
        press(list(menu), "Leaderboards");
        View week = ((ViewGroup) menu.findViewById(R.id.vpLeaderboard)).getChildAt(0);
        assertTrue(waitFor(() -> week.findViewById(R.id.contentView).isShown()));
        assertEquals("Annie", ((TextView) week.findViewById(R.id.usernameText)).getText().toString());
        assertTrue(visibleTexts(week.findViewById(R.id.recyclerView)).contains("Annie")); // as the stand-in keeps it
    }

    @Test
    public void aRenameThatFailsToReachTheServerSaysSoAndKeepsTheItem() throws Exception {
        Activity menu = menu(true);
        View dialog = usernameDialog(menu);
        ((EditText) dialog.findViewById(R.id.username_input)).setText("Annie");
        // Shutting the server down makes the save fail with a connect error. The error reaches the
        // user as a toast holding the exception, while the dialog and the rename row both stay.
        server.shutdown();
        press(dialog, "Save");
        assertTrue(waitFor(() -> lastToast() != null));
        assertTrue(lastToast().startsWith("There was an error performing your request: java.net.ConnectException"));
        assertTrue(dialog.isShown());
        assertTrue(rows(menu).contains("Change username"));
    }

    @Test
    public void leaderboardsListBothTabsInOrderWithTheOwnRowAndCloseToTheMenu() throws Exception {
        Activity menu = menu(false);
        // With usernameTemp false, the list starts at "Invite friends".
        assertEquals("Invite friends", rows(menu).get(0)); // a name that cannot change has no rename item
        press(list(menu), "Leaderboards");
        ViewGroup pager = menu.findViewById(R.id.vpLeaderboard);
        View week = pager.getChildAt(0);
        assertTrue(waitFor(() -> week.findViewById(R.id.contentView).isShown()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The first three texts are the own row: rank, name and points. After that come the ranked
        // rows ordered by points, 1500, 900 and 700, with thousands grouped by a comma.
        assertEquals(Arrays.asList("3", "Ann", "700 SB", "1", "Max", "1,500 SB", "2", "Zed", "900 SB", "3", "Ann", "700 SB"),
                visibleTexts(week.findViewById(R.id.contentView)));
        RecyclerView list = week.findViewById(R.id.recyclerView);
        // A divider follows every row but the last.
        assertTrue(list.getChildAt(1).findViewById(R.id.div).isShown());
        assertFalse(list.getChildAt(2).findViewById(R.id.div).isShown()); // the last row has no divider

        View allTime = pager.getChildAt(1);
        // The all-time page is not filled until its tab is chosen.
        assertFalse(allTime.findViewById(R.id.contentView).isShown()); // loads when its tab is chosen
        press(menu.getWindow().getDecorView(), "All time");
        assertTrue(waitFor(() -> allTime.findViewById(R.id.contentView).isShown()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The first account has no all-time entry, so its own row shows "--" for both rank and
        // points.
        assertEquals(Arrays.asList("--", "Ann", "--", "1", "Zed", "12,345 SB"), visibleTexts(allTime.findViewById(R.id.contentView)));
        // The chosen tab's label takes the progress color.
        assertEquals(menu.getColor(R.color.color_progress), ((TextView) menu.findViewById(R.id.txtAlltime)).getCurrentTextColor());

        // Its view is made again, as on coming back from the back stack: the pages fill again.
        Fragment board = ((FragmentActivity) menu).getSupportFragmentManager().findFragmentByTag("tag_leaderboard");
        // Detaching and then attaching with commitNow destroys and rebuilds the fragment's view at
        // once. After this, both pages must fill again, not only the visible one.
        board.getParentFragmentManager().beginTransaction().detach(board).commitNow();
        board.getParentFragmentManager().beginTransaction().attach(board).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next frame lays the pages out
        ViewGroup pagerAgain = menu.findViewById(R.id.vpLeaderboard);
        assertTrue(waitFor(() -> pagerAgain.getChildAt(0).findViewById(R.id.contentView).isShown()
                && pagerAgain.getChildAt(1).findViewById(R.id.contentView).isShown()));

        // Close leaves the leaderboard and shows the menu list again.
        press(menu.getWindow().getDecorView(), "Close");
        assertTrue(list(menu).isShown());
    }

    @Test
    public void logOutEndsTheSessionAndTheNextStartShowsSignUp() throws Exception {
        Activity menu = menu(false);
        press(list(menu), "Log out");
        Intent intent = shadowOf(menu).peekNextStartedActivity();
        // Only the two task flags are masked out, so other flags on the intent do not affect the
        // check. Together they clear the task, so back cannot return to the menu.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                intent.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity splash = next(menu);
        assertTrue(splash instanceof SplashActivity);
        // The server must record both the "apm-2" call and the logout call.
        assertTrue(waitFor(() -> server.answered("apm-2") && server.answered("/auth/logout")));
        AuthStorage store = SwagIQApplication.getInstance().getDefaultClient();
        assertNull(store.getCurrentUser());
        // The concatenation is empty only when both tokens are empty strings, so this one check
        // covers both.
        assertEquals("", store.getAccessToken() + store.getRefreshToken());
        assertTrue(waitFor(() -> splash.findViewById(R.id.btnGetStarted).isShown()));

        // A fresh launch after logout shows sign-up and forwards nowhere, so no session comes
        // back.
        Activity again = launch();
        assertTrue(waitFor(() -> again.findViewById(R.id.btnGetStarted).isShown()));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void webPageGoesBackHandsOnStoreLinksAndFilesShowsErrorsAndRefreshesWhenAsked() throws Exception {
        Activity menu = menu(false);
        press(list(menu), "FAQ");
        Activity page = next(menu);
        WebView web = page.findViewById(R.id.webView1);
        String faq = "https://app.rewards.example/faq";
        assertEquals(faq, shadowOf(web).getLastLoadedUrl());
        // Without the has_refresh extra, the screen has no Refresh action.
        assertNull(find(page.getWindow().getDecorView(), "Refresh"));

        // what the page engine reports: the page loads, a link is followed and fails to load
        WebViewClient client = shadowOf(web).getWebViewClient();
        View loader = page.findViewById(R.id.loader);
        // The page callbacks are called directly because no page engine runs here. A finished load
        // hides the loader.
        client.onPageFinished(web, faq);
        assertFalse(loader.isShown());
        shadowOf(web).pushEntryToHistory(faq);
        // Links inside the site are left to the WebView (false), and the next page start shows the
        // loader again.
        assertFalse(client.shouldOverrideUrlLoading(web, request(faq + "/prizes")));
        shadowOf(web).pushEntryToHistory(faq + "/prizes");
        client.onPageStarted(web, faq + "/prizes", null);
        assertTrue(loader.isShown());
        // A load error hides the loader rather than leaving it shown.
        client.onReceivedError(web, request(faq + "/prizes"), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        assertFalse(loader.isShown());

        // A store web link is taken over (true) and reopened as a market link with the same query.
        assertTrue(client.shouldOverrideUrlLoading(web, request("https://play.google.com/store/apps/details?id=com.example.game")));
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.game", store.getDataString());
        // On a device without a store app, a store link opens the store's web page in a browser.
        shadowOf(page.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browse");
        IntentFilter pages = new IntentFilter(Intent.ACTION_VIEW);
        pages.addCategory(Intent.CATEGORY_DEFAULT);
        pages.addDataScheme("https");
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(browser, pages);
        assertTrue(client.shouldOverrideUrlLoading(web, request("market://details?id=com.example.game")));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.game",
                shadowOf(page).getNextStartedActivity().getDataString());
        shadowOf(page.getApplication()).checkActivities(false);

        // The callback collects each answer. The screen must accept the request (true) and start
        // the params' pick intent for a result.
        List<Uri[]> answers = new ArrayList<>();
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, new WebChromeClient.FileChooserParams() {
            @Override
            public Intent createIntent() {
                return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            }

            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[] {"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }
        }));
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri file = Uri.parse("content://media/1");
        // stands in for the WebView engine, which reads the chooser's result; Robolectric has none
        Object statics = Proxy.newProxyInstance(MenuTest.class.getClassLoader(), new Class<?>[] {WebViewFactoryProvider.Statics.class},
                (proxy, method, args) -> (int) args[0] == Activity.RESULT_OK ? new Uri[] {((Intent) args[1]).getData()} : null);
        // The fake provider returns the Statics proxy for every call. The Statics proxy turns an
        // OK result into an array holding the picked URI, and any other result into null. Setting
        // the field back to null right after keeps this fake out of later tests.
        ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance", Proxy.newProxyInstance(
                MenuTest.class.getClassLoader(), new Class<?>[] {WebViewFactoryProvider.class}, (proxy, method, args) -> statics));
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
        ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance", null);
        // Delivering the result must hand exactly one answer, the picked file, to the callback.
        assertEquals(1, answers.size());
        assertArrayEquals(new Uri[] {file}, answers.get(0));

        page.onBackPressed();
        // With two history entries, the first back goes back within the page. Back finishes the
        // screen only once no history is left.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());

        // The has_refresh extra adds a Refresh action, and the title comes from the intent.
        Activity refreshing = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.createIntent(menu, faq + "/prizes", "Prizes").putExtra("has_refresh", true)).setup().get();
        WebView again = refreshing.findViewById(R.id.webView1);
        assertEquals("Prizes", refreshing.getTitle().toString());
        // The history ends on the faq page, yet Refresh loads the address the screen was opened
        // with. When that load finishes, the history is cleared.
        shadowOf(again).pushEntryToHistory(faq + "/prizes");
        shadowOf(again).pushEntryToHistory(faq);
        press(refreshing.getWindow().getDecorView(), "Refresh");
        assertEquals(faq + "/prizes", shadowOf(again).getLastLoadedUrl());
        shadowOf(again).getWebViewClient().onPageFinished(again, faq + "/prizes");
        assertTrue(shadowOf(again).wasClearHistoryCalled());
    }

    @Test
    public void olderHelpScreenOpensByItsIntentAndItsItemsDoWhatItsCodeSays() throws Exception {
        // The older help screen is built straight from its own intent rather than through the
        // menu.
        Activity help = Robolectric.buildActivity(HelpActivity.class, HelpActivity.newIntent(RuntimeEnvironment.getApplication()))
                .setup().get();
        View root = help.getWindow().getDecorView();
        assertTrue(visibleTexts(root).contains("1.6.9"));
        // Each entry is a label and its expected path, and two labels lead to the same path.
        String[][] links = {{"How to Play", "how-to-play"}, {"FAQs", "faq"}, {"Get Help", "help"},
                {"Official Rules", "rules"}, {"Terms of Use", "terms"}, {"Privacy Policy", "privacy"},
                {"Notice at Collection", "financial-incentives"}, {"Do Not Sell My Info", "do-not-sell"},
                {"Notice of Financial Incentives", "financial-incentives"}, {"Accessibility Policy", "accessibility"},
                {"Submit Trivia", "submit-trivia"}};
        // page keeps the last intent, the Submit Trivia page, for the back check below.
        Intent page = null;
        for (String[] link : links) {
            press(root, link[0]);
            page = shadowOf(help).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("https://app.rewards.example/" + link[1], page.getStringExtra("url"));
        }
        // back leaves the Submit Trivia page even with history behind it
        Activity submit = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        shadowOf((WebView) submit.findViewById(R.id.webView1)).pushEntryToHistory("https://app.rewards.example/a");
        shadowOf((WebView) submit.findViewById(R.id.webView1)).pushEntryToHistory("https://app.rewards.example/b");
        submit.onBackPressed();
        assertTrue(submit.isFinishing());

        // Rate Us opens a market link for the app's own package and starts nothing else.
        press(root, "Rate Us");
        Intent store = shadowOf(help).getNextStartedActivity();
        assertEquals("market://details?id=" + help.getPackageName(), store.getDataString());
        assertNull(shadowOf(help).getNextStartedActivity());
        press(root, "Email");
        // Email shows a dialog with a fixed message instead of starting an activity, and the test
        // dismisses it before closing.
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals("Don't know what to do", ((TextView) message.findViewById(android.R.id.message)).getText().toString());
        message.dismiss();
        // Close finishes the help screen.
        press(root, "Close");
        assertTrue(help.isFinishing());
    }
}
