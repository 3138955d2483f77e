/*
 * Builds a new RefreshViewModel on each request; the SavedStateHandle is ignored because the view
 * model is created without arguments.
 */
package app.episode.dialog;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.fendania.nextepisode.feature.episode.RefreshViewModel;

public final class RefreshViewModelFactory implements ViewModelAssistedFactory {
    @Override
    public ViewModel create(SavedStateHandle extras) {
        return new RefreshViewModel();
    }
}
