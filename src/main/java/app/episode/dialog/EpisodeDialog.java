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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.R;
import com.fendania.nextepisode.feature.episode.RefreshViewModel;
import com.fendania.nextepisode.network.models.tvmaze.premium.MarkVoteEpisode;

import io.realm.RealmQuery;

import java.util.HashMap;

import app.ViewIds;
import app.model.Episode;
import app.model.StoredShow;
import app.repository.local.WatchedStore;
import network.tvmaze.TvMazeEpisodes;
import app.util.AppRxSchedulers;
import app.util.EpisodeSyncManager;

import app.episode.db.d0;

import p0.q.b.g;
import p0.q.b.m;

import unnamed.SummaryClickListener;
import unnamed.ViewModelFactoryProvider;
import unnamed.ViewModelStoreSupplier;

/**
 * Shows one episode looked up by id in the local Realm store. It has a watched toggle, a summary
 * that can be hidden, and a vote rating for logged-in users. The Realm instance is taken when the
 * dialog is built and closed in b0.
 */
public final class EpisodeDialog extends InjectedFragmentBase {
    public final d0 realm;
    public l0.a<SharedPreferences> sharedPreferencesProvider;
    public l0.a<TvMazeEpisodes> premiumRepoProvider;
    public long animDuration;
    public l0.a<EpisodeSyncManager> tvMazeUserProvider;
    public HashMap viewCache;

    public static final FirebaseAnalytics firebaseAnalyticsOf(EpisodeDialog episodeDialog) {
        return episodeDialog.getFirebaseAnalytics();
    }

    /**
     * The rating listener is removed before the fade-out, so rating changes during the fade are
     * not delivered. The vote bar and overlay both fade to 0 over animDuration.
     */
    public static final void hideVoteRating(EpisodeDialog episodeDialog) {
        RatingBar episode_rating_bar_vote = (AppCompatRatingBar) episodeDialog.viewById(ViewIds.episode_rating_bar_vote);
        g.b(episode_rating_bar_vote, "episode_rating_bar_vote");
        episode_rating_bar_vote.setOnRatingBarChangeListener(null);
        ((AppCompatRatingBar) episodeDialog.viewById(ViewIds.episode_rating_bar_vote)).animate().alpha(0.0f).setDuration(episodeDialog.animDuration).setListener(new HideVoteBarAnimatorListener(episodeDialog));
        episodeDialog.viewById(ViewIds.overlay_image).animate().alpha(0.0f).setDuration(episodeDialog.animDuration).setListener(new HideVoteBarAnimationListener(episodeDialog));
    }

    /**
     * Picks the message from the new watched state. A duration of 0 is the short toast length.
     */
    public static final void showWatchedToast(EpisodeDialog episodeDialog, boolean isWatched) {
        int message = R.string.watched_toast;
        if (!isWatched) {
            message = R.string.not_watched_toast;
        }
        Toast.makeText(episodeDialog.G0(), episodeDialog.G(message), 0).show();
    }

    /**
     * Copies the indicator's rating into the vote bar, then fades the vote bar and overlay in from
     * alpha 0.
     */
    public static final void showVoteRating(EpisodeDialog episodeDialog, Episode episode) {
        RatingBar episode_rating_bar_vote = (AppCompatRatingBar) episodeDialog.viewById(ViewIds.episode_rating_bar_vote);
        g.b(episode_rating_bar_vote, "episode_rating_bar_vote");
        RatingBar episode_rating_bar_indicate = (AppCompatRatingBar) episodeDialog.viewById(ViewIds.episode_rating_bar_indicate);
        g.b(episode_rating_bar_indicate, "episode_rating_bar_indicate");
        episode_rating_bar_vote.setRating(episode_rating_bar_indicate.getRating());
        RatingBar episode_rating_bar_vote2 = (AppCompatRatingBar) episodeDialog.viewById(ViewIds.episode_rating_bar_vote);
        g.b(episode_rating_bar_vote2, "episode_rating_bar_vote");
        episode_rating_bar_vote2.setVisibility(8);
        RatingBar episode_rating_bar = (AppCompatRatingBar) episodeDialog.viewById(ViewIds.episode_rating_bar_vote);
        episode_rating_bar.setAlpha(0.0f);
        episode_rating_bar.setVisibility(0);
        // Clearing the listener stops the listener left by the hide animation from running when
        // this fade-in ends.
        episode_rating_bar.animate().alpha(1.0f).setDuration(episodeDialog.animDuration).setListener(null);
        ((AppCompatRatingBar) episodeDialog.viewById(ViewIds.episode_rating_bar_vote)).setOnRatingBarChangeListener(new VoteRatingChangeListener(episodeDialog, episode));
        View overlay_image = episodeDialog.viewById(ViewIds.overlay_image);
        overlay_image.setAlpha(0.0f);
        overlay_image.setVisibility(0);
        overlay_image.animate().alpha(1.0f).setDuration(episodeDialog.animDuration).setListener(null);
    }

    /**
     * The id goes into the arguments under "episode_id". W treats 0 as missing.
     */
    public static final void showDialog(j0.m.d.m fragmentManager, int episodeId) {
        EpisodeDialog episodeDialog = new EpisodeDialog();
        Bundle argumentsBundle = new Bundle();
        argumentsBundle.putInt("episode_id", episodeId);
        episodeDialog.K0(argumentsBundle);
        episodeDialog.X0(fragmentManager.p(), "episodeDialog");
    }

    public int episodeId;
    public Episode episode;
    public StoredShow localShow;
    public final p0.c refreshViewModel = j0.b.k.e0.P(this, m.a(RefreshViewModel.class), new ViewModelStoreSupplier(5, this), new ViewModelFactoryProvider(5, this));
    public final n0.a.a.c.a compositeDisposable = new n0.a.a.c.a();
    public AppRxSchedulers rxSchedulers;
    public final p0.c firebaseAnalytics;

    /**
     * Every instance takes a Realm instance here, even one that is never shown. Only b0 closes it.
     */
    public EpisodeDialog() {
        // Creates the analytics instance lazily from the hosting activity
        final class FirebaseAnalyticsFactory extends p0.q.b.h implements p0.q.a.a<FirebaseAnalytics> {
            @Override
            public FirebaseAnalytics a() {
                return FirebaseAnalytics.getInstance(EpisodeDialog.this.F0());
            }

            public FirebaseAnalyticsFactory() {
                super(0);
            }
        }
        FirebaseAnalyticsFactory analyticsFactory = new FirebaseAnalyticsFactory();
        this.firebaseAnalytics = new p0.h<>(analyticsFactory, null, 2);
        d0 B = d0.B();
        g.b(B, "Realm.getDefaultInstance()");
        this.realm = B;
    }

    @Override
    public void W(Bundle savedInstanceState) {
        super.W(savedInstanceState);
        // Both missing arguments and an episode_id of 0 (the default when the key is absent) lead
        // to R0.
        Bundle bundle = this.j_2;
        if (bundle != null) {
            if (bundle == null) {
                throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
            }
            this.episodeId = bundle.getInt("episode_id", 0);
            if (this.episodeId == 0) {
                R0();
            }
        } else {
            R0();
        }
        FirebaseAnalytics firebaseAnalytics = getFirebaseAnalytics();
        g.b(firebaseAnalytics, "firebaseAnalytics");
        Bundle bundle2 = new Bundle();
        bundle2.putString("item_id", "Episode");
        bundle2.putString("item_category", "open episode");
        firebaseAnalytics.a("view_item", bundle2);
        // Used by the show and hide animations of the vote bar and overlay.
        this.animDuration = C().getInteger(android.R.integer.config_shortAnimTime);
        // May be null. u0 then leaves every view unfilled.
        this.episode = Episode.findById(this.realm, this.episodeId);
        Episode episode = this.episode;
        if (episode != null) {
            // Look up the stored show this episode belongs to
            d0 realm = this.realm;
            int showId = episode.getShowId();
            if (realm == null) {
                g.g("realm");
                throw null;
            }
            realm.a();
            // Matches StoredShow by "id" equal to the episode's showId. localShow stays null when
            // no show is stored, and later code checks for that.
            RealmQuery query = new RealmQuery<>(realm, StoredShow.class);
            g.b(query, "this.where(T::class.java)");
            Integer showIdValue = showId;
            query.b.a();
            query.b("id", showIdValue);
            this.localShow = (StoredShow) query.d();
        }
    }

    @Override
    public View a0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater != null) {
            return inflater.inflate(R.layout.fragment_episode_dialog, container, false);
        }
        g.g("inflater");
        throw null;
    }

    @Override
    public void b0() {
        this.I = true;
        // Closes the Realm instance taken in the constructor and ends the pending vote request.
        // Its result then never reaches views that are gone.
        n0.b.e baseRealm = this.realm;
        if (baseRealm != null) {
            baseRealm.close();
        }
        this.compositeDisposable.d();
    }

    @Override
    public void c0() {
        super.c0();
        // Cached views belong to the old view hierarchy. viewById fills the cache again from the
        // current one.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Never returns null: an unset provider ends in a throw.
     */
    public final l0.a<TvMazeEpisodes> getPremiumRepo() {
        l0.a<TvMazeEpisodes> aVar = this.premiumRepoProvider;
        if (aVar != null) {
            return aVar;
        }
        g.h("premiumRepo");
        throw null;
    }

    /**
     * Never returns null: an unset provider ends in a throw.
     */
    public final l0.a<EpisodeSyncManager> getTvMazeUser() {
        l0.a<EpisodeSyncManager> aVar = this.tvMazeUserProvider;
        if (aVar != null) {
            return aVar;
        }
        g.h("tvMazeUser");
        throw null;
    }

    @Override
    public void q0() {
        this.I = true;
        // The screen name is reported every time q0 runs, not only on first display.
        getFirebaseAnalytics().setCurrentScreen(F0(), "episode_fragment", EpisodeDialog.class.getSimpleName());
    }

    @Override
    public void u0(View view, Bundle savedInstanceState) {
        if (view == null) {
            g.g("view");
            throw null;
        }
        Episode episode = this.episode;
        if (episode != null) {
            // Stays null when no local show was found, so the network text is cleared.
            String str = null;
            ((TextSwitcher) viewById(ViewIds.desc_text)).setFactory(new EpisodeTextViewFactory(this));
            Animation inAnim = AnimationUtils.loadAnimation(G0(), android.R.anim.fade_in);
            Animation outAnim = AnimationUtils.loadAnimation(G0(), android.R.anim.fade_out);
            g.b(inAnim, "inAnim");
            // A 200 ms fade in and out is used when the summary text switches, such as from the
            // hidden placeholder to the real summary.
            inAnim.setDuration(200L);
            g.b(outAnim, "outAnim");
            outAnim.setDuration(200L);
            TextSwitcher desc_text = (TextSwitcher) viewById(ViewIds.desc_text);
            g.b(desc_text, "desc_text");
            desc_text.setInAnimation(inAnim);
            TextSwitcher desc_text2 = (TextSwitcher) viewById(ViewIds.desc_text);
            g.b(desc_text2, "desc_text");
            desc_text2.setOutAnimation(outAnim);
            ToggleButton watched_toggle = (ToggleButton) viewById(ViewIds.watched_toggle);
            g.b(watched_toggle, "watched_toggle");
            // The watched state comes from WatchedStore, not from the Episode object.
            watched_toggle.setChecked(WatchedStore.isEpisodeWatchedIn(this.realm, episode.getId()));
            l0.a<SharedPreferences> aVar = this.sharedPreferencesProvider;
            if (aVar == null) {
                g.h("sharedPreferences");
                throw null;
            }
            // An absent preference means summaries are always shown.
            boolean hideSummary = aVar.get().getBoolean("pref_hide_summary", false);
            ((ImageView) viewById(ViewIds.share_link)).setOnClickListener(new SummaryClickListener(0, this, episode));
            l0.a<EpisodeSyncManager> aVar2 = this.tvMazeUserProvider;
            if (aVar2 == null) {
                g.h("tvMazeUser");
                throw null;
            }
            // Logged-out users get no rating indicator listener and no vote request. The indicator
            // keeps the visibility set in the layout.
            if (aVar2.get().isLoggedIn()) {
                RatingBar episode_rating_bar_indicate = (AppCompatRatingBar) viewById(ViewIds.episode_rating_bar_indicate);
                g.b(episode_rating_bar_indicate, "episode_rating_bar_indicate");
                episode_rating_bar_indicate.setVisibility(0);
                ((AppCompatRatingBar) viewById(ViewIds.episode_rating_bar_indicate)).setOnTouchListener(new VoteTouchListener(this, episode));
                l0.a<TvMazeEpisodes> aVar3 = this.premiumRepoProvider;
                if (aVar3 == null) {
                    g.h("premiumRepo");
                    throw null;
                }
                TvMazeEpisodes premiumRepo = aVar3.get();
                int id = episode.getId();
                n0.a.a.b.k<MarkVoteEpisode> voteRequest = premiumRepo.service.getEpisodeVote(String.valueOf(id));
                AppRxSchedulers schedulers = this.rxSchedulers;
                if (schedulers == null) {
                    g.h("rxSchedulers");
                    throw null;
                }
                // The vote result is delivered on the main thread, and errors go to
                // ErrorLogConsumer. Adding the disposable lets b0 cancel a request still in
                // flight.
                n0.a.a.c.b disposable = voteRequest.d(schedulers.mainThread).e(new VoteIndicatorConsumer<>(this), ErrorLogConsumer.INSTANCE);
                g.b(disposable, "premiumRepo.get()\n      \u2026      }\n                )");
                n0.a.a.c.a compositeDisposable = this.compositeDisposable;
                if (compositeDisposable != null) {
                    compositeDisposable.c(disposable);
                } else {
                    g.g("compositeDisposable");
                    throw null;
                }
            }
            ((ToggleButton) viewById(ViewIds.watched_toggle)).setOnClickListener(new WatchedToggleClickListener(this, episode));
            // Episodes without their own image fall back to the show's image
            if (episode.getImage().length() == 0) {
                // With neither an episode image nor a stored show, the image view is left unset.
                StoredShow show = this.localShow;
                if (show != null) {
                    ImageView episode_image = (ImageView) viewById(ViewIds.episode_image);
                    g.b(episode_image, "episode_image");
                    k0.d.a.b.e.t.d.B0(episode_image, show.getImage());
                }
            } else {
                ImageView episode_image2 = (ImageView) viewById(ViewIds.episode_image);
                g.b(episode_image2, "episode_image");
                k0.d.a.b.e.t.d.B0(episode_image2, episode.getImage());
            }
            // With hideSummary on, tapping the summary gets its own handler.
            if (hideSummary) {
                ((TextSwitcher) viewById(ViewIds.desc_text)).setOnClickListener(new SummaryClickListener(1, this, episode));
            }
            // With hideSummary on, the summary shows only when the toggle is checked at this
            // moment. Otherwise the placeholder string shows.
            if (hideSummary) {
                ToggleButton watched_toggle2 = (ToggleButton) viewById(ViewIds.watched_toggle);
                g.b(watched_toggle2, "watched_toggle");
                if (!watched_toggle2.isChecked()) {
                    ((TextSwitcher) viewById(ViewIds.desc_text)).setText(G(R.string.episode_summary_hidden));
                } else {
                    ((TextSwitcher) viewById(ViewIds.desc_text)).setText(episode.getSummary());
                }
            } else {
                ((TextSwitcher) viewById(ViewIds.desc_text)).setText(episode.getSummary());
            }
            TextView title_text = (TextView) viewById(ViewIds.title_text);
            g.b(title_text, "title_text");
            title_text.setText(episode.getName());
            TextView season_episode_text = (TextView) viewById(ViewIds.season_episode_text);
            g.b(season_episode_text, "season_episode_text");
            // Example: season 2, episode 5 gives "S2 E5 - " followed by the formatted airdate.
            StringBuilder sb = new StringBuilder();
            sb.append("S");
            sb.append(episode.getSeason());
            sb.append(" E");
            sb.append(episode.getNumber());
            sb.append(" - ");
            sb.append(episode.formatAirdate());
            season_episode_text.setText(sb.toString());
            TextView network_text = (TextView) viewById(ViewIds.network_text);
            g.b(network_text, "network_text");
            StoredShow show2 = this.localShow;
            if (show2 != null) {
                str = show2.getNetwork();
            }
            network_text.setText(str);
        }
    }

    /**
     * Finds views inside K and caches them by id. Before K exists it returns null and caches
     * nothing. c0 clears the cache when the view goes away.
     */
    public View viewById(int view) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View v = (View) this.viewCache.get(Integer.valueOf(view));
        if (v == null) {
            View v2 = this.K;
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
        return (FirebaseAnalytics) this.firebaseAnalytics.getValue();
    }
}
