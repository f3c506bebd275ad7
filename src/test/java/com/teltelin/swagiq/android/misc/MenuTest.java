package com.teltelin.swagiq.android.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltelin.swagiq.android.AppHarness;
import com.teltelin.swagiq.android.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppHarness.Runner.class)
@Config(qualifiers = "h1600dp")
public class MenuTest extends AppHarness {
    static final String DATA = "{\"accounts\": ["
            + "{\"email\": \"ann@example.com\", \"password\": \"secret1\", \"username\": \"Ann\", \"usernameTemp\": %s},"
            + "{\"email\": \"zed@example.com\", \"password\": \"secret2\", \"username\": \"Zed\"}],"
            + " \"leaderboards\": {\"week\": [{\"userName\": \"Max\", \"sb\": 1500}, {\"email\": \"ann@example.com\", \"sb\": 700},"
            + " {\"email\": \"zed@example.com\", \"sb\": 900}], \"alltime\": [{\"email\": \"zed@example.com\", \"sb\": 12345}]}}";

    /** Logs Ann in and opens the menu from the home screen's profile picture. */
    protected Activity menu(boolean canRename) throws Exception {
        startServer(String.format(DATA, canRename));
        Activity home = logIn("ann@example.com", "secret1");
        assertTrue(home.findViewById(R.id.profile_image).isShown());
        home.findViewById(R.id.profile_image).performClick();
        Activity menu = next(home);
        assertTrue(menu instanceof HelpFragmentActivity);
        return menu;
    }

    /** The labels of the menu's rows, top to bottom. */
    protected static List<String> rows(Activity menu) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next frame lays the list out
        return visibleTexts(menu.findViewById(R.id.menu_list));
    }

    /** Presses the shown view under root whose text is text. */
    protected static void press(View root, String text) {
        View view = find(root, text);
        assertNotNull(text + " is not shown", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void menuSectionsOpenAndCloseAndItemsStartWhatTheyName() throws Exception {
        Activity menu = menu(true);
        List<String> top = Arrays.asList("Change username", "Invite friends", "Leaderboards", "How to play", "FAQ",
                "Help center", "Policies", "Log out");
        assertEquals(top, rows(menu));
        press(menu.findViewById(R.id.menu_list), "Policies");
        assertEquals(Arrays.asList("Change username", "Invite friends", "Leaderboards", "How to play", "FAQ",
                "Help center", "Policies", "Official rules", "Terms of use", "Privacy policy", "Do not sell my info",
                "Notice of financial incentives", "Accessibility policy", "Log out"), rows(menu));
        assertNull(shadowOf(menu).getNextStartedActivity());

        String[][] pages = {{"How to play", "how-to-play", "How to Play"}, {"FAQ", "faq", "FAQs"},
                {"Help center", "help", "Get Help"}, {"Official rules", "rules", "Official Rules"},
                {"Terms of use", "terms", "Terms of Use"}, {"Privacy policy", "privacy", "Privacy Policy"},
                {"Do not sell my info", "do-not-sell", "Do Not Sell My Info"},
                {"Notice of financial incentives", "financial-incentives", "Notice of Financial Incentives"},
                {"Accessibility policy", "accessibility", "Accessibility Policy"}};
        for (String[] page : pages) {
            press(menu.findViewById(R.id.menu_list), page[0]);
            Activity web = next(menu);
            assertTrue(web instanceof WebViewActivity);
            assertEquals("https://app.rewards.example/" + page[1], web.getIntent().getStringExtra("url"));
            assertEquals(page[2], web.getTitle().toString());
        }
        press(menu.findViewById(R.id.menu_list), "Policies");
        assertEquals(top, rows(menu));

        press(menu.findViewById(R.id.menu_list), "Invite friends");
        assertTrue(waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null));
        Intent share = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        assertTrue(waitFor(() -> !menu.findViewById(R.id.loading_view).isShown()));

        press(menu.findViewById(R.id.menu_list), "Leaderboards");
        assertTrue(menu.findViewById(R.id.vpLeaderboard).isShown());
        press(menu.getWindow().getDecorView(), "Close");
        assertTrue(menu.findViewById(R.id.menu_list).isShown());

        menu.findViewById(R.id.back_button).performClick();
        assertTrue(menu.isFinishing());
    }
}
