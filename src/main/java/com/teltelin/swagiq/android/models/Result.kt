package com.teltelin.swagiq.android.models

// Specify specific Result on daily game
interface Result {
}
