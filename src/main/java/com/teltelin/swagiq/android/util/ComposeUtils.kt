/*
 * Exposes a Lifecycle's latest event as Compose State, so reading it recomposes on each lifecycle
 * change; an observer is attached while the call stays in composition.
 */
package com.teltelin.swagiq.android.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

@Composable
fun Lifecycle.observeAsState(): State<Lifecycle.Event> {
    // Holds ON_ANY until the first event arrives.
    val currentEvent = remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
    // Keyed on the lifecycle, so a new receiver removes the old observer first.
    DisposableEffect(key1 = this) {
        val observer = LifecycleEventObserver { _, event ->
            currentEvent.value = event
        }
        this@observeAsState.addObserver(observer)
        onDispose {
            this@observeAsState.removeObserver(observer)
        }
    }
    return currentEvent
}
