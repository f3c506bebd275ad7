/*
 * Returns the location collector's data, or null if the collection call throws anything.
 */
package ai.belnovio.sdk.helpers.nativeDataCollection

import ai.belnovio.sdk.helpers.location.LocationData

suspend fun DeviceDataCollectorHandlerImp.locationDataDeferred(): LocationData? {
    return runCatching {
        locationCollector.collectLocationData()
    }.getOrNull()
}
