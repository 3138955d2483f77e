package app.util;

import android.view.View;
import android.view.WindowInsets;

import p0.q.a.r;
import p0.q.b.g;

/**
 * Forwards each insets pass to applier with the stored position and padding.
 */
public final class InsetsApplier implements android.view.View.OnApplyWindowInsetsListener {
    public final r applier;
    public final Position position;
    public final Padding padding;

    public InsetsApplier(r applier, Position position, Padding padding) {
        this.applier = applier;
        this.position = position;
        this.padding = padding;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        insets.consumeSystemWindowInsets();
        g.b(v, "v");
        g.b(insets, "insets");
        this.applier.c(v, insets, this.position, this.padding);
        // The insets received are returned, not a consumed copy.
        return insets;
    }
}
