package app.discover.filter;

import com.fendania.nextepisode.feature.discover.ShowDiscoverViewModel;

import j0.q.b0;
import j0.q.x;

import app.show.cache.ScheduleSettings;
import app.util.AppRxSchedulers;

public final class ShowDiscoverViewModelFactory implements j0.n.a.b {
    public final o0.a.a<ScheduleSettings> repositoryProvider;
    public final o0.a.a<AppRxSchedulers> settingsProvider;

    public ShowDiscoverViewModelFactory(o0.a.a<ScheduleSettings> repositoryProvider, o0.a.a<AppRxSchedulers> settingsProvider) {
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public b0 a(x savedState) {
        // Both providers are read on every call, so each created view model gets whatever they
        // return at that moment.
        return new ShowDiscoverViewModel((ScheduleSettings) this.repositoryProvider.get(), (AppRxSchedulers) this.settingsProvider.get());
    }
}
