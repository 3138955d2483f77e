/*
 * Builds ShowListViewModel instances for Hilt's assisted view model creation from four injected
 * providers. Each create call asks every provider for a value at that moment, and the
 * SavedStateHandle is not passed on.
 */
package app.showlist.inject;

import android.content.SharedPreferences;

import com.fendania.nextepisode.feature.userlist.ShowListViewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import app.show.cache.ShowCacheLoader;
import app.show.cache.SortedShowsSource;
import app.util.AppRxSchedulers;

public final class ShowListViewModelFactory implements ViewModelAssistedFactory<ShowListViewModel> {
    public final Provider<SharedPreferences> preferencesProvider;
    public final Provider<AppRxSchedulers> settingsProvider;
    public final Provider<SortedShowsSource> repositoryProvider;
    public final Provider<ShowCacheLoader> dataSourceProvider;

    /**
     * The parameter order here differs from the field order. create passes the values in the order
     * repository, settings, preferences, data source.
     */
    public ShowListViewModelFactory(Provider<SortedShowsSource> repository, Provider<AppRxSchedulers> settings, Provider<SharedPreferences> preferences, Provider<ShowCacheLoader> dataSource) {
        this.repositoryProvider = repository;
        this.settingsProvider = settings;
        this.preferencesProvider = preferences;
        this.dataSourceProvider = dataSource;
    }

    @Override
    public ShowListViewModel create(SavedStateHandle handle) {
        return new ShowListViewModel(this.repositoryProvider.get(), this.settingsProvider.get(), this.preferencesProvider.get(), this.dataSourceProvider.get());
    }
}
