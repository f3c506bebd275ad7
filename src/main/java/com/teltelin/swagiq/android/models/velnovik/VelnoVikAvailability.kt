package com.teltelin.swagiq.android.models.velnovik

/**
 * Daily game availability status
 */
enum class VelnoVikAvailability {
  PLAYABLE,
  PAUSED,
  EXTRA_GAMEPLAY_AVAILABLE,
  PLAYED
}
