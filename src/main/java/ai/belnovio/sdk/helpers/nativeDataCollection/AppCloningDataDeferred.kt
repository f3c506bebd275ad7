/*
 * Runs the app cloning collector and returns its data, or null if collecting throws any exception.
 */
package ai.belnovio.sdk.helpers.nativeDataCollection

import ai.belnovio.sdk.helpers.app_clone.AppCloningData

suspend fun DeviceDataCollectorHandlerImp.appCloningDataDeferred(): AppCloningData? {
    return runCatching {
        appCloningCollector.collectAppCloningData()
    }.getOrNull()
}
