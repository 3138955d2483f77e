/*
 * Supplies a ViewSwitcher with new TextViews, each built in a context that applies the app theme
 * over the owning dialog's activity, so switched text gets that styling.
 */
package app.episode.dialog;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.view.ContextThemeWrapper;

import com.fendania.nextepisode.R;

public final class EpisodeTextViewFactory implements ViewSwitcher.ViewFactory {
    public final EpisodeDialog owner;

    @Override public View makeView() {
        return new TextView(new ContextThemeWrapper(owner.requireActivity(), R.style.AppTheme), null, 0);
    }

    public EpisodeTextViewFactory(EpisodeDialog owner) {
        this.owner = owner;
    }
}
