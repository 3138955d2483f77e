/*
 * CoordinatorLayout behavior for a bottom bar that slides out of view on vertical nested scrolling
 * and keeps snackbars above it. layoutDependsOn anchors each snackbar sibling to the child's top
 * through onDependentViewChanged without registering a dependency. Scrolling only translates the
 * child and consumes nothing.
 */
package com.fendania.nextepisode.util.userinterface

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.snackbar.Snackbar

class BottomNavigationBehavior<V : View>(context: Context, attrs: AttributeSet) : CoordinatorLayout.Behavior<V>(context, attrs) {
    override fun layoutDependsOn(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        // The snackbar is anchored here, once, without declaring a dependency: the anchored
        // snackbar depends on the child, and a dependency back would be a cycle.
        val layoutParams = dependency.layoutParams
        // Views already anchored to the child are skipped, so each snackbar is configured only
        // once.
        if (layoutParams is CoordinatorLayout.LayoutParams && layoutParams.anchorId != child.id) {
            onDependentViewChanged(parent, child, dependency)
        }
        return false
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        // Other views are left unchanged, and false reports that the child itself did not move.
        if (dependency is Snackbar.SnackbarLayout) {
            val snackbarLayout = dependency
            if (snackbarLayout.layoutParams is CoordinatorLayout.LayoutParams) {
                val layoutParams = snackbarLayout.layoutParams as CoordinatorLayout.LayoutParams
                val id = child.id
                layoutParams.anchorId = id
                layoutParams.gravity = Gravity.TOP
                layoutParams.anchorGravity = Gravity.TOP
                snackbarLayout.layoutParams = layoutParams
            }
        }

        return false
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        // Only a pure vertical axis value is accepted.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Adds dy and clamps the result to 0..height. With height 56 and translationY 40, dy 30
        // gives 56 (fully hidden) and dy -50 gives 0 (fully shown).
        child.translationY = Math.max(0f, Math.min(child.height.toFloat(), child.translationY + dy))
    }
}
