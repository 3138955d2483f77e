package app.details;

import com.fendania.nextepisode.feature.detail.DetailsViewModel;

import app.show.cache.ServiceHolder;
import app.show.cache.ShowCacheLoader;
import app.util.AppRxSchedulers;

import j0.q.b0;
import j0.q.x;

public final class DetailsViewModelFactory implements j0.n.a.b {
    public final o0.a.a<ServiceHolder> detailsRepositoryProvider;
    public final o0.a.a<ShowCacheLoader> castRepositoryProvider;
    public final o0.a.a<AppRxSchedulers> settingsProvider;

    /**
     * Builds a new DetailsViewModel on each call and draws a fresh value from every provider. The
     * argument order must match the DetailsViewModel constructor.
     */
    @Override
    public b0 a(x handle) {
        return new DetailsViewModel(detailsRepositoryProvider.get(), castRepositoryProvider.get(), settingsProvider.get());
    }

    public DetailsViewModelFactory(o0.a.a<ServiceHolder> detailsRepositoryProvider, o0.a.a<ShowCacheLoader> castRepositoryProvider, o0.a.a<AppRxSchedulers> settingsProvider) {
        this.detailsRepositoryProvider = detailsRepositoryProvider;
        this.castRepositoryProvider = castRepositoryProvider;
        this.settingsProvider = settingsProvider;
    }
}
