/*
 * Edit text that passes the back key to a registered listener before the soft keyboard's input
 * method handles it.
 */
package com.teltelin.swagiq.android.presentation.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class EditText2 extends AppCompatEditText {
    public EditText2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release is caught; every other key goes on to the default pre-IME handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (imeBackListener != null) {
                imeBackListener.onImeBack(this);
                return true;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Null until setOnEditTextImeBackListener is called, and then back behaves as in a plain edit
     * text.
     */
    private OnImeBackListener imeBackListener;

    public interface OnImeBackListener {
        void onImeBack(EditText2 editText);
    }

    public void setOnEditTextImeBackListener(OnImeBackListener listener) {
        imeBackListener = listener;
    }
}
