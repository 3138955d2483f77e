/*
 * Fetches one show from TvMaze, runs it through two ShowObservableMapper steps, then stores it
 * with ShowSaver and emits the stored Show2. The repository supplies what ShowSaver needs: the
 * context for summaries, the startedAt stamp copied into every saved show, and paletteColor, which
 * ShowSaver calls to pick an accent colour from the poster image. The chain is returned
 * unsubscribed, so the caller decides on which scheduler the network call, the blocking image load
 * and the Realm writes run.
 */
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
import io.reactivex.rxjava3.core.Observable;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.FutureTarget;
import com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt;
import com.google.firebase.ktx.Firebase;

public final class ShowRepository {
    public final Context context;
    public final ShowDataSources configuration;
    public final FanartTvSettings preferences;
    public final FanartServices realmProvider;
    /**
     * An ISO local date-time string taken once at construction; every show saved through this
     * repository receives the same stamp.
     */
    public final String startedAt;
    public final TvMazeService tvMazeService;

    public ShowRepository(TvMazeService tvMazeService, FanartTvSettings fanartTvSettings, FanartServices fanartServices, Context context, ShowDataSources showDataSources) {
        // Only the service is checked: a null service throws NullPointerException, while the other
        // arguments are stored as given.
        if (tvMazeService != null) {
            this.tvMazeService = tvMazeService;
            this.preferences = fanartTvSettings;
            this.realmProvider = fanartServices;
            this.context = context;
            this.configuration = showDataSources;
            String format = DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(LocalDateTime.now());
            Intrinsics.checkNotNullExpressionValue(format, "DateTimeFormatter.ISO_LO\u2026rmat(LocalDateTime.now())");
            this.startedAt = format;
            return;
        }
        Intrinsics.checkNotNullParameter(tvMazeService, "tvMazeService");
        throw null;
    }

    public final Observable<Show2> fetchShow(int i) {
        Observable just = Observable.just(Integer.valueOf(i));
        NoOpConsumer onNext = NoOpConsumer.INSTANCE;
        Objects.requireNonNull(onNext, "onNext is null");
        // Steps run in order: id, no-op consumer, getShow request, mapper 0, mapper 1, then
        // ShowSaver, which writes to Realm and emits the Show2.
        Observable n = just.doOnNext(onNext).flatMapSingle(new ShowDetailsFunction<>(this)).flatMap(new ShowObservableMapper<>(0, this)).flatMap(new ShowObservableMapper<>(1, this)).map(new ShowSaver<>(this));
        Intrinsics.checkNotNullExpressionValue(n, "Observable.just(showId)\n\u2026ToDb(show2)\n            }");
        return n;
    }

    /**
     * Loads the image at url as a bitmap of at most 200 by 200 pixels, blocking the calling thread
     * until it arrives, and picks a colour from it with colorPrimaryVariant as the default.
     */
    public final int paletteColor(Context context, String url) {
        int i;
        try {
            if (context == null) {
                Intrinsics.checkNotNullParameter(context, "context");
                throw null;
            }
            // A null url throws here and is caught below, so the call returns the fallback colour
            // instead of failing.
            if (url == null) {
                Intrinsics.checkNotNullParameter(url, "url");
                throw null;
            }
            RequestManager requestManager = Glide.with(context);
            if (requestManager == null) {
                throw null;
            }
            RequestBuilder<Bitmap> options = requestManager.asBitmap();
            if (options == null) {
                throw null;
            }
            // Hardware bitmaps keep their pixels off the CPU, so they are disallowed to let the
            // palette read the pixels.
            RequestBuilder<Bitmap> request = options.disallowHardwareConfig().load(url);
            Intrinsics.checkNotNullExpressionValue(request, "GlideApp.with(context).a\u2026ardwareConfig().load(url)");
            FutureTarget<Bitmap> target = request.submit(200, 200);
            try {
                i = SwatchPicker.pickColor((Bitmap) target.get(), ContextCompat.getColor(context, R.color.colorPrimaryVariant));
            } finally {
                // The target is handed back to Glide even when pickColor throws, so the bitmap
                // does not stay held.
                requestManager.clear(target);
            }
        } catch (Exception e) {
            // Any failure, from a bad url to a failed download, is recorded to Crashlytics and
            // answered with the fallback colour.
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException(e);
            // A null context threw before the load started; it cannot give the fallback colour
            // either, so a NullPointerException leaves the method.
            if (context != null) {
                i = ContextCompat.getColor(context, R.color.colorPrimaryVariant);
            } else {
                Intrinsics.checkNotNullParameter(context, "context");
                throw null;
            }
        }
        return i;
    }
}
