/*
 * Wraps an int code behind a private constructor, so only the touch (1) and keyboard (2) instances
 * exist.
 */
package app.input

@JvmInline
value class InputType private constructor(val value: Int) {

    override fun toString(): String {
        return when (this) {
            touch -> "Touch"
            keyboard -> "Keyboard"
            else -> "Error"
        }
    }

    companion object {
        val touch = InputType(1)
        val keyboard = InputType(2)
    }
}
