/*
 * Returns the settings collector's data, and turns any thrown exception into a null result.
 */
package ai.belnovio.sdk.helpers.nativeDataCollection

import ai.belnovio.sdk.helpers.settings.SettingsData

suspend fun DeviceDataCollectorHandlerImp.settingsDataDeferred(): SettingsData? {
    return runCatching {
        settingsCollector.collectSettingsData()
    }.getOrNull()
}
