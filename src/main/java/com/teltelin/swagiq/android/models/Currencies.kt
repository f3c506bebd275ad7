package com.teltelin.swagiq.android.models

/**
 * Currencies used in Daily Game
 */
enum class Currencies {
  /**
   * Names are parcelled as strings, so renaming a value breaks CompensationResult unparcelling.
   */
  SB,
  REJOINS
}
