package app.ui.kenburns

import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import java.util.Random

/**
 * Makes each transition of KenBurnsView: a random crop of the drawable with the viewport's aspect
 * ratio, between 75% and 100% of the largest such crop. Keeps the running transition and the
 * drawable bounds it was made for.
 */
class InitialTransition(
    val duration: Long = DEFAULT_DURATION,
    val interpolator: Interpolator? = AccelerateDecelerateInterpolator()
) : TransitionState {
    var transition: Transition? = null
    var lastBounds: RectF? = null
    private val random = Random()

    fun computeBounds(drawableBounds: RectF, viewport: RectF): RectF {
        // The largest rect of the viewport's ratio that fits in the drawable
        val maxCrop = if (RectUtils.ratio(drawableBounds) > RectUtils.ratio(viewport)) {
            RectF(0f, 0f, drawableBounds.height() / viewport.height() * viewport.width(), drawableBounds.height())
        } else {
            RectF(0f, 0f, drawableBounds.width(), drawableBounds.width() / viewport.width() * viewport.height())
        }
        val factor = MIN_RECT_FACTOR + (1 - MIN_RECT_FACTOR) * random.nextFloat()
        val width = factor * maxCrop.width()
        val height = factor * maxCrop.height()
        val widthDiff = (drawableBounds.width() - width).toInt()
        val heightDiff = (drawableBounds.height() - height).toInt()
        val left = if (widthDiff > 0) random.nextInt(widthDiff).toFloat() else 0f
        val top = if (heightDiff > 0) random.nextInt(heightDiff).toFloat() else 0f
        return RectF(left, top, left + width, top + height)
    }

    companion object {
        const val DEFAULT_DURATION = 10000L
        const val MIN_RECT_FACTOR = 0.75f
    }
}
