package unnamed;

import com.fendania.nextepisode.network.models.tvmaze.shows.Show;

import app.show.cache.BackgroundImageApplier;
import app.show.cache.FanartImageFetcher;
import app.show.cache.FanartServices;
import app.show.cache.LogoApplier;
import app.show.cache.ShowDataSources;
import app.show.cache.ShowEpisodesZip;
import app.show.cache.ShowRepository;

import java.util.Objects;

/**
 * Both cases need source to be a ShowRepository and obj to be a Show. Any other caseIndex throws
 * NullPointerException.
 */
public final class ShowObservableMapper<T, R> implements n0.a.a.e.d {

    public final int caseIndex;
    public final Object source;

    public ShowObservableMapper(int i, Object source) {
        this.caseIndex = i;
        this.source = source;
    }

    @Override
    public final Object a(Object obj) {
        switch (this.caseIndex) {
            case 0: {
                Show show = (Show) obj;
                ShowDataSources showDataSources = ((ShowRepository) this.source).configuration;
                p0.q.b.g.b(show, "show1");
                // A null configuration falls through to throw null, so the caller gets a
                // NullPointerException instead of an observable.
                if (showDataSources != null) {
                    n0.a.a.b.e observable = n0.a.a.b.e.h(show).d(new ShowEpisodesZip<>(showDataSources, show)).i(BackgroundImageApplier.INSTANCE);
                    p0.q.b.g.b(observable, "Observable.just(show).fl\u2026    }\n        show2\n    }");
                    // requireNonNull throws NullPointerException with "item is null" before the
                    // supplier is built from show.
                    Objects.requireNonNull(show, "item is null");
                    n0.a.a.f.b.g supplier = new n0.a.a.f.b.g<>(show);
                    Objects.requireNonNull(supplier, "itemSupplier is null");
                    return new n0.a.a.f.e.c.c0<>(observable, supplier);
                }
                throw null;
            }
            case 1: {
                Show show = (Show) obj;
                // Fanart is only fetched when the repository allows it
                if (((ShowRepository) this.source).preferences.isFanartEnabled()) {
                    FanartServices fanartServices = ((ShowRepository) this.source).realmProvider;
                    p0.q.b.g.b(show, "show1");
                    // With fanart enabled, a null realmProvider throws NullPointerException rather
                    // than skipping the fetch.
                    if (fanartServices != null) {
                        n0.a.a.b.e observable = n0.a.a.b.e.h(show).d(new FanartImageFetcher<>(fanartServices, show)).i(LogoApplier.INSTANCE);
                        p0.q.b.g.b(observable, "Observable.just(show).fl\u2026          show2\n        }");
                        Objects.requireNonNull(show, "item is null");
                        n0.a.a.f.b.g supplier = new n0.a.a.f.b.g<>(show);
                        Objects.requireNonNull(supplier, "itemSupplier is null");
                        return new n0.a.a.f.e.c.c0<>(observable, supplier);
                    }
                    throw null;
                }
                // With fanart disabled the show is emitted unchanged and no fanart request is
                // made.
                return n0.a.a.b.e.h(show);
            }
            default:
                throw null;
        }
    }
}
