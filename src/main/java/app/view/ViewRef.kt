/*
 * Wraps an Android View, kept private, as a ViewHandle.
 */
package app.view

import android.view.View

class ViewRef(private val view: View): ViewHandle
