package app.details;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline of the details bottom sheet: rounded top corners, square bottom.
 */
public final class SheetOutlineProvider extends ViewOutlineProvider {
    @Override
    public void getOutline(View view, Outline outline) {
        float radius = 16 * view.getResources().getDisplayMetrics().density;
        // The rounded rect reaches one radius below the view, so only its top corners show.
        outline.setRoundRect(0, 0, view.getWidth(), (int) (view.getHeight() + radius), radius);
    }
}
