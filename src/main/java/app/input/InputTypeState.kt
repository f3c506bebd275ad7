package app.input

import androidx.compose.runtime.mutableStateOf

class InputTypeState(initialInputType: InputType, private val onChanged: (Int) -> Unit): InputTypeSource {
    private val state = mutableStateOf(initialInputType)

    /**
     * Returns the raw value: 1 for touch, 2 for keyboard.
     */
    override fun currentInputType(): Int {
        return state.value.value
    }

    fun setInputType(inputType: InputType) {
        // Writing Compose state makes its readers recompose; onChanged hears the raw value.
        state.value = inputType
        onChanged(inputType.value)
    }
}
