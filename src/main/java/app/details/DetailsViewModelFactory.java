/*
 * Builds a DetailsViewModel for Hilt's assisted view-model creation, calling get on each of its
 * three providers on every create call. The SavedStateHandle is not passed on. Whatever the field
 * names say, the ServiceHolder, ShowCacheLoader and AppRxSchedulers values are passed in that
 * order as the view model's three constructor arguments.
 */
package app.details;

import com.fendania.nextepisode.feature.detail.DetailsViewModel;

import app.show.cache.ServiceHolder;
import app.show.cache.ShowCacheLoader;
import app.util.AppRxSchedulers;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import javax.inject.Provider;

public final class DetailsViewModelFactory implements ViewModelAssistedFactory {
    public final Provider<ServiceHolder> detailsRepositoryProvider;
    public final Provider<ShowCacheLoader> castRepositoryProvider;
    public final Provider<AppRxSchedulers> settingsProvider;

    @Override
    public ViewModel create(SavedStateHandle handle) {
        return new DetailsViewModel(detailsRepositoryProvider.get(), castRepositoryProvider.get(), settingsProvider.get());
    }

    public DetailsViewModelFactory(Provider<ServiceHolder> detailsRepositoryProvider, Provider<ShowCacheLoader> castRepositoryProvider, Provider<AppRxSchedulers> settingsProvider) {
        this.detailsRepositoryProvider = detailsRepositoryProvider;
        this.castRepositoryProvider = castRepositoryProvider;
        this.settingsProvider = settingsProvider;
    }
}
