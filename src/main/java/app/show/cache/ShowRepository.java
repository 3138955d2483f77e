package app.show.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.fendania.nextepisode.R;

import app.model.Show2;
import app.network.tvmaze.TvMazeService;
import app.palette.SwatchPicker;
import app.util.FanartTvSettings;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

import unnamed.ShowObservableMapper;

/**
 * Fetches show details from TVmaze, enriches them and stores them in realm. Also samples a palette
 * colour from show images.
 */
public final class ShowRepository {
    public final Context context;
    public final ShowDataSources configuration;
    public final FanartTvSettings preferences;
    public final FanartServices realmProvider;
    public final String startedAt;
    public final TvMazeService tvMazeService;

    public ShowRepository(TvMazeService tvMazeService, FanartTvSettings fanartTvSettings, FanartServices fanartServices, Context context, ShowDataSources showDataSources) {
        // Only tvMazeService is checked for null; the other arguments are stored as given.
        if (tvMazeService != null) {
            this.tvMazeService = tvMazeService;
            this.preferences = fanartTvSettings;
            this.realmProvider = fanartServices;
            this.context = context;
            this.configuration = showDataSources;
            // Captured once, as a local date-time without offset, and copied into every Show2 this
            // instance saves.
            String format = DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(LocalDateTime.now());
            p0.q.b.g.b(format, "DateTimeFormatter.ISO_LO\u2026rmat(LocalDateTime.now())");
            this.startedAt = format;
            return;
        }
        p0.q.b.g.g("tvMazeService");
        throw null;
    }

    /**
     * The order matters. The id is fetched with getShow, passed through two mapper steps in turn,
     * and ShowSaver stores the last step's output.
     */
    public final n0.a.a.b.e<Show2> fetchShow(int i) {
        n0.a.a.b.e just = n0.a.a.b.e.h(Integer.valueOf(i));
        NoOpConsumer onNext = NoOpConsumer.INSTANCE;
        n0.a.a.e.c onError = n0.a.a.f.b.i.c;
        n0.a.a.e.a onComplete = n0.a.a.f.b.i.b;
        // Each callback must be non-null, which is why the no-op consumer is used instead of null.
        Objects.requireNonNull(onNext, "onNext is null");
        Objects.requireNonNull(onError, "onError is null");
        Objects.requireNonNull(onComplete, "onComplete is null");
        Objects.requireNonNull(onComplete, "onAfterTerminate is null");
        n0.a.a.b.e n = new n0.a.a.f.e.c.f<>(just, onNext, onError, onComplete, onComplete).f(new ShowDetailsFunction<>(this)).d(new ShowObservableMapper<>(0, this)).d(new ShowObservableMapper<>(1, this)).i(new ShowSaver<>(this));
        p0.q.b.g.b(n, "Observable.just(showId)\n\u2026ToDb(show2)\n            }");
        return n;
    }

    /**
     * Any exception inside the try falls back to colorPrimaryVariant, so a failed image load never
     * aborts a save. A null url ends in that fallback. A null context throws from the catch as
     * well.
     */
    public final int paletteColor(Context context, String url) {
        int i;
        try {
            if (context == null) {
                p0.q.b.g.g("context");
                throw null;
            }
            if (url == null) {
                p0.q.b.g.g("url");
                throw null;
            }
            k0.b.a.t requestManager = k0.d.a.b.e.t.d.W0(context);
            if (requestManager == null) {
                throw null;
            }
            k0.b.a.c0.a options = requestManager.j(Bitmap.class).C_2(k0.b.a.t.p);
            if (options == null) {
                throw null;
            }
            k0.b.a.r request = (k0.b.a.r) options.t(k0.b.a.y.z.d.y.i, Boolean.FALSE);
            request.J = url;
            request.M = true;
            p0.q.b.g.b(request, "GlideApp.with(context).a\u2026ardwareConfig().load(url)");
            k0.b.a.c0.e target = new k0.b.a.c0.e(200, 200);
            request.G(target, target, request, k0.b.a.e0.i.b);
            // The same colorPrimaryVariant resource is returned as the fallback when an exception
            // occurs.
            i = SwatchPicker.pickColor((Bitmap) target.get(), j0.i.c.b.c(context, R.color.colorPrimaryVariant));
        } catch (Exception e) {
            k0.d.a.b.e.t.d.q0(k0.d.c.v.a.a).b(e);
            if (context != null) {
                i = j0.i.c.b.c(context, R.color.colorPrimaryVariant);
            } else {
                p0.q.b.g.g("context");
                throw null;
            }
        }
        return i;
    }
}
