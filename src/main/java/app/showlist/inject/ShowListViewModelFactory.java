package app.showlist.inject;

import android.content.SharedPreferences;

import com.fendania.nextepisode.feature.userlist.ShowListViewModel;

import j0.q.b0;
import j0.q.x;

import app.show.cache.ShowCacheLoader;
import app.show.cache.SortedShowsSource;
import app.util.AppRxSchedulers;

/**
 * Builds ShowListViewModel from four providers. Arguments are passed in constructor order:
 * sorted-shows source, schedulers, shared preferences, cache loader. That order must match
 * ShowListViewModel's constructor.
 */
public final class ShowListViewModelFactory implements j0.n.a.b {
    public final o0.a.a<SharedPreferences> preferencesProvider;
    public final o0.a.a<AppRxSchedulers> settingsProvider;
    public final o0.a.a<SortedShowsSource> repositoryProvider;
    public final o0.a.a<ShowCacheLoader> dataSourceProvider;

    public ShowListViewModelFactory(o0.a.a<SortedShowsSource> repository, o0.a.a<AppRxSchedulers> settings, o0.a.a<SharedPreferences> preferences, o0.a.a<ShowCacheLoader> dataSource) {
        this.repositoryProvider = repository;
        this.settingsProvider = settings;
        this.preferencesProvider = preferences;
        this.dataSourceProvider = dataSource;
    }

    @Override
    public b0 a(x handle) {
        // get() is called on every provider for each invocation, so each view model receives
        // whatever the providers hand out at that moment.
        return new ShowListViewModel(this.repositoryProvider.get(), this.settingsProvider.get(), this.preferencesProvider.get(), this.dataSourceProvider.get());
    }
}
