package app.util;

import android.view.View;

import p0.q.b.g;

/**
 * Requests insets once on first attach, then unregisters itself; a later reattach requests
 * nothing.
 */
public final class InsetsRequester implements android.view.View.OnAttachStateChangeListener {

    @Override
    public void onViewAttachedToWindow(View v) {
        if (v == null) {
            g.g("v");
            throw null;
        }
        v.removeOnAttachStateChangeListener((android.view.View.OnAttachStateChangeListener)this);
        v.requestApplyInsets();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Detaching does nothing beyond the null check.
        if (v == null) {
            g.g("v");
            throw null;
        }
    }
}
