/*
 * Frame layout that clips a triangle off its top edge, so its content looks cut on a diagonal from
 * the top-left corner down to cutHeight at the right edge. The clip path is rebuilt on each size
 * change and applied in draw unless the cut is disabled or the view is shown in an editor preview.
 */
package com.teltelin.swagiq.android.presentation.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class DiagonalCutView extends FrameLayout {


    private Path cutPath;
    private int cutHeight = 100;
    private boolean cutDisabled;

    public DiagonalCutView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A FrameLayout normally sets willNotDraw, and then its own draw is skipped; clearing the
        // flag lets the clipping override run.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        if (isInEditMode() || cutDisabled) {
            super.draw(canvas);
        } else {
            canvas.save();
            canvas.clipPath(cutPath);
            super.draw(canvas);
            canvas.restore();
        }
    }

    public int getCutHeight() {
        return cutHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cutPath = new Path();
        cutPath.moveTo(0, 0);
        // The outline runs from (0,0) to (w,cutHeight) to (w,0); with w=400 and the default 100,
        // it encloses the top-right triangle 400 wide and 100 tall.
        cutPath.lineTo(w, cutHeight);
        cutPath.lineTo(w, 0);
        cutPath.lineTo(0, 0);
        // Inverting the fill type makes the path cover everything outside that triangle, so
        // clipping keeps the content and removes the triangle.
        cutPath.toggleInverseFillType();
        cutPath.close();
    }

    /**
     * Takes effect only at the next onSizeChanged, because the path is built there.
     */
    public void setCutHeight(int cutHeight) {
        this.cutHeight = cutHeight;
    }

    public void setDisableCut(boolean disableCut) {
        this.cutDisabled = disableCut;
    }
}
