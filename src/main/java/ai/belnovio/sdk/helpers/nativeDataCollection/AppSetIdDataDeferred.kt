/*
 * Returns the app set ID collector's data, or null when collection throws any exception.
 */
package ai.belnovio.sdk.helpers.nativeDataCollection

import ai.belnovio.sdk.helpers.app_set_id.AppSetIdData

suspend fun DeviceDataCollectorHandlerImp.appSetIdDataDeferred(): AppSetIdData? {
    return runCatching {
        appSetIdCollector.collectAppSetIdData()
    }.getOrNull()
}
