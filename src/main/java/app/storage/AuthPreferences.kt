/*
 * Keeps login, token and profile values for one environment in an EncryptedSharedPreferences file,
 * with keys encrypted by AES256-SIV and values by AES256-GCM under a master key from MasterKeys.
 * open must run with a non-null application before any other call, because db is lateinit and
 * stays unset otherwise. The parsed auth object is cached in authData at open and kept in step by
 * setAuthData and clearAuthData, while every other value is read from the file on each call. All
 * writes go through apply, so they reach disk asynchronously.
 */
package app.storage

import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.teltelin.swagiq.android.SwagIQApplication
import com.teltelin.swagiq.android.auth.SBSuccessfulAuthData
import com.teltelin.swagiq.android.env.Environment
import com.teltelin.swagiq.android.models.SBMemberProfile
import java.util.UUID

class AuthPreferences (private val env: Environment) : AuthStorage {
    companion object

    private lateinit var db: SharedPreferences
    private var authData: SBSuccessfulAuthData? = null

    override fun open(application: SwagIQApplication?) {
        val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        if (application != null) {
            // The file name includes env.name, so each environment, such as STAGE or PROD, gets
            // its own separate file.
            db = EncryptedSharedPreferences.create(
                "swagiq." + env.name + ".new",
                masterKey,
                application,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
            // The cache is filled once here; later raw writes of "sb_auth_data" through putString
            // do not update it.
            authData = loadAuthData()
        }
    }

    /**
     * A null profile also clears the known-referral flag, while a non-null profile never touches
     * that flag.
     */
    override fun saveProfile(profile: SBMemberProfile?) {
        if (profile == null) {
            db.edit()
                .remove("sb_profile_image")
                .remove("sb_profile_swagbucks")
                .remove("sb_known_referral_status")
                .apply()

            return
        }

        // Each field is committed in its own edit, and an empty picture counts as absent and
        // removes the key.
        if (profile.profilePicture.isNullOrEmpty()) {
            db.edit()
                .remove("sb_profile_image")
                .apply()
        } else {
            db.edit()
                .putString("sb_profile_image", profile.profilePicture)
                .apply()
        }

        if (profile.swagbucks != null) {
            db.edit()
                .putInt("sb_profile_swagbucks", profile.swagbucks!!)
                .apply()
        } else {
            db.edit().remove("sb_profile_swagbucks").apply()
        }
    }

    /**
     * Only fills gaps. A null or empty picture takes the stored image, and null points take the
     * stored value only if it is above 0, so a stored 0 or a missing key, which reads as 0, is
     * ignored. A null profile leaves everything unchanged.
     */
    override fun fillMissingProfile(profile: SBMemberProfile?) {
        val image = db.getString("sb_profile_image", "")
        val points = getInt("sb_profile_swagbucks")

        if ((profile?.profilePicture.isNullOrEmpty()) && !image.isNullOrEmpty()) {
            profile?.profilePicture = image
        }
        if (profile?.swagbucks == null && points > 0) {
            profile?.swagbucks = points
        }
    }

    /**
     * Never returns null; when nothing is cached, a new default object is returned each time.
     */
    override fun getAuthData(): SBSuccessfulAuthData {
        return authData ?: SBSuccessfulAuthData()
    }

    /**
     * An empty stored id counts as missing, so a new random UUID is made once and persisted for
     * every later call.
     */
    override fun getOrCreateDeviceId(): String {
        val stored = db.getString("lr_device_id", "")
        if (!stored.isNullOrEmpty()) {
            return stored
        }
        val generated = UUID.randomUUID().toString()
        db.edit().putString("lr_device_id", generated).apply()
        return generated
    }

    /**
     * Null or empty removes the key, so getAccessToken then returns "".
     */
    override fun setAccessToken(accessToken: String?) {
        if (accessToken.isNullOrEmpty()) {
            db.edit().remove("lr_access_token").apply()
        } else {
            db.edit()
                .putString("lr_access_token", accessToken)
                .apply()
        }
    }

    override fun setRefreshToken(refreshToken: String?) {
        if (refreshToken.isNullOrEmpty()) {
            db.edit().remove("lr_refresh_token").apply()
        } else {
            db.edit()
                .putString("lr_refresh_token", refreshToken)
                .apply()
        }
    }

    override fun getAccessToken(): String{
        return db.getString("lr_access_token", "") ?: ""
    }

    override fun getRefreshToken(): String {
        return db.getString("lr_refresh_token", "") ?: ""
    }

    /**
     * The cache is set before the JSON is written, so getLoginToken sees the new value at once.
     */
    override fun setAuthData(data: SBSuccessfulAuthData?) {
        authData = data
        val json = SwagIQApplication.getGson().toJson(data)
        db.edit().putString("sb_auth_data", json).apply()
    }

    override fun getLoginToken(): String {
        return authData?.loginToken ?: ""
    }

    override fun clearAuthData() {
        authData = null
        db.edit().remove("sb_auth_data").apply()
    }

    override fun clearTokens() {
        db.edit()
            .remove("lr_access_token")
            .remove("lr_refresh_token")
            .apply()
    }

    /**
     * false removes the key rather than storing false; isKnownReferral defaults to false, so both
     * read the same.
     */
    override fun setKnownReferral(known: Boolean) {
        if (known) {
            db.edit()
                .putBoolean("sb_known_referral_status", true)
                .apply()
        } else {
            db.edit().remove("sb_known_referral_status").apply()
        }
    }

    override fun isKnownReferral(): Boolean {
        return db.getBoolean("sb_known_referral_status", false)
    }

    fun getInt(key: String): Int {
        return db.getInt(key, 0)
    }

    /**
     * A missing or empty entry yields null; otherwise the JSON is parsed with the application's
     * Gson.
     */
    fun loadAuthData(): SBSuccessfulAuthData? {
        val json = db.getString("sb_auth_data", "")
        return if (json.isNullOrEmpty()) {
            null
        } else {
            SwagIQApplication.getGson()
                .fromJson(json, SBSuccessfulAuthData::class.java)
        }
    }

    /**
     * The raw put helpers skip the authData cache; callers must reload it with loadAuthData if
     * they write "sb_auth_data".
     */
    fun putString(key: String, value: String) {
        db.edit().putString(key, value).apply()
    }

    fun putInt(key: String, value: Int) {
        db.edit().putInt(key, value).apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        db.edit().putBoolean(key, value).apply()
    }
}
