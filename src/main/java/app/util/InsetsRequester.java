/*
 * Attach-state listener that acts only on the first attach of a view to a window, asking the view
 * to dispatch window insets again.
 */
package app.util;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class InsetsRequester implements android.view.View.OnAttachStateChangeListener {

    @Override
    public void onViewAttachedToWindow(View v) {
        if (v == null) {
            Intrinsics.checkNotNullParameter(v, "v");
            throw null;
        }
        // Removing itself first means later re-attachments do not request insets again.
        v.removeOnAttachStateChangeListener((android.view.View.OnAttachStateChangeListener)this);
        v.requestApplyInsets();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (v == null) {
            Intrinsics.checkNotNullParameter(v, "v");
            throw null;
        }
    }
}
