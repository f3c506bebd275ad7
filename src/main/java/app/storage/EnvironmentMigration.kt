/*
 * Copies values one time from the legacy per-environment preferences into the encrypted
 * AuthPreferences for STAGE and PROD. A "migration_done" flag in the app store guards the copy.
 * migrate copies stage, then prod, and sets the flag only after both return. If a copy throws, the
 * flag stays unset and the next call runs the whole copy again.
 */
package app.storage

import com.teltelin.swagiq.android.SwagIQApplication
import com.teltelin.swagiq.android.env.Environment

class EnvironmentMigration {
    /**
     * All five stores are taken from the application instance when this object is built, not when
     * migrate runs.
     */
    private val store = SwagIQApplication.getInstance().getStore()
    private val oldStage = SwagIQApplication.getInstance().getLegacyPreferences(Environment.STAGE)
    private val newStage = SwagIQApplication.getInstance().getAuthPreferences(Environment.STAGE)
    private val oldProd = SwagIQApplication.getInstance().getLegacyPreferences(Environment.PROD)
    private val newProd = SwagIQApplication.getInstance().getAuthPreferences(Environment.PROD)

    private val isMigrationDone get() = store.getBoolean("migration_done")

    fun migrate() {
        if (isMigrationDone) return

        copyLegacyData(oldStage, newStage)
        copyLegacyData(oldProd, newProd)
        setMigrationDone()
    }

    // Copies every non-empty value from the legacy store into the encrypted one.
    private fun copyLegacyData(legacy: LegacyPreferences, encryptedStore: AuthPreferences) {
        // Every legacy value is read as a string and converted to its target type only when
        // written.
        val authData = legacy.getString("sb_auth_data")
        val points = legacy.getString("sb_profile_swagbucks")
        val profileImage = legacy.getString("sb_profile_image")
        val knownReferral = legacy.getString("sb_known_referral_status")
        val deviceId = legacy.getString("lr_device_id")
        val accessToken = legacy.getString("lr_access_token")
        val refreshToken = legacy.getString("lr_refresh_token")



        if (!authData.isNullOrEmpty()) {
            encryptedStore.putString("sb_auth_data", authData)
        }
        if (!points.isNullOrEmpty()) {
            // toInt turns "150" into 150 but throws NumberFormatException on text such as "12a",
            // which aborts the rest of this copy.
            encryptedStore.putInt("sb_profile_swagbucks", points.toInt())
        }
        if (!profileImage.isNullOrEmpty()) {
            encryptedStore.putString("sb_profile_image", profileImage)
        }
        if (!knownReferral.isNullOrEmpty()) {
            // toBoolean gives true only for "true", ignoring case; any other text stores false.
            encryptedStore.putBoolean("sb_known_referral_status", knownReferral.toBoolean())
        }
        if (!deviceId.isNullOrEmpty()) {
            encryptedStore.putString("lr_device_id", deviceId)
        }
        if (!accessToken.isNullOrEmpty()) {
            encryptedStore.putString("lr_access_token", accessToken)
        }
        if (!refreshToken.isNullOrEmpty()) {
            encryptedStore.putString("lr_refresh_token", refreshToken)
        }
        // Re-reads the JSON just written so the cached authData matches it, then writes it back
        // through setAuthData.
        encryptedStore.setAuthData(encryptedStore.loadAuthData())
    }

    private fun setMigrationDone() {
        store.putBoolean("migration_done", true)
    }
}
