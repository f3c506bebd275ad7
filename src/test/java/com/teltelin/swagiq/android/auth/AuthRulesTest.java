/*
 * Checks rules of the auth layer inside the app harness: token refresh on expiry, pass-through of
 * other refusals, request signing for the rewards API and the one-time copy of the legacy
 * preference store. Rx calls are turned into plain values by outcome, which subscribes and blocks
 * until the value or the error has arrived.
 */
package com.teltelin.swagiq.android.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.teltelin.swagiq.android.AppHarness;
import com.teltelin.swagiq.android.SwagIQApplication;
import com.teltelin.swagiq.android.api.ApiManager;
import com.teltelin.swagiq.android.api.response.AuthInterceptor;
import com.teltelin.swagiq.android.api.response.LeaderboardResponse;
import com.teltelin.swagiq.android.api.sb.SBApi;
import com.teltelin.swagiq.android.api.sb.SBLoginResponse;
import com.teltelin.swagiq.android.env.Environment;
import com.teltelin.swagiq.android.models.SBMemberProfile;

import app.storage.AuthPreferences;
import app.storage.AuthStorage;
import app.storage.EnvironmentMigration;
import app.storage.LegacyPreferences;

import debug.DebugFlags;

import io.reactivex.Single;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppHarness.Runner.class)
public class AuthRulesTest extends AppHarness {
    private static final String DATA = "{\"config\": {\"supportedCountries\": \"US\"}, \"accounts\": ["
            + "{\"email\": \"ann@example.com\", \"password\": \"secret1\", \"username\": \"Ann\", \"country\": \"US\"}]}";

    /** The value or the error the call ends with. */
    private static Object outcome(Single<?> call) {
        AtomicReference<Object> out = new AtomicReference<>();
        // The success and error callbacks write into the same reference, so whichever ends the
        // Single is returned. Callers tell the two apart by casting or by instanceof Throwable.
        call.subscribe(out::set, out::set);
        // The call may end on another thread, so the test polls until the reference is set. A
        // Single that never ends makes this assertion fail.
        assertTrue(waitFor(() -> out.get() != null));
        return out.get();
    }

    @Test
    public void anExpiredAccessTokenIsRefreshedAndARefusedRefreshClearsTheTokens() throws Exception {
        startServer(DATA);
        logIn("ann@example.com", "secret1");
        AuthStorage store = SwagIQApplication.getInstance().getDefaultClient();
        String before = store.getAccessToken();

        // After the server stops honouring the current access token, the leaderboard call still
        // succeeds because the client refreshes. That is why the stored token differs afterwards.
        server.expireAccessTokens();
        LeaderboardResponse week = (LeaderboardResponse) outcome(ApiManager.Instance.getLrApi().triviaLeaderboardWeek());
        assertTrue(week.isSuccess());
        assertNotEquals(before, store.getAccessToken());

        server.expireAccessTokens();
        // With a refresh token the server does not know, the refresh is refused and the call ends
        // in an error. Both stored tokens are then reset to empty strings.
        store.setRefreshToken("unknown");
        assertTrue(outcome(ApiManager.Instance.getLrApi().triviaLeaderboardWeek()) instanceof Throwable);
        assertEquals("", store.getAccessToken());
        assertEquals("", store.getRefreshToken());
    }

    @Test
    public void aRefusalThatIsNotAnExpiredTokenReachesTheCallerWithItsBody() throws Exception {
        MockWebServer web = new MockWebServer();
        web.enqueue(new MockResponse().setResponseCode(403).setBody("Forbidden"));
        // A refresh token is present, yet a 403 of this kind still reaches the caller with its
        // status and body intact.
        SwagIQApplication.getInstance().getDefaultClient().setRefreshToken("refresh-1");
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new AuthInterceptor(DebugFlags.ENVIRONMENT)).build();
        try (Response response = client.newCall(new Request.Builder().url(web.url("/trivia/home")).build()).execute()) {
            assertEquals(403, response.code());
            assertEquals("Forbidden", response.body().string());
        } finally {
            // The mock server is shut down in finally, so a failed assertion does not leave it
            // running.
            web.shutdown();
        }
    }

    @Test
    public void rewardsCallsCarryASignatureOfTheirFieldsAndKey() throws Exception {
        startServer(DATA);
        // The default rewards API signs each request with its configured key, so the server
        // accepts the login with status 200.
        SBLoginResponse signed = (SBLoginResponse) outcome(ApiManager.Instance.getSBApi().login("ann@example.com", "secret1", null));
        assertEquals(200, signed.getStatus());
        // An SBApi built with another key produces a signature the server rejects. The refusal
        // arrives as a response with status 400 and message Unauthorized, not as an error.
        SBLoginResponse badKey = (SBLoginResponse) outcome(new SBApi(Environment.PROD, 37, "OTHER_SECRET").login("ann@example.com", "secret1", null));
        assertEquals(400, badKey.getStatus());
        assertEquals("Unauthorized", badKey.getMessage());
    }

    @Test
    public void migrationCopiesTheLegacyStoreOnceWithItsTypes() throws Exception {
        SwagIQApplication app = SwagIQApplication.getInstance();
        LegacyPreferences legacy = app.getLegacyPreferences(Environment.PROD);
        // Legacy values of several types are written: a token inside an auth-data object, a plain
        // string, a boolean and a profile. The done flag is then cleared so that migration runs.
        SBSuccessfulAuthData data = new SBSuccessfulAuthData();
        data.setLoginToken("sb-token");
        legacy.setAuthData(data);
        legacy.setAccessToken("lr-access");
        legacy.setKnownReferral(true);
        SBMemberProfile profile = new SBMemberProfile(7, "Ann");
        profile.setSwagbucks(55);
        legacy.saveProfile(profile);
        app.getStore().putBoolean("migration_done", false);

        // Migration copies each value into the PROD auth preferences with its type kept, and sets
        // migration_done.
        new EnvironmentMigration().migrate();
        AuthPreferences store = app.getAuthPreferences(Environment.PROD);
        assertEquals("sb-token", store.getLoginToken());
        assertEquals("lr-access", store.getAccessToken());
        assertTrue(store.isKnownReferral());
        SBMemberProfile filled = new SBMemberProfile(7, "Ann");
        // A fresh profile with the same id and name gets its missing swagbucks, 55, from the
        // copied profile.
        store.fillMissingProfile(filled);
        assertEquals(Integer.valueOf(55), filled.getSwagbucks());
        assertTrue(app.getStore().getBoolean("migration_done"));

        // Since migration_done is now true, a second migration copies nothing, so the later legacy
        // token never reaches the new store.
        legacy.setAccessToken("later");
        new EnvironmentMigration().migrate();
        assertEquals("lr-access", store.getAccessToken());
    }
}
