/*
 * Linear layout whose drawing is clipped to a rounded rectangle covering its full bounds. The
 * radius comes from the cornerRadius styleable attribute, with a fallback of 50. The clip path is
 * rebuilt on each size change, and draw applies it unless clipping is disabled.
 */
package com.teltelin.swagiq.android.presentation.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.teltelin.swagiq.android.R;

public class RoundedCornerLayout extends LinearLayout {

    private Path clipPath;
    private float cornerRadius;
    /**
     * Package-private; when true, draw skips clipping and onSizeChanged stops rebuilding the path.
     */
    boolean clipDisabled;

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundedCornerLayout(Context context) {
        super(context);
        init(context, null);
    }


    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornerLayout, 0, 0);
        try {
            // getDimension returns pixels; when the attribute is absent, the 50f default is
            // returned as raw pixels, not dp.
            cornerRadius = a.getDimension(R.styleable.RoundedCornerLayout_cornerRadius, 50.0f);
        } catch (Exception exception) {
            // If reading the attribute throws, 50 dp is converted to pixels instead, e.g. 150 px
            // at a density of 3.
            cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, context.getResources().getDisplayMetrics());
        } finally {
            // The TypedArray is recycled in finally, so it is released whether reading succeeded
            // or fell back.
            a.recycle();
        }
        clipDisabled = false;
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        if (clipDisabled) {
            super.draw(canvas);
        } else {
            canvas.save();
            // clipPath is built in onSizeChanged, so before the first layout nothing is clipped.
            if (clipPath != null)
                canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!clipDisabled) {
            RectF rect = new RectF(0, 0, w, h);
            clipPath = new Path();
            // Equal x and y radii give circular corners of the same size at all four corners.
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            clipPath.close();
        }
    }

    /**
     * The int is taken as pixels and applies from the next size change; the current clip path
     * keeps the old radius until then.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }


}
