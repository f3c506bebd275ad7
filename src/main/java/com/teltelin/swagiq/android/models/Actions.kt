/*
 * Enumerates the menu actions that a ChildMenu entry can carry.
 */
package com.teltelin.swagiq.android.models

enum class Actions {
    CHANGE_SB_LIVE_NAME,
    INVITE,
    LEADERBOARDS,
    HOW_TO_PLAY,
    FAQ,
    HELP_CENTER,
    RULES,
    TERMS,
    PRIVACY,
    DO_NOT_SELL,
    INCENTIVES,
    ACCESSIBILITY_POLICY,
    LOGOUT
}
