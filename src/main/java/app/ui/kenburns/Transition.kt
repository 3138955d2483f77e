package app.ui.kenburns

import android.graphics.RectF
import android.view.animation.Interpolator

/**
 * One pan-and-zoom step from [startBounds] to [endBounds] (both in drawable coordinates) over
 * [duration] ms. [bounds] holds the rect of the frame being drawn.
 */
class Transition(
    val startBounds: RectF,
    val endBounds: RectF,
    val duration: Long,
    val interpolator: Interpolator
) {
    val bounds = RectF()
    val widthDelta: Float = endBounds.width() - startBounds.width()
    val heightDelta: Float = endBounds.height() - startBounds.height()
    val centerXDelta: Float = endBounds.centerX() - startBounds.centerX()
    val centerYDelta: Float = endBounds.centerY() - startBounds.centerY()
}
