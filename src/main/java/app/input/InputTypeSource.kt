/*
 * Callers ask currentInputType each time; the interface keeps no state and sends no change notice.
 */
package app.input

/**
 * What InputTypeState implements: the current input type's raw value (1 touch, 2 keyboard).
 */
interface InputTypeSource {
    fun currentInputType(): Int
}
