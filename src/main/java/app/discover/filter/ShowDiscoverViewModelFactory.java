/*
 * Builds ShowDiscoverViewModel from two injected providers, calling get() on each for every create
 * call. The SavedStateHandle passed to create is not passed on.
 */
package app.discover.filter;

import com.fendania.nextepisode.feature.discover.ShowDiscoverViewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import app.show.cache.ScheduleSettings;
import app.util.AppRxSchedulers;

public final class ShowDiscoverViewModelFactory implements ViewModelAssistedFactory<ShowDiscoverViewModel> {
    /**
     * Supplies the ScheduleSettings passed as the first constructor argument.
     */
    public final Provider<ScheduleSettings> repositoryProvider;
    /**
     * Supplies the AppRxSchedulers passed as the second constructor argument.
     */
    public final Provider<AppRxSchedulers> settingsProvider;

    public ShowDiscoverViewModelFactory(Provider<ScheduleSettings> repositoryProvider, Provider<AppRxSchedulers> settingsProvider) {
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public ShowDiscoverViewModel create(SavedStateHandle savedState) {
        // Whether each call gets a fresh or a shared instance depends on the providers' bindings,
        // not on this factory.
        return new ShowDiscoverViewModel((ScheduleSettings) this.repositoryProvider.get(), (AppRxSchedulers) this.settingsProvider.get());
    }
}
