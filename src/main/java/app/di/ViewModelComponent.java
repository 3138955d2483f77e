package app.di;

import android.app.Activity;

import java.util.Map;

import com.example.nextepisode.data.repository.DetailsRepository;
import com.example.nextepisode.data.repository.DiscoverRepository;
import com.example.nextepisode.data.repository.PersonCreditsRepository;
import com.example.nextepisode.data.repository.PersonRepository;
import com.example.nextepisode.data.repository.WatchListRepository;
import app.details.DetailsViewModelFactory;
import app.discover.filter.ShowDiscoverViewModelFactory;
import app.episode.dialog.RefreshViewModelFactory;
import com.jalravia.app.feature.person.PersonViewModelFactory;
import app.search.SearchViewModelFactory;
import app.showlist.inject.ShowListViewModelFactory;
import app.ui.watchlist.WatchListViewModelFactory;

/**
 * Activity-scoped component that maps view-model class names to providers of their factories. Each
 * provider is created once per component instance and then reused.
 */
public final class ViewModelComponent extends ActivityComponentBase
{
    public final ActivityComponentBuilder parentComponent;
    public volatile o0.a.a<DetailsViewModelFactory> detailsViewModelProvider;
    public volatile o0.a.a<PersonViewModelFactory> personViewModelProvider;
    public volatile o0.a.a<RefreshViewModelFactory> refreshViewModelProvider;
    public volatile o0.a.a<SearchViewModelFactory> searchViewModelProvider;
    public volatile o0.a.a<ShowDiscoverViewModelFactory> showDiscoverViewModelProvider;
    public volatile o0.a.a<ShowListViewModelFactory> showListViewModelProvider;
    public volatile o0.a.a<WatchListViewModelFactory> watchListViewModelProvider;
    public volatile o0.a.a<DetailsRepository> detailsRepositoryProvider;
    public volatile o0.a.a<PersonRepository> personRepositoryProvider;
    public volatile o0.a.a<PersonCreditsRepository> personCreditsRepositoryProvider;
    public volatile o0.a.a<DiscoverRepository> discoverRepositoryProvider;
    public volatile o0.a.a<WatchListRepository> watchListRepositoryProvider;

    public ViewModelComponent(ActivityComponentBuilder parentComponent, Activity activity, ComponentBase componentBase) {
        super();
        this.parentComponent = parentComponent;
        this.activity = activity;
    }

    public final Activity activity;

    /**
     * Builds a new map on every call, but the providers inside are cached in fields, so repeated
     * calls hand out the same provider objects. The initial capacity of 7 matches the seven
     * entries put below.
     */
    public final Map<String, o0.a.a<j0.n.a.b<? extends j0.q.b0>>> getViewModelProviders() {
        final l0.c.c builder = new l0.c.c<>(7);
        o0.a.a<DetailsViewModelFactory> detailsViewModelProvider = this.detailsViewModelProvider;
        if (detailsViewModelProvider == null) {
            // The second argument selects which factory the switching provider builds. Each key
            // below must keep its own distinct id, or two view models would get the same factory.
            detailsViewModelProvider = new ViewModelSwitchingProvider<>(this, 0);
            this.detailsViewModelProvider = detailsViewModelProvider;
        }
        // Keys are plain strings. A renamed or moved view model no longer matches its entry unless
        // this key is changed to the new fully qualified name.
        builder.a.put("com.example.nextepisode.feature.detail.DetailsViewModel", detailsViewModelProvider);
        o0.a.a<PersonViewModelFactory> personViewModelProvider = this.personViewModelProvider;
        if (personViewModelProvider == null) {
            personViewModelProvider = new ViewModelSwitchingProvider<>(this,2);
            this.personViewModelProvider = personViewModelProvider;
        }
        builder.a.put("com.example.nextepisode.feature.person.PersonViewModel", personViewModelProvider);
        o0.a.a<RefreshViewModelFactory> refreshViewModelProvider = this.refreshViewModelProvider;
        if (refreshViewModelProvider == null) {
            refreshViewModelProvider = new ViewModelSwitchingProvider<>(this,5);
            this.refreshViewModelProvider = refreshViewModelProvider;
        }
        builder.a.put("com.example.nextepisode.feature.episode.RefreshViewModel", refreshViewModelProvider);
        o0.a.a<SearchViewModelFactory> searchViewModelProvider = this.searchViewModelProvider;
        if (searchViewModelProvider == null) {
            searchViewModelProvider = new ViewModelSwitchingProvider<>(this,6);
            this.searchViewModelProvider = searchViewModelProvider;
        }
        builder.a.put("com.example.nextepisode.feature.search.SearchViewModel", searchViewModelProvider);
        o0.a.a<ShowDiscoverViewModelFactory> showDiscoverViewModelProvider = this.showDiscoverViewModelProvider;
        if (showDiscoverViewModelProvider == null) {
            showDiscoverViewModelProvider = new ViewModelSwitchingProvider<>(this, 7);
            this.showDiscoverViewModelProvider = showDiscoverViewModelProvider;
        }
        builder.a.put("com.example.nextepisode.feature.discover.ShowDiscoverViewModel", showDiscoverViewModelProvider);
        o0.a.a<ShowListViewModelFactory> showListViewModelProvider = this.showListViewModelProvider;
        if (showListViewModelProvider == null) {
            showListViewModelProvider = new ViewModelSwitchingProvider<>(this,9);
            this.showListViewModelProvider = showListViewModelProvider;
        }
        builder.a.put("com.example.nextepisode.feature.userlist.ShowListViewModel", showListViewModelProvider);
        o0.a.a<WatchListViewModelFactory> watchListViewModelProvider = this.watchListViewModelProvider;
        if (watchListViewModelProvider == null) {
            watchListViewModelProvider = new ViewModelSwitchingProvider<>(this,10);
            this.watchListViewModelProvider = watchListViewModelProvider;
        }
        builder.a.put("com.example.nextepisode.feature.watchlist.WatchListViewModel", watchListViewModelProvider);
        return builder.a();
    }
}
