package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Window-insets helper for views drawn edge to edge.
 */
public final class ViewInsets {
    private ViewInsets() {
    }

    /**
     * Calls applier on every insets pass with the view's padding and margins as they were when
     * this was set up, so repeated passes never add up. Insets are requested now if the view is
     * attached, else once it is.
     */
    public static void doOnApplyWindowInsets(View view, Function4<View, WindowInsets, Position, Padding, Unit> applier) {
        Position initialPadding = new Position(view.getPaddingLeft(), view.getPaddingTop(),
                view.getPaddingRight(), view.getPaddingBottom());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        Padding initialMargins = params instanceof ViewGroup.MarginLayoutParams
                ? new Padding(((ViewGroup.MarginLayoutParams) params).leftMargin, ((ViewGroup.MarginLayoutParams) params).topMargin,
                        ((ViewGroup.MarginLayoutParams) params).rightMargin, ((ViewGroup.MarginLayoutParams) params).bottomMargin)
                : new Padding(0, 0, 0, 0);
        view.setOnApplyWindowInsetsListener(new InsetsApplier(applier, initialPadding, initialMargins));
        if (view.isAttachedToWindow()) {
            view.requestApplyInsets();
        } else {
            view.addOnAttachStateChangeListener(new InsetsRequester());
        }
    }
}
