/*
 * A CoordinatorLayout behavior that lifts its child above a Snackbar and hides or shows a
 * FloatingActionButton child during vertical scrolls. Because layoutDependsOn returns true for a
 * SnackbarLayout, the parent calls onDependentViewChanged whenever the snackbar moves or resizes.
 * It calls onDependentViewRemoved, which resets the offset, when the snackbar is removed.
 * onStartNestedScroll accepts only vertical scrolls, so onNestedScroll runs only for those and
 * reacts to the distance consumed.
 */
package com.fendania.nextepisode.util.userinterface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;

public final class BottomNavigationFabBehavior extends CoordinatorLayout.Behavior<View> {
  @Override
  public boolean onDependentViewChanged(CoordinatorLayout parent, View child,
      View dependency) {
    if (dependency == null) {
      Intrinsics.checkNotNullParameter(dependency, "dependency");
      throw null;
    }
    if (dependency instanceof Snackbar.SnackbarLayout) {
      float originalTranslationY = child.getTranslationY();
      Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) dependency;
      // The child is offset by the snackbar's translation minus its height. A 144 px snackbar at
      // translationY 40 gives -104, and at 0 it gives -144, so the child rises as the snackbar
      // slides in.
      float newTranslationY = snackbarLayout.getTranslationY() - snackbarLayout.getHeight();
      child.setTranslationY(newTranslationY);
      // Returning true only when the offset actually changed tells the parent that the child
      // moved.
      return originalTranslationY != newTranslationY;
    }
    return false;
  }

  @Override public void onDependentViewRemoved(CoordinatorLayout parent, View child,
      View dependency) {
    // Resets the offset without checking the view, since layoutDependsOn makes only
    // SnackbarLayouts dependencies.
    child.setTranslationY(0);
  }

  @Override
  public boolean layoutDependsOn(CoordinatorLayout parent, View child,
      View dependency) {
    if (parent == null) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      throw null;
    }
    if (child == null) {
      Intrinsics.checkNotNullParameter(child, "child");
      throw null;
    }
    return dependency instanceof Snackbar.SnackbarLayout;
  }

  @Override
  public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child,
      View directTargetChild, View target,
      int axes, int type) {
    if (directTargetChild == null) {
      Intrinsics.checkNotNullParameter(directTargetChild, "directTargetChild");
      throw null;
    }
    if (target == null) {
      Intrinsics.checkNotNullParameter(target, "target");
      throw null;
    }
    // 2 is the vertical scroll axis
    return axes == 2;
  }

  @Override
  public void onNestedScroll(
      CoordinatorLayout coordinatorLayout, View child,
      View target, int dxConsumed,
      int dyConsumed, int dxUnconsumed,
      int dyUnconsumed, int type, int[] consumed) {
    if (target == null) {
      Intrinsics.checkNotNullParameter(target, "target");
      throw null;
    }
    if (consumed == null) {
      Intrinsics.checkNotNullParameter(consumed, "consumed");
      throw null;
    }
    super.onNestedScroll(coordinatorLayout, child, target, dxConsumed,
        dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
    if (child instanceof FloatingActionButton) {
      // A positive dyConsumed (content scrolled down) hides the button and a negative one shows it
      // again; zero leaves it as it is. The visibility checks request hide only while the button
      // is visible and show only while it is not.
      if (dyConsumed > 0) {
        FloatingActionButton fab = (FloatingActionButton) child;
        if (fab.getVisibility() == View.VISIBLE) {
          fab.hide(new HideListener());
        }
      } else if (dyConsumed < 0) {
        FloatingActionButton fab = (FloatingActionButton) child;
        if (fab.getVisibility() != View.VISIBLE) {
          fab.show();
        }
      }
    }
  }

  /**
   * The (Context, AttributeSet) constructor lets a layout file name this behavior in its
   * layout_behavior attribute.
   */
  public BottomNavigationFabBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
