/*
 * Shows one stored episode in a dialog: title, season and episode numbers with air date, network,
 * image, summary and a watched toggle. A logged-in user also gets a vote rating fetched over the
 * network. showDialog puts the episode id in the arguments. onCreate reads it, logs an analytics
 * event and loads the episode and its show from a Realm opened in the constructor. onViewCreated
 * fills the views only if the episode was found. The static helpers fade the vote bar in and out
 * and show toasts, and onDestroy closes the Realm and cancels pending requests.
 */
package app.episode.dialog;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.bumptech.glide.Glide;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.R;
import com.fendania.nextepisode.feature.episode.RefreshViewModel;
import com.fendania.nextepisode.network.models.tvmaze.premium.MarkVoteEpisode;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.HashMap;

import app.model.Episode2;
import app.model.Show2;
import network.tvmaze.TvMazeEpisodes;
import app.util.AppRxSchedulers;
import app.util.EpisodeSyncManager;

import dagger.Lazy;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import unnamed.SummaryClickListener;
import unnamed.ViewModelFactoryProvider;
import unnamed.ViewModelStoreSupplier;

public final class EpisodeDialog extends InjectedFragmentBase {
    /**
     * Opened in the constructor and closed in onDestroy. episode and localShow belong to this
     * Realm, so they cannot be read after it closes.
     */
    public final Realm realm;
    /**
     * The three Lazy providers and rxSchedulers are not set in this class. They must be assigned
     * before onViewCreated reaches them, or it throws UninitializedPropertyAccessException naming
     * the property.
     */
    public Lazy<SharedPreferences> sharedPreferencesProvider;
    public Lazy<TvMazeEpisodes> premiumRepoProvider;
    /**
     * Set in onCreate from the platform's short animation time. Only the vote bar fades use it;
     * the summary fades use a fixed 200 ms.
     */
    public long animDuration;
    public Lazy<EpisodeSyncManager> tvMazeUserProvider;
    /**
     * Created on the first viewById call, and cleared rather than dropped in onDestroyView.
     */
    public HashMap viewCache;

    /**
     * Static accessor for callers outside this class. The first call creates the analytics
     * instance, so the fragment must be attached by then.
     */
    public static final FirebaseAnalytics firebaseAnalyticsOf(EpisodeDialog episodeDialog) {
        return episodeDialog.getFirebaseAnalytics();
    }

    /**
     * Detaches the vote listener first so the fading bar reports no more rating changes, then
     * fades the vote bar and the overlay to transparent. What happens when each fade ends is left
     * to the two animation listeners.
     */
    public static final void hideVoteRating(EpisodeDialog episodeDialog) {
        RatingBar episode_rating_bar_vote = (AppCompatRatingBar) episodeDialog.viewById(R.id.episode_rating_bar_vote);
        Intrinsics.checkNotNullExpressionValue(episode_rating_bar_vote, "episode_rating_bar_vote");
        episode_rating_bar_vote.setOnRatingBarChangeListener(null);
        ((AppCompatRatingBar) episodeDialog.viewById(R.id.episode_rating_bar_vote)).animate().alpha(0.0f).setDuration(episodeDialog.animDuration).setListener(new HideVoteBarAnimatorListener(episodeDialog));
        episodeDialog.viewById(R.id.overlay_image).animate().alpha(0.0f).setDuration(episodeDialog.animDuration).setListener(new HideVoteBarAnimationListener(episodeDialog));
    }

    public static final void showWatchedToast(EpisodeDialog episodeDialog, boolean isWatched) {
        // The watched message is the default and is replaced when isWatched is false.
        int message = R.string.watched_toast;
        if (!isWatched) {
            message = R.string.not_watched_toast;
        }
        Toast.makeText(episodeDialog.requireContext(), episodeDialog.getString(message), Toast.LENGTH_SHORT).show();
    }

    /**
     * Seeds the vote bar with the rating the indicator shows, then fades the bar and the overlay
     * in from alpha 0. The change listener is attached only after setRating, so seeding the value
     * does not count as a vote. setListener(null) removes any fade listener left on the same
     * animators by hideVoteRating.
     */
    public static final void showVoteRating(EpisodeDialog episodeDialog, Episode2 episode) {
        RatingBar episode_rating_bar_vote = (AppCompatRatingBar) episodeDialog.viewById(R.id.episode_rating_bar_vote);
        Intrinsics.checkNotNullExpressionValue(episode_rating_bar_vote, "episode_rating_bar_vote");
        RatingBar episode_rating_bar_indicate = (AppCompatRatingBar) episodeDialog.viewById(R.id.episode_rating_bar_indicate);
        Intrinsics.checkNotNullExpressionValue(episode_rating_bar_indicate, "episode_rating_bar_indicate");
        episode_rating_bar_vote.setRating(episode_rating_bar_indicate.getRating());
        RatingBar episode_rating_bar_vote2 = (AppCompatRatingBar) episodeDialog.viewById(R.id.episode_rating_bar_vote);
        Intrinsics.checkNotNullExpressionValue(episode_rating_bar_vote2, "episode_rating_bar_vote");
        episode_rating_bar_vote2.setVisibility(View.GONE);
        RatingBar episode_rating_bar = (AppCompatRatingBar) episodeDialog.viewById(R.id.episode_rating_bar_vote);
        episode_rating_bar.setAlpha(0.0f);
        episode_rating_bar.setVisibility(View.VISIBLE);
        episode_rating_bar.animate().alpha(1.0f).setDuration(episodeDialog.animDuration).setListener(null);
        ((AppCompatRatingBar) episodeDialog.viewById(R.id.episode_rating_bar_vote)).setOnRatingBarChangeListener(new VoteRatingChangeListener(episodeDialog, episode));
        View overlay_image = episodeDialog.viewById(R.id.overlay_image);
        overlay_image.setAlpha(0.0f);
        overlay_image.setVisibility(View.VISIBLE);
        overlay_image.animate().alpha(1.0f).setDuration(episodeDialog.animDuration).setListener(null);
    }

    /**
     * The id goes into the arguments under "episode_id". onCreate treats 0 as missing.
     */
    public static final void showDialog(FragmentActivity fragmentManager, int episodeId) {
        EpisodeDialog episodeDialog = new EpisodeDialog();
        Bundle argumentsBundle = new Bundle();
        argumentsBundle.putInt("episode_id", episodeId);
        episodeDialog.setArguments(argumentsBundle);
        // The "episodeDialog" tag lets the fragment manager find this dialog again later.
        episodeDialog.show(fragmentManager.getSupportFragmentManager(), "episodeDialog");
    }

    public int episodeId;
    public Episode2 episode;
    public Show2 localShow;
    /**
     * Created on first access through the supplied store and factory, not at construction.
     */
    public final kotlin.Lazy refreshViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(RefreshViewModel.class), new ViewModelStoreSupplier(5, this), new ViewModelFactoryProvider(5, this));
    /**
     * Holds the vote request and is disposed in onDestroy. Anything added after that is disposed
     * at once.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public AppRxSchedulers rxSchedulers;
    /**
     * Lazy because requireActivity fails before the fragment is attached; onCreate is the first
     * code here to read it.
     */
    public final kotlin.Lazy firebaseAnalytics;

    /**
     * Every instance takes a Realm instance here, even one that is never shown. Only onDestroy
     * closes it.
     */
    public EpisodeDialog() {
        // Creates the analytics instance lazily from the hosting activity
        final class FirebaseAnalyticsFactory extends Lambda<FirebaseAnalytics> implements Function0<FirebaseAnalytics> {
            @Override
            public FirebaseAnalytics invoke() {
                return FirebaseAnalytics.getInstance(EpisodeDialog.this.requireActivity());
            }

            public FirebaseAnalyticsFactory() {
                super(0);
            }
        }
        FirebaseAnalyticsFactory analyticsFactory = new FirebaseAnalyticsFactory();
        this.firebaseAnalytics = LazyKt.lazy(analyticsFactory);
        // Realm.getDefaultInstance ties the instance to the calling thread. The lifecycle methods
        // read it, so the dialog must be constructed on the thread that runs them.
        Realm B = Realm.getDefaultInstance();
        Intrinsics.checkNotNullExpressionValue(B, "Realm.getDefaultInstance()");
        this.realm = B;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both missing arguments and an episode_id of 0 (the default when the key is absent) lead
        // to dismiss().
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.episodeId = requireArguments().getInt("episode_id", 0);
            if (this.episodeId == 0) {
                // dismiss does not return from onCreate. The rest of the method still runs, and
                // the lookup below then searches for id 0.
                dismiss();
            }
        } else {
            dismiss();
        }
        FirebaseAnalytics firebaseAnalytics = getFirebaseAnalytics();
        Intrinsics.checkNotNullExpressionValue(firebaseAnalytics, "firebaseAnalytics");
        Bundle bundle2 = new Bundle();
        bundle2.putString("item_id", "Episode");
        bundle2.putString("item_category", "open episode");
        // Logged on every creation, including recreation after a configuration change, and before
        // the episode is looked up.
        firebaseAnalytics.logEvent("view_item", bundle2);
        // config_shortAnimTime is a platform integer in milliseconds.
        this.animDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        // May be null. onViewCreated then leaves every view unfilled.
        this.episode = Episode2.findById(this.realm, this.episodeId);
        Episode2 episode = this.episode;
        if (episode != null) {
            // Look up the stored show this episode belongs to
            Realm realm = this.realm;
            int showId = episode.getShowId();
            if (realm == null) {
                Intrinsics.checkNotNullParameter(realm, "realm");
                throw null;
            }
            // Matches the stored Show2 by its id equal to the episode's showId. localShow stays
            // null when no show is stored, and later code checks for that.
            RealmQuery query = realm.where(Show2.class);
            Intrinsics.checkNotNullExpressionValue(query, "this.where(T::class.java)");
            Integer showIdValue = showId;
            // showId is boxed to Integer so the Integer overload of equalTo is used.
            query.equalTo("showId", showIdValue);
            this.localShow = (Show2) query.findFirst();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater != null) {
            // attachToRoot is false because the fragment machinery adds the returned view itself.
            return inflater.inflate(R.layout.fragment_episode_dialog, container, false);
        }
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        throw null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Realm baseRealm = this.realm;
        if (baseRealm != null) {
            // Runs after super.onDestroy. From here on, episode and localShow can no longer be
            // read.
            baseRealm.close();
        }
        // Cancels an unfinished vote request so VoteIndicatorConsumer is not called on a destroyed
        // dialog.
        this.compositeDisposable.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            // A recreated view has new child views, so the cached ones must go. The map stays and
            // refills on the next lookups.
            hashMap.clear();
        }
    }

    /**
     * Same check as the inline ones in onViewCreated: if unassigned, it throws
     * UninitializedPropertyAccessException naming premiumRepo.
     */
    public final Lazy<TvMazeEpisodes> getPremiumRepo() {
        Lazy<TvMazeEpisodes> aVar = this.premiumRepoProvider;
        if (aVar != null) {
            return aVar;
        }
        Intrinsics.throwUninitializedPropertyAccessException("premiumRepo");
        throw null;
    }

    /**
     * If unassigned, it throws UninitializedPropertyAccessException naming tvMazeUser.
     */
    public final Lazy<EpisodeSyncManager> getTvMazeUser() {
        Lazy<EpisodeSyncManager> aVar = this.tvMazeUserProvider;
        if (aVar != null) {
            return aVar;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvMazeUser");
        throw null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name is reported every time onResume runs, not only on first display.
        getFirebaseAnalytics().setCurrentScreen(requireActivity(), "episode_fragment", EpisodeDialog.class.getSimpleName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
        Episode2 episode = this.episode;
        if (episode != null) {
            // Stays null when no show is stored, which leaves the network text empty.
            String str = null;
            ((TextSwitcher) viewById(R.id.desc_text)).setFactory(new EpisodeTextViewFactory(this));
            Animation inAnim = AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_in);
            Animation outAnim = AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_out);
            Intrinsics.checkNotNullExpressionValue(inAnim, "inAnim");
            // Fixed at 200 ms, independent of animDuration.
            inAnim.setDuration(200L);
            Intrinsics.checkNotNullExpressionValue(outAnim, "outAnim");
            outAnim.setDuration(200L);
            TextSwitcher desc_text = (TextSwitcher) viewById(R.id.desc_text);
            Intrinsics.checkNotNullExpressionValue(desc_text, "desc_text");
            desc_text.setInAnimation(inAnim);
            TextSwitcher desc_text2 = (TextSwitcher) viewById(R.id.desc_text);
            Intrinsics.checkNotNullExpressionValue(desc_text2, "desc_text");
            desc_text2.setOutAnimation(outAnim);
            ToggleButton watched_toggle = (ToggleButton) viewById(R.id.watched_toggle);
            Intrinsics.checkNotNullExpressionValue(watched_toggle, "watched_toggle");
            // The watched state comes from the stored watched rows, not from the Episode object.
            watched_toggle.setChecked(app.data.model.Episode2.isEpisodeWatchedIn(this.realm, episode.getId()));
            Lazy<SharedPreferences> aVar = this.sharedPreferencesProvider;
            if (aVar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                throw null;
            }
            // A missing preference counts as false, so the summary is shown by default.
            boolean hideSummary = aVar.get().getBoolean("pref_hide_summary", false);
            ((ImageView) viewById(R.id.share_link)).setOnClickListener(new SummaryClickListener(0, this, episode));
            Lazy<EpisodeSyncManager> aVar2 = this.tvMazeUserProvider;
            if (aVar2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvMazeUser");
                throw null;
            }
            // Logged-out users see no indicator bar, and no vote request is made.
            if (aVar2.get().isLoggedIn()) {
                RatingBar episode_rating_bar_indicate = (AppCompatRatingBar) viewById(R.id.episode_rating_bar_indicate);
                Intrinsics.checkNotNullExpressionValue(episode_rating_bar_indicate, "episode_rating_bar_indicate");
                episode_rating_bar_indicate.setVisibility(View.VISIBLE);
                ((AppCompatRatingBar) viewById(R.id.episode_rating_bar_indicate)).setOnTouchListener(new VoteTouchListener(this, episode));
                Lazy<TvMazeEpisodes> aVar3 = this.premiumRepoProvider;
                if (aVar3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("premiumRepo");
                    throw null;
                }
                TvMazeEpisodes premiumRepo = aVar3.get();
                int id = episode.getId();
                // The episode id is sent as a decimal string; for example, id 1234 becomes "1234".
                Single<MarkVoteEpisode> voteRequest = premiumRepo.tvMazeService.getEpisodeVote(String.valueOf(id));
                AppRxSchedulers schedulers = this.rxSchedulers;
                if (schedulers == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rxSchedulers");
                    throw null;
                }
                // The vote result is delivered on the main thread, and errors go to
                // ErrorLogConsumer. Adding the disposable lets onDestroy cancel a request still in
                // flight.
                Disposable disposable = voteRequest.observeOn(schedulers.main).subscribe(new VoteIndicatorConsumer<>(this), ErrorLogConsumer.INSTANCE);
                Intrinsics.checkNotNullExpressionValue(disposable, "premiumRepo.get()\n      \u2026      }\n                )");
                CompositeDisposable compositeDisposable = this.compositeDisposable;
                if (compositeDisposable != null) {
                    compositeDisposable.add(disposable);
                } else {
                    Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
                    throw null;
                }
            }
            ((ToggleButton) viewById(R.id.watched_toggle)).setOnClickListener(new WatchedToggleClickListener(this, episode));
            // Episodes without their own image fall back to the show's image
            if (episode.getBigImageUrl().length() == 0) {
                Show2 show = this.localShow;
                if (show != null) {
                    ImageView episode_image = (ImageView) viewById(R.id.episode_image);
                    Intrinsics.checkNotNullExpressionValue(episode_image, "episode_image");
                    // No image is loaded when the episode has none and no show is stored.
                    Glide.with(episode_image).load(show.getBigImageUrl()).into(episode_image);
                }
            } else {
                ImageView episode_image2 = (ImageView) viewById(R.id.episode_image);
                Intrinsics.checkNotNullExpressionValue(episode_image2, "episode_image");
                Glide.with(episode_image2).load(episode.getBigImageUrl()).into(episode_image2);
            }
            // The tap listener on the summary is set only when hiding is on.
            if (hideSummary) {
                ((TextSwitcher) viewById(R.id.desc_text)).setOnClickListener(new SummaryClickListener(1, this, episode));
            }
            if (hideSummary) {
                ToggleButton watched_toggle2 = (ToggleButton) viewById(R.id.watched_toggle);
                Intrinsics.checkNotNullExpressionValue(watched_toggle2, "watched_toggle");
                // The toggle was set from the stored watched state above. An unwatched episode
                // shows the hidden placeholder, and a watched one shows its summary.
                if (!watched_toggle2.isChecked()) {
                    ((TextSwitcher) viewById(R.id.desc_text)).setText(getString(R.string.episode_summary_hidden));
                } else {
                    ((TextSwitcher) viewById(R.id.desc_text)).setText(episode.getSummary());
                }
            } else {
                ((TextSwitcher) viewById(R.id.desc_text)).setText(episode.getSummary());
            }
            TextView title_text = (TextView) viewById(R.id.title_text);
            Intrinsics.checkNotNullExpressionValue(title_text, "title_text");
            title_text.setText(episode.getName());
            TextView season_episode_text = (TextView) viewById(R.id.season_episode_text);
            Intrinsics.checkNotNullExpressionValue(season_episode_text, "season_episode_text");
            StringBuilder sb = new StringBuilder();
            sb.append("S");
            sb.append(episode.getSeason());
            sb.append(" E");
            sb.append(episode.getNumber());
            sb.append(" - ");
            sb.append(episode.formatAirdate());
            // For example, season 2, episode 5 gives "S2 E5 - " followed by formatAirdate().
            season_episode_text.setText(sb.toString());
            TextView network_text = (TextView) viewById(R.id.network_text);
            Intrinsics.checkNotNullExpressionValue(network_text, "network_text");
            Show2 show2 = this.localShow;
            if (show2 != null) {
                str = show2.getNetwork();
            }
            // TextView shows null as empty text.
            network_text.setText(str);
        }
    }

    /**
     * Finds views inside getView() and caches them by id. Before the view exists it returns null
     * and caches nothing. onDestroyView clears the cache when the view goes away.
     */
    public View viewById(int view) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View v = (View) this.viewCache.get(Integer.valueOf(view));
        if (v == null) {
            View v2 = getView();
            if (v2 == null) {
                return null;
            }
            View v3 = v2.findViewById(view);
            this.viewCache.put(Integer.valueOf(view), v3);
            return v3;
        }
        return v;
    }

    public final FirebaseAnalytics getFirebaseAnalytics() {
        // The first call creates the instance through FirebaseAnalyticsFactory; later calls return
        // the same one.
        return (FirebaseAnalytics) this.firebaseAnalytics.getValue();
    }
}
