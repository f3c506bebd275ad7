/*
 * Returns the emulator checker's detection data, or null when that check throws an exception.
 */
package ai.belnovio.sdk.helpers.nativeDataCollection

import ai.belnovio.sdk.helpers.emulator.EmulatorDetectionData

suspend fun DeviceDataCollectorHandlerImp.emulatorDataDeferred(): EmulatorDetectionData? {
    return runCatching {
        emulatorChecker.collectEmulatorData()
    }.getOrNull()
}
