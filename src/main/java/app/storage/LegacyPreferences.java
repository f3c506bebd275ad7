/*
 * Keeps every value as text in private preferences named after the environment, which open binds.
 * All writes go through put, which removes the key for a null or empty value, so empty and absent
 * are stored alike. Readers turn absence back into defaults: "" for tokens, a new
 * SBSuccessfulAuthData for auth data, false for the referral flag.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltelin.swagiq.android.SwagIQApplication;
import com.teltelin.swagiq.android.auth.SBSuccessfulAuthData;
import com.teltelin.swagiq.android.env.Environment;
import com.teltelin.swagiq.android.models.SBMemberProfile;

import java.util.UUID;

/**
 * The unencrypted session store used before the move to AuthPreferences. It keeps the same keys,
 * each value as text, so EnvironmentMigration can copy them over as they are.
 */
public class LegacyPreferences implements AuthStorage {
    private final Environment env;
    /**
     * Null until open runs; every other method reads or writes through it.
     */
    private SharedPreferences db;

    public LegacyPreferences(Environment env) {
        this.env = env;
    }

    @Override
    public void open(SwagIQApplication application) {
        // One preferences file per environment name keeps each environment's session apart from
        // the others.
        db = application.getSharedPreferences("swagiq." + env.name(), Context.MODE_PRIVATE);
    }

    /**
     * The stored text of key, or null.
     */
    public String getString(String key) {
        return db.getString(key, null);
    }

    private void put(String key, String value) {
        if (value == null || value.isEmpty()) {
            // apply updates the in-memory copy at once and writes to disk in the background, so a
            // getString right after already sees the change.
            db.edit().remove(key).apply();
        } else {
            db.edit().putString(key, value).apply();
        }
    }

    @Override
    public void saveProfile(SBMemberProfile profile) {
        put("sb_profile_image", profile == null ? null : profile.getProfilePicture());
        // The count is stored as decimal text; a null profile or a missing count removes the
        // stored value.
        put("sb_profile_swagbucks", profile == null || profile.getSwagbucks() == null ? null : String.valueOf(profile.getSwagbucks()));
    }

    @Override
    public void fillMissingProfile(SBMemberProfile profile) {
        if (profile == null) {
            return;
        }
        String image = getString("sb_profile_image");
        String points = getString("sb_profile_swagbucks");
        // Stored values only fill gaps: a picture or count the profile already has is kept.
        if ((profile.getProfilePicture() == null || profile.getProfilePicture().isEmpty()) && image != null) {
            profile.setProfilePicture(image);
        }
        if (profile.getSwagbucks() == null && points != null) {
            // Turns the decimal text written by saveProfile back into an Integer.
            profile.setSwagbucks(Integer.valueOf(points));
        }
    }

    @Override
    public SBSuccessfulAuthData getAuthData() {
        String json = getString("sb_auth_data");
        SBSuccessfulAuthData data = json == null ? null : SwagIQApplication.getGson().fromJson(json, SBSuccessfulAuthData.class);
        // Never null, so getLoginToken can call into the result directly.
        return data == null ? new SBSuccessfulAuthData() : data;
    }

    @Override
    public void setAuthData(SBSuccessfulAuthData data) {
        // Stored as Gson JSON text; null clears the key through put.
        put("sb_auth_data", data == null ? null : SwagIQApplication.getGson().toJson(data));
    }

    @Override
    public String getOrCreateDeviceId() {
        String id = getString("lr_device_id");
        if (id == null) {
            // Made once and then reused: later calls find the stored id, and clearAll leaves it in
            // place.
            id = UUID.randomUUID().toString();
            put("lr_device_id", id);
        }
        return id;
    }

    @Override
    public String getAccessToken() {
        String token = getString("lr_access_token");
        // "" instead of null, so isAuthenticated's emptiness test covers both the missing and the
        // blank case.
        return token == null ? "" : token;
    }

    @Override
    public void setAccessToken(String accessToken) {
        put("lr_access_token", accessToken);
    }

    @Override
    public String getRefreshToken() {
        String token = getString("lr_refresh_token");
        return token == null ? "" : token;
    }

    @Override
    public void setRefreshToken(String refreshToken) {
        put("lr_refresh_token", refreshToken);
    }

    @Override
    public String getLoginToken() {
        // Parses the whole stored auth data to read this one field, and gets "" when nothing is
        // stored.
        String token = getAuthData().getLoginToken();
        return token == null ? "" : token;
    }

    @Override
    public void clearAuthData() {
        put("sb_auth_data", null);
    }

    @Override
    public void clearTokens() {
        put("lr_access_token", null);
        put("lr_refresh_token", null);
    }

    @Override
    public void setKnownReferral(boolean known) {
        // Only true is stored; false removes the key, which isKnownReferral reads as false.
        put("sb_known_referral_status", known ? "true" : null);
    }

    @Override
    public boolean isKnownReferral() {
        return "true".equals(getString("sb_known_referral_status"));
    }
}
