/*
 * Returns the device data collector's result, or null if collecting it throws.
 */
package ai.belnovio.sdk.helpers.nativeDataCollection

import ai.belnovio.sdk.helpers.device.DeviceData

suspend fun DeviceDataCollectorHandlerImp.deviceDataDeferred(): DeviceData? {
    return runCatching {
        deviceDataCollector.collectDeviceData()
    }.getOrNull()
}
