/*
 * A ScrollView that tells an optional listener about size changes and changes how touches are
 * handled. It never intercepts touches from its children, and it turns down ACTION_DOWN in its own
 * onTouchEvent. A view that returns false for ACTION_DOWN is not sent the rest of that gesture.
 * Because of that, drags do not reach ScrollView's own scrolling through either path.
 */
package com.teltelin.swagiq.android.presentation.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import app.log.Logger;
import app.log.LoggerFactory;

public class ScrollView2 extends ScrollView {
    private static final Logger LOG = LoggerFactory.getLogger(ScrollView2.class);
    private SizeChangeListener sizeChangeListener;

    public interface SizeChangeListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    public ScrollView2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SizeChangeListener getSizeChangeListener() {
        return this.sizeChangeListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Returning false lets children receive every event of a gesture without this view ever
        // taking it over.
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The listener is null until setSizeChangeListener is called, and it runs after super so
        // the ScrollView has already taken the new size.
        if (this.sizeChangeListener != null) {
            this.sizeChangeListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // ignore ACTION_DOWN
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning false for the down event means the later MOVE and UP events of that
            // gesture are not delivered here, so the call to super below does not handle them.
            return false;
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Passing null removes the listener, and onSizeChanged then only does the ScrollView work.
     */
    public void setSizeChangeListener(SizeChangeListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
    }
}
