package com.teltelin.swagiq.android.presentation.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Builds a Path from arcs and straight lines when the size changes, and draws it on the Canvas
 * with drawPath(Path, Paint).
 */
class CurvedContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val fillPaint = Paint()
    private val clipPath = Path()
    private val topLeftBounds = RectF()
    private val topRightBounds = RectF()
    /**
     * In pixels, not dp; the 100x100 arc box gives a corner radius of 50.
     */
    private val cornerWidth = 100f
    private val cornerHeight = 100f

    init {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        fillPaint.style = Paint.Style.FILL
        // A transparent fill means drawPath paints no visible pixels until this colour changes.
        fillPaint.color = Color.TRANSPARENT
        fillPaint.isAntiAlias = true
        clipChildren = true
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(this.clipPath, fillPaint)
    }

    /**
     * The path runs clockwise from (0, 50): arc up to (50, 0), along the top, arc down to (w, 50),
     * then straight edges down, across and back up to the start.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Bounds of the top-left arc
        topLeftBounds.set(0.toFloat(), 0.toFloat(), cornerWidth, cornerHeight)
        // Draw arc at top-left
        clipPath.addArc(topLeftBounds, 180f, 90f)
        // Draw line along the top towards the top-right arc
        clipPath.lineTo(w.toFloat() - cornerWidth * 0.5f, 0.toFloat())
        // Draw arc at top-right
        topRightBounds.set(w.toFloat() - cornerWidth, 0.toFloat(), w.toFloat(), cornerHeight)
        // Sweeping 270 to 360 degrees ends on the right edge at half the corner height, so the
        // next line runs straight down.
        clipPath.addArc(topRightBounds, 270f, 90f)
        // Draw line to the bottom-right corner.
        clipPath.lineTo(w.toFloat(), h.toFloat())
        // Draw line to the bottom-left corner
        clipPath.lineTo(0.toFloat(), h.toFloat())
        // Draw line up the left side
        clipPath.lineTo(0f, cornerHeight - cornerHeight / 2)
        // Close the path
        clipPath.close()
    }

}
