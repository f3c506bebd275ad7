/*
 * Checks how live game details become the home screen's prize and start-time label, and how the
 * home screen counts down once the daily game limit is used up. The first test builds details
 * straight from JSON and moves the default time zone so that each start falls on a known day. The
 * second test drives a logged-in home screen against the test server, using a device zone whose
 * date differs from Pacific time. Both tests change the default zone and rely on restoreZone to
 * put the saved one back.
 */
package com.teltelin.swagiq.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.teltelin.swagiq.android.AppHarness;
import com.teltelin.swagiq.android.SwagIQApplication;
import com.teltelin.swagiq.android.api.response.VelnoVikResponse;
import com.teltelin.swagiq.android.databinding.ActivityHomeBinding;
import com.teltelin.swagiq.android.models.presentation.LiveGameDetails;
import com.teltelin.swagiq.android.models.presentation.Mapper;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppHarness.Runner.class)
public class HomeViewModelTest extends AppHarness {

    private static LiveGameDetails game(String json) {
        // Parses with the app's shared Gson into the API response type, then maps it, so the test
        // covers the same path a server response takes.
        return Mapper.INSTANCE.toLiveGameDetails(SwagIQApplication.getGson().fromJson(json, VelnoVikResponse.class));
    }

    private static LiveGameDetails startingIn(long seconds) {
        // Builds a game that cannot be joined yet, with a 250-dollar prize and a start time in
        // epoch seconds that lies the given number of seconds from now. A negative value puts the
        // start in the past.
        return game("{\"joinable\": false, \"episode\": {\"grandPrizeDollars\": 250, \"start\": "
                + (System.currentTimeMillis() / 1000 + seconds) + "}}");
    }

    /** The device's zone, which a test may change. */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // Runs after every test, so a zone set by one test never leaks into the next.
        TimeZone.setDefault(zone);
    }

    @Test
    public void liveGameCountsDownWithinTwoHoursThenNamesItsDay() {
        // A device whose clock reads ten in the morning, so each start below falls on a known day.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(10 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        // At 90 minutes the start is within two hours, so the label is an H:MM:SS countdown. A
        // second or two may pass before the check, which turns 1:30:00 into 1:29:59, so both
        // minute values are accepted.
        LiveGameDetails soon = startingIn(90 * 60);
        assertEquals("$250", soon.getPrize());
        assertTrue(soon.getCountdownEnabled());
        assertTrue(soon.getStartTimeLabel(), soon.getStartTimeLabel().matches("1:(29|30):\\d\\d"));

        // At 150 minutes the countdown is still enabled, but the label switches to a clock time.
        // From about 10:00 local, 12:30 is still today.
        LiveGameDetails later = startingIn(150 * 60);
        assertTrue(later.getCountdownEnabled());
        assertTrue(later.getStartTimeLabel(), later.getStartTimeLabel().startsWith("Next live game: today at "));
        assertFalse(startingIn(210 * 60).getCountdownEnabled());
        // From about 10:00, 20 hours lands near 06:00 the next day and 30 hours near 16:00 the
        // next day, so both read as tomorrow.
        assertTrue(startingIn(20 * 3600).getStartTimeLabel().startsWith("Next live game: tomorrow at "));
        assertTrue(startingIn(30 * 3600).getStartTimeLabel().startsWith("Next live game: tomorrow at "));
        // Three days out is neither today nor tomorrow, so the label gives a short weekday and
        // month name, then the day number.
        assertTrue(startingIn(3 * 86400).getStartTimeLabel().matches("Next live game: \\w{3}, \\w{3} \\d+ at .+"));
        assertEquals("Starting now", startingIn(-60).getStartTimeLabel());

        // With no episode, the prize falls back to $0, the countdown is off, and the label reads
        // "Starting now".
        LiveGameDetails none = game("{\"joinable\": true}");
        assertEquals("$0", none.getPrize());
        assertTrue(none.getJoinable());
        assertFalse(none.getCountdownEnabled());
        assertEquals("Starting now", none.getStartTimeLabel());
    }

    @Test
    public void dailyLimitReachedCountsDownToPacificMidnight() throws Exception {
        // A device whose date is not Pacific's: a day ahead, or in Pacific's first hours a day behind.
        boolean early = ZonedDateTime.now(ZoneId.of("America/Los_Angeles")).getHour() < 3;
        // Choosing by the Pacific hour keeps the device's date different from Pacific's in either
        // branch. A countdown to device midnight would then miss the expected value by hours.
        TimeZone.setDefault(TimeZone.getTimeZone(early ? "Pacific/Pago_Pago" : "Pacific/Kiritimati"));
        // The account has played 2 of the 2 games allowed per day, so the home screen must show
        // the limit countdown.
        startServer("{\"accounts\": [{\"email\": \"ann@example.com\", \"password\": \"secret1\", \"username\": \"Ann\","
                + " \"playedToday\": 2}], \"dailyGame\": {\"allowedToPlayPerDay\": 2}}");
        Activity home = logIn("ann@example.com", "secret1");
        // The activity's layout is the first child of the content frame, so binding that view
        // gives typed access to its widgets.
        ActivityHomeBinding b = ActivityHomeBinding.bind(((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(waitFor(() -> b.countdownText.getVisibility() == View.VISIBLE));

        // Once the limit is reached, both play buttons are hidden.
        assertEquals(View.GONE, b.playNowButton.getVisibility());
        assertEquals(View.GONE, b.extraGameplayButton.getVisibility());
        // The expected time left is measured to the next midnight in Los Angeles, not to midnight
        // on the device's clock.
        ZonedDateTime midnight = LocalDate.now(ZoneId.of("America/Los_Angeles")).atStartOfDay(ZoneId.of("America/Los_Angeles")).plusDays(1);
        long left = Duration.between(ZonedDateTime.now(), midnight).getSeconds();
        String[] shown = b.countdownText.getText().toString().split(":");
        // Parses the H:MM:SS text to seconds, for example 5:02:10 gives 18130. The 60-second slack
        // covers the time between rendering and this check.
        long shownSeconds = Long.parseLong(shown[0]) * 3600 + Long.parseLong(shown[1]) * 60 + Long.parseLong(shown[2]);
        assertTrue(b.countdownText.getText() + " for " + left, Math.abs(shownSeconds - left) < 60);
    }
}
