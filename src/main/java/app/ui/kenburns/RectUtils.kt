package app.ui.kenburns

import android.graphics.RectF
import kotlin.math.abs

object RectUtils {

    /**
     * True when [outer], scaled up or down, covers [inner] exactly: both have the same aspect
     * ratio (to two decimals), so a crop of the one fits the other without a jump.
     */
    @JvmStatic
    fun contains(outer: RectF, inner: RectF): Boolean {
        if (outer.isEmpty || inner.isEmpty) return false
        return abs(ratio(outer) - ratio(inner)) < 0.01f
    }

    @JvmStatic
    fun ratio(rect: RectF): Float = rect.width() / rect.height()
}
