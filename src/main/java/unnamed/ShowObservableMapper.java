/*
 * RxJava Function that turns a Show into an Observable of that Show enriched through the
 * ShowRepository held in source. Case 0 runs the show through ShowEpisodesZip with the
 * repository's configuration and then BackgroundImageApplier. Case 1 does the same with
 * FanartImageFetcher and LogoApplier when the repository preference allows, and otherwise emits
 * the show unchanged. Both enriched paths fall back to the incoming show on error.
 */
package unnamed;

import com.fendania.nextepisode.network.models.tvmaze.shows.Show;

import app.show.cache.BackgroundImageApplier;
import app.show.cache.FanartImageFetcher;
import app.show.cache.FanartServices;
import app.show.cache.LogoApplier;
import app.show.cache.ShowDataSources;
import app.show.cache.ShowEpisodesZip;
import app.show.cache.ShowRepository;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class ShowObservableMapper<T, R> implements Function<Object, Object> {

    /**
     * 0 or 1; anything else throws NullPointerException from the default branch.
     */
    public final int caseIndex;
    public final Object source;

    public ShowObservableMapper(int i, Object source) {
        this.caseIndex = i;
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseIndex) {
            case 0: {
                Show show = (Show) obj;
                ShowDataSources showDataSources = ((ShowRepository) this.source).configuration;
                Intrinsics.checkNotNullExpressionValue(show, "show1");
                // A null configuration throws NullPointerException instead of emitting.
                // onErrorReturnItem does not cover it, because no Observable exists yet.
                if (showDataSources != null) {
                    Observable observable = Observable.just(show).flatMap(new ShowEpisodesZip<>(showDataSources, show)).map(BackgroundImageApplier.INSTANCE);
                    Intrinsics.checkNotNullExpressionValue(observable, "Observable.just(show).fl\u2026    }\n        show2\n    }");
                    // An error on the way gives the show as it came.
                    return observable.onErrorReturnItem(show);
                }
                throw null;
            }
            case 1: {
                Show show = (Show) obj;
                // Fanart is only fetched when the repository allows it
                if (((ShowRepository) this.source).preferences.isFanartTvEnabled()) {
                    FanartServices fanartServices = ((ShowRepository) this.source).realmProvider;
                    Intrinsics.checkNotNullExpressionValue(show, "show1");
                    if (fanartServices != null) {
                        Observable observable = Observable.just(show).flatMap(new FanartImageFetcher<>(fanartServices, show)).map(LogoApplier.INSTANCE);
                        Intrinsics.checkNotNullExpressionValue(observable, "Observable.just(show).fl\u2026          show2\n        }");
                        return observable.onErrorReturnItem(show);
                    }
                    // As in case 0, a null realmProvider throws before any Observable is built, so
                    // the error fallback does not apply.
                    throw null;
                }
                // With the preference off, no fetch is attempted and realmProvider is not read, so
                // a null one causes no failure here.
                return Observable.just(show);
            }
            default:
                throw null;
        }
    }
}
