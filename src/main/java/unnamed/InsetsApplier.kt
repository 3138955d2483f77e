/*
 * Applies window insets to a view in one of four ways, chosen by the constructor's kind: as a
 * bottom margin, or as bottom, top, or top-and-bottom padding. Each call adds the system window
 * inset to a base value from the passed Padding or Position, not to the view's current value, so
 * repeated calls with the same base don't pile up. The companion holds one shared instance per
 * kind.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import app.util.Padding
import app.util.Position

class InsetsApplier(private val kind: Int) : ((View, WindowInsets, Position, Padding) -> Unit) {
    override fun invoke(view: View, insets: WindowInsets, position: Position, padding: Padding) {
        when(kind) {
            0 -> {
                (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(padding.left, padding.top, padding.right,
                        padding.bottom + insets.systemWindowInsetBottom
                    )
                    // Assigning layoutParams back makes the view request a layout, so the new
                    // margins take effect.
                    view.layoutParams = this
                }
            }
            1 -> {
                // Left, top and right padding keep whatever the view already has; only the bottom
                // is recomputed.
                view.setPadding(view.paddingLeft, view.paddingTop,
                    view.paddingRight, position.bottom + insets.systemWindowInsetBottom)
            }
            2 -> {
                view.setPadding(view.paddingLeft, position.top + insets.systemWindowInsetTop,
                    view.paddingRight, view.paddingBottom)
            }
            3 -> {
                view.setPadding(view.paddingLeft, position.top + insets.systemWindowInsetTop,
                    view.paddingRight, position.bottom + insets.systemWindowInsetBottom)
            }
            else -> throw NullPointerException()
        }
    }

    companion object {
        val MARGIN = InsetsApplier(0)
        val PADDING_BOTTOM = InsetsApplier(1)
        val PADDING_TOP = InsetsApplier(2)
        val PADDING_TOP_BOTTOM = InsetsApplier(3)
    }
}
