/*
 * A Result implementation that holds no fields or data.
 */
package com.teltelin.swagiq.android.models

class GenericError : Result
