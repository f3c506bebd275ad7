/*
 * Collects network data through the handler's collector, giving null when that call throws.
 */
package ai.belnovio.sdk.helpers.nativeDataCollection

import ai.belnovio.sdk.helpers.network.NetworkData

suspend fun DeviceDataCollectorHandlerImp.networkDataDeferred(): NetworkData? {
    return runCatching {
        networkDataCollector.collectNetworkData()
    }.getOrNull()
}
