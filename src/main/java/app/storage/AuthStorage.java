/*
 * open must run before any other method, because implementations bind their storage there. Sign-in
 * is judged two ways: getCurrentUser and isAnonymous look at the rewards login token inside the
 * auth data, while isAuthenticated looks only at the game access token, so either can hold without
 * the other.
 */
package app.storage;

import com.teltelin.swagiq.android.SwagIQApplication;
import com.teltelin.swagiq.android.auth.SBSuccessfulAuthData;
import com.teltelin.swagiq.android.models.SBMemberProfile;

import app.webview2.StringUtils;

/**
 * Per-environment store of the session: the rewards (SB) auth data and login token, the game (LR)
 * access and refresh tokens, the device id and parts of the member profile. The default methods
 * are the names callers use for the same values.
 */
public interface AuthStorage {

    void open(SwagIQApplication application);

    void saveProfile(SBMemberProfile profile);

    void fillMissingProfile(SBMemberProfile profile);

    SBSuccessfulAuthData getAuthData();

    void setAuthData(SBSuccessfulAuthData data);

    String getOrCreateDeviceId();

    String getAccessToken();

    void setAccessToken(String accessToken);

    String getRefreshToken();

    void setRefreshToken(String refreshToken);

    String getLoginToken();

    void clearAuthData();

    void clearTokens();

    void setKnownReferral(boolean known);

    boolean isKnownReferral();

    default void clearAll() {
        // Empties the four parts the interface names; the device id from getOrCreateDeviceId is
        // not among them, so it survives.
        clearAuthData();
        clearTokens();
        saveProfile(null);
        setKnownReferral(false);
    }

    /**
     * The signed-in member's auth data, or null when nobody is signed in.
     */
    default SBSuccessfulAuthData getCurrentUser() {
        SBSuccessfulAuthData data = getAuthData();
        // Example: auth data that is present but has an empty login token counts as signed out,
        // the same as missing data.
        return data == null || StringUtils.isEmpty(data.getLoginToken()) ? null : data;
    }

    default boolean isAnonymous() {
        return getCurrentUser() == null;
    }

    default boolean isAuthenticated() {
        // An empty token counts as signed out, which matches getters that return "" in place of
        // null.
        return StringUtils.isNotEmpty(getAccessToken());
    }
}
