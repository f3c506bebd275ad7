// Stand-in for the vendored Belnovio SDK core (ai.belnovio.sdk): the environment the SDK is started in.
package ai.belnovio.sdk

sealed class BelnovioEnvironment {
    object Prod : BelnovioEnvironment()
}
