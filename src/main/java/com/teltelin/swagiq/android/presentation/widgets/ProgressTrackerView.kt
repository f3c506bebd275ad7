/*
 * Draws a horizontal row of step circles joined by connectors: finished steps show a result mark,
 * the current step shows its number in a filled circle, and later steps show their number in an
 * outlined circle. Callers set totalSteps and stepResults, and each setter invalidates the view so
 * draw() works out the spacing from the measured width and walks the steps left to right. The
 * length of stepResults alone decides which step is current: it is the step right after the last
 * result.
 */
package com.teltelin.swagiq.android.presentation.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.teltelin.swagiq.android.R
import com.teltelin.swagiq.android.SwagIQApplication

class ProgressTrackerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    var totalSteps = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * One entry per finished step, in order: true draws the check label, false the cross; with 3
     * entries, step 4 is current.
     */
    var stepResults = listOf<Boolean>()
        set(value) {
            field = value
            invalidate()
        }

    private val circlePaint: Paint
    private val activeTextPaint: Paint
    private val textPaint: Paint
    private val linePaint: Paint

    companion object {
        /**
         * Each size is converted from dp to pixels once, when the companion is first used, with
         * the application's display metrics, so SwagIQApplication.getInstance() must return an
         * instance before any of these views is created.
         */
        private val ICON_SIZE = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            24f,
            SwagIQApplication.getInstance().resources.displayMetrics
        )
        private val TEXT_SIZE = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            SwagIQApplication.getInstance().resources.displayMetrics
        )
        private val STROKE_WIDTH = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            2f,
            SwagIQApplication.getInstance().resources.displayMetrics
        )
        private val CHECK_MARK: String = String(Character.toChars(0x2713))
        private val CROSS_MARK: String = "X"
    }

    init {
        circlePaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.background_color)
            strokeWidth = STROKE_WIDTH
        }

        linePaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.divider_color)
            strokeWidth = STROKE_WIDTH
            style = Paint.Style.STROKE
        }


        activeTextPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.on_background_color)
            textSize = TEXT_SIZE
            textAlign = Paint.Align.CENTER
            style = Paint.Style.FILL
        }

        textPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.divider_color)
            textSize = TEXT_SIZE
            textAlign = Paint.Align.CENTER
            style = Paint.Style.FILL
        }
    }

    /**
     * The baseline sits a quarter icon below the vertical centre, less a quarter stroke, so the
     * text lands inside the circle; with ICON_SIZE 72 px and STROKE_WIDTH 6 px it sits 16.5 px
     * below centre.
     */
    private fun drawStepNumber(canvas: Canvas, stepNumber: Int, x: Float, paint: Paint) {
        canvas.drawText(
            stepNumber.toString(),
            x,
            measuredHeight / 2f + ICON_SIZE / 4 - STROKE_WIDTH / 4,
            paint
        )
    }

    private fun drawStepLabel(canvas: Canvas, status: String, x: Float, paint: Paint) {
        canvas.drawText(
            status,
            x,
            measuredHeight / 2f + ICON_SIZE / 4 - STROKE_WIDTH / 4,
            paint
        )
    }

    /**
     * The line starts at the circle's right edge and ends at the left edge of the next circle,
     * because centres are stepSizeWidth + ICON_SIZE apart.
     */
    private fun drawConnector(canvas: Canvas, x: Float, stepSizeWidth: Float, paint: Paint) {
        canvas.drawLine(
            x + ICON_SIZE / 2,
            measuredHeight / 2f,
            x + ICON_SIZE / 2 + stepSizeWidth,
            measuredHeight / 2f,
            paint
        )
    }


    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // The width left after all icons is split into totalSteps - 1 gaps; 600 px, 4 steps and 72
        // px icons give (600 - 288) / 3 = 104 px gaps and centres at 36, 212, 388 and 564.
        val stepSizeWidth = (measuredWidth - totalSteps * ICON_SIZE) / (totalSteps - 1)
        var currentX = ICON_SIZE / 2

        for (index in 0 until totalSteps) {
            val stepNumber = index + 1
            canvas?.let {
                when {
                    // The number is drawn after the circle and the connector so it sits on top of
                    // them.
                    stepNumber == stepResults.size + 1 -> {
                        // Draw current step as a filled circle
                        canvas.drawCircle(
                            currentX,
                            measuredHeight / 2f,
                            ICON_SIZE / 2,
                            circlePaint
                        )
                        drawConnector(canvas, currentX, stepSizeWidth, linePaint)
                        drawStepNumber(canvas, stepNumber, currentX, activeTextPaint)
                    }

                    // Here index is below stepResults.size, so stepResults[index] exists; the
                    // connector uses circlePaint to match the filled circles.
                    stepNumber < stepResults.size + 1 -> {
                        // Draw completed step as a filled circle
                        canvas.drawCircle(
                            currentX,
                            measuredHeight / 2f,
                            ICON_SIZE / 2,
                            circlePaint
                        )
                        if (stepResults[index])
                            drawStepLabel(canvas, CHECK_MARK, currentX, textPaint)
                        else drawStepLabel(canvas, CROSS_MARK, currentX, textPaint)
                        drawConnector(canvas, currentX, stepSizeWidth, circlePaint)
                    }
                    // The radius shrinks by half the stroke so the stroked outline stays within
                    // ICON_SIZE.
                    stepNumber > stepResults.size + 1 -> {
                        // Draw pending step as an unfilled circle
                        canvas.drawCircle(
                            currentX,
                            measuredHeight / 2f,
                            ICON_SIZE / 2 - STROKE_WIDTH / 2,
                            linePaint
                        )
                        drawConnector(canvas, currentX, stepSizeWidth, linePaint)
                        drawStepNumber(canvas, stepNumber, currentX, textPaint)
                    }
                }
            }

            currentX += stepSizeWidth + ICON_SIZE
        }
    }
}
