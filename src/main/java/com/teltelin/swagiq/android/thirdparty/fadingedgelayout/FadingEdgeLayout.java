/*
 * Draws the children into an offscreen layer, then erases gradient bands along each edge so the
 * content fades to transparent at the borders. setFadeSizes stores the four band sizes and
 * requests a redraw. dispatchDraw reads them on every frame, and fade paints one band at a time
 * with the shared paint.
 */
package com.teltelin.swagiq.android.thirdparty.fadingedgelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children fade out towards its edges. Each edge fades over its own size in
 * px; 0 turns that edge's fade off.
 */
public class FadingEdgeLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int fadeTop, fadeLeft, fadeBottom, fadeRight;

    public FadingEdgeLayout(Context context) {
        super(context);
        init();
    }

    public FadingEdgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // DST_OUT removes pixels that are already drawn in proportion to the paint's alpha, so
        // black erases fully and transparent leaves the content as it is.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        setWillNotDraw(false);
    }

    public void setFadeSizes(int top, int left, int bottom, int right) {
        fadeTop = top;
        fadeLeft = left;
        fadeBottom = bottom;
        fadeRight = right;
        // Needed because the new sizes only take effect on the next dispatchDraw.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Skips the offscreen layer when nothing is laid out yet or when all four sizes add up to
        // 0.
        if (w == 0 || h == 0 || fadeTop + fadeLeft + fadeBottom + fadeRight == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The layer limits DST_OUT to the children's pixels; without it the erase would also cut
        // through whatever is drawn beneath the layout.
        int layer = canvas.saveLayer(0, 0, w, h, null);
        super.dispatchDraw(canvas);
        // Each edge band erases the children from full at the edge to nothing at its inner side.
        fade(canvas, 0, 0, w, fadeTop, 0, 0, 0, fadeTop);
        // Bottom band: with h = 200 and fadeBottom = 40 it covers y 160 to 200, and the gradient
        // runs from opaque black at y 200 to transparent at y 160.
        fade(canvas, 0, h - fadeBottom, w, h, 0, h, 0, h - fadeBottom);
        fade(canvas, 0, 0, fadeLeft, h, 0, 0, fadeLeft, 0);
        fade(canvas, w - fadeRight, 0, w, h, w, 0, w - fadeRight, 0);
        canvas.restoreToCount(layer);
    }

    private void fade(Canvas canvas, int l, int t, int r, int b, int x0, int y0, int x1, int y1) {
        // A size of 0 or less gives an empty rectangle, so that edge draws nothing.
        if (r <= l || b <= t) {
            return;
        }
        // CLAMP holds the end colours beyond the gradient line; a new shader is built for each
        // band on every draw.
        paint.setShader(new LinearGradient(x0, y0, x1, y1, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawRect(l, t, r, b, paint);
    }
}
