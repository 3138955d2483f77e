/*
 * Window-insets listener that hands each insets dispatch to a supplied four-argument function. The
 * function also receives the Position and Padding fixed at construction.
 */
package app.util;

import android.view.View;
import android.view.WindowInsets;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class InsetsApplier implements android.view.View.OnApplyWindowInsetsListener {
    public final Function4<View, WindowInsets, Position, Padding, Unit> applier;
    public final Position position;
    public final Padding padding;

    public InsetsApplier(Function4<View, WindowInsets, Position, Padding, Unit> applier, Position position, Padding padding) {
        this.applier = applier;
        this.position = position;
        this.padding = padding;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        insets.consumeSystemWindowInsets();
        Intrinsics.checkExpressionValueIsNotNull(v, "v");
        Intrinsics.checkExpressionValueIsNotNull(insets, "insets");
        // The function gets the view, the insets as received, and the stored position and padding.
        // The same insets object is then returned to the view.
        this.applier.invoke(v, insets, this.position, this.padding);
        return insets;
    }
}
