/*
 * Shows one episode's details in a bottom-sheet dialog, using an integer id passed in the
 * arguments Bundle to read the Episode and its Show from a Realm database. Companion.show builds
 * that Bundle and shows the dialog. onCreate gets a RefreshViewModel shared through the activity,
 * onActivityCreated resolves the id into Episode and Show objects, and onViewCreated fills the
 * views and binds their listeners. For premium users, onViewCreated also starts a remote request
 * for the user's vote and keeps its subscription in compositeDisposable. The Realm instance opens
 * when the fragment is constructed and is closed, with the subscriptions disposed, in onDestroy.
 * Views are reached through an id-to-view cache that is emptied whenever the view hierarchy is
 * destroyed.
 */
package com.fendania.nextepisode.feature.episode;

import android.app.Activity;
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
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.R;
import com.fendania.nextepisode.data.Episode;
import com.fendania.nextepisode.data.Show;
import com.fendania.nextepisode.network.models.tvmaze.premium.MarkVoteEpisode;
import com.fendania.nextepisode.repository.local.WatchedEpisode;
import com.fendania.nextepisode.repository.remote.premium.PremiumRepository;
import com.fendania.nextepisode.util.RxSchedulers;
import com.fendania.nextepisode.util.TvMazeUser;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.realm.Realm;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import n0.e.a.a.e.s.d;

import u0.a.a.a.f;

import unnamed.EpisodeClickListener;

public final class EpisodeFragment extends BottomSheetDialogFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Holds the vote request's subscription so that onDestroy can cancel it along with any others
     * added later.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * getValue() runs FirebaseAnalyticsFactory on first use, which calls requireActivity(), so
     * this must not be read before the fragment is attached.
     */
    public final Lazy firebaseAnalytics = q0.a.r.a.R(new FirebaseAnalyticsFactory());
    /**
     * Each fragment instance opens its own Realm, and the Episode and Show objects read through it
     * are only usable until onDestroy closes it.
     */
    public final Realm realm = Realm.getDefaultInstance();
    public Episode episode;
    public Show show;
    /**
     * A value of 0 means no usable id was passed and triggers dismiss() in onActivityCreated.
     */
    public int episodeId;
    /**
     * Set in onActivityCreated from the platform's short animation time, in milliseconds, and used
     * by both vote bar fades.
     */
    public long animationDuration;
    public RefreshViewModel viewModel;
    /**
     * Created lazily by _$_findCachedViewById and cleared in onDestroyView.
     */
    public HashMap _$_findViewCache;

    /**
     * These are filled by injection, and onViewCreated calls get() on them, so injection must
     * complete before the view is created.
     */
    @Inject public o0.a<SharedPreferences> sharedPreferences;
    @Inject public o0.a<PremiumRepository> premiumRepo;
    @Inject public o0.a<TvMazeUser> tvMazeUser;
    @Inject public RxSchedulers rxSchedulers;

    public static final FirebaseAnalytics getFirebaseAnalytics(EpisodeFragment fragment) {
        return (FirebaseAnalytics) fragment.firebaseAnalytics.getValue();
    }

    /** Fades out the vote rating bar and the overlay behind it. */
    public static final void hideVoteBar(EpisodeFragment fragment) {
        // The change listener is removed first so the fading bar can no longer report rating
        // changes.
        RatingBar ratingBar = (AppCompatRatingBar) fragment._$_findCachedViewById(R.id.episode_rating_bar_vote);
        ratingBar.setOnRatingBarChangeListener(null);
        ((AppCompatRatingBar) fragment._$_findCachedViewById(R.id.episode_rating_bar_vote)).animate().alpha(0.0F)
                .setDuration(fragment.animationDuration).setListener(new VoteBarHideListener(fragment));
        // The overlay fades out over the same duration, and each fade gets its own listener
        // holding the fragment.
        fragment._$_findCachedViewById(R.id.overlay_image).animate().alpha(0.0F).setDuration(fragment.animationDuration)
                .setListener(new OverlayHideListener(fragment));
    }

    public static final void showNotWatchedToast(EpisodeFragment fragment, boolean z) {
        f.a(fragment.requireContext(), fragment.getString(R.string.not_watched_toast), 0).a.show();
    }

    /** Fades in the vote rating bar, starting from the currently indicated rating. */
    public static final void showVoteBar(EpisodeFragment fragment, Episode episode) {
        RatingBar ratingBar = (AppCompatRatingBar) fragment._$_findCachedViewById(R.id.episode_rating_bar_vote);
        RatingBar indicatorBar = (AppCompatRatingBar) fragment._$_findCachedViewById(R.id.episode_rating_bar_indicate);
        // Seeds the vote bar with the rating currently shown by the indicator, so voting starts
        // from that value.
        ratingBar.setRating(indicatorBar.getRating());
        RatingBar ratingBar2 = (AppCompatRatingBar) fragment._$_findCachedViewById(R.id.episode_rating_bar_vote);
        ratingBar2.setVisibility(View.GONE);
        RatingBar ratingBar3 = (AppCompatRatingBar) fragment._$_findCachedViewById(R.id.episode_rating_bar_vote);
        // Alpha is zeroed before the bar becomes visible so the fade starts from fully transparent
        // instead of flashing at full opacity.
        ratingBar3.setAlpha(0.0F);
        ratingBar3.setVisibility(View.VISIBLE);
        // A view's animator keeps its listener between animations, so passing null drops any
        // VoteBarHideListener left by a previous hideVoteBar.
        ratingBar3.animate().alpha(1.0F).setDuration(fragment.animationDuration).setListener(null);
        ((AppCompatRatingBar) fragment._$_findCachedViewById(R.id.episode_rating_bar_vote))
                .setOnRatingBarChangeListener(new VoteRatingChangeListener(fragment, episode));
        // The overlay uses the same fade-in, and its listener is also cleared, so an
        // OverlayHideListener set earlier no longer fires.
        View overlay = fragment._$_findCachedViewById(R.id.overlay_image);
        overlay.setAlpha(0.0F);
        overlay.setVisibility(View.VISIBLE);
        overlay.animate().alpha(1.0F).setDuration(fragment.animationDuration).setListener(null);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider is scoped to the activity, so this fragment gets the same RefreshViewModel
        // instance as the activity and its other fragments.
        ViewModel model = new ViewModelProvider(requireActivity()).get(RefreshViewModel.class);
        viewModel = (RefreshViewModel) model;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        d.J(this);
        super.onActivityCreated(savedInstanceState);
        // The arguments come from Companion.show; if they are missing or hold no episode_id, the
        // dialog is dismissed.
        Bundle arguments = getArguments();
        if (arguments != null) {
            episodeId = arguments.getInt("episode_id", 0);
            if (episodeId == 0) {
                dismiss();
            }
        } else {
            dismiss();
        }
        animationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        // findFirst() returns null when no row matches; then show also stays null and
        // onViewCreated fills nothing.
        episode = realm.where(Episode.class).equalTo("id", episodeId).findFirst();
        Episode episode2 = episode;
        if (episode2 != null) {
            // The show is looked up through the episode's showId and may be null; the image
            // fallback and the network text both handle that case.
            show = realm.where(Show.class).equalTo("id", episode2.getShowId()).findFirst();
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_episode_dialog, container, false);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        Realm realm = this.realm;
        if (realm != null) {
            realm.close();
        }
        // Disposing cancels a pending vote request so that its consumer no longer gets results for
        // this destroyed fragment.
        compositeDisposable.dispose();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, and keeping them would make lookups on a
        // recreated view return stale views.
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public final o0.a<PremiumRepository> getPremiumRepo() {
        return premiumRepo;
    }

    public final o0.a<TvMazeUser> getTvMazeUser() {
        return tvMazeUser;
    }

    @Override public void onResume() {
        super.onResume();
        ((FirebaseAnalytics) firebaseAnalytics.getValue()).setCurrentScreen(requireActivity(), "episode_fragment", EpisodeFragment.class.getSimpleName());
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        Episode episode2 = episode;
        // Nothing is bound when the episode lookup failed, so the layout keeps its defaults.
        if (episode2 != null) {
            ((TextSwitcher) _$_findCachedViewById(R.id.desc_text)).setFactory(new DescriptionViewFactory(this));
            Animation inAnim = AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_in);
            Animation outAnim = AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_out);
            // Both platform fade animations are shortened to 200 ms for the description switcher.
            inAnim.setDuration(200);
            outAnim.setDuration(200);
            TextSwitcher textSwitcher = (TextSwitcher) _$_findCachedViewById(R.id.desc_text);
            textSwitcher.setInAnimation(inAnim);
            TextSwitcher textSwitcher2 = (TextSwitcher) _$_findCachedViewById(R.id.desc_text);
            textSwitcher2.setOutAnimation(outAnim);
            ToggleButton toggleButton = (ToggleButton) _$_findCachedViewById(R.id.watched_toggle);
            WatchedEpisode watchedEpisode = realm.where(WatchedEpisode.class).equalTo("episodeId", episode2.getId()).findFirst();
            // The toggle is checked only when a WatchedEpisode row exists for this episode and its
            // isWatched() is true.
            toggleButton.setChecked(watchedEpisode != null ? watchedEpisode.isWatched() : false);
            SharedPreferences sharedPreferences2 = sharedPreferences.get();
            // When this preference is true, summaries are hidden for episodes that are not marked
            // watched; it defaults to false.
            boolean z = sharedPreferences2.getBoolean("pref_hide_summary", false);

            ((ImageView) _$_findCachedViewById(R.id.share_link)).setOnClickListener(new EpisodeClickListener(0, this, episode2));
            // The rating indicator and the request for the user's existing vote are set up only
            // for premium users.
            if (tvMazeUser.get().isPremium()) {
                RatingBar ratingBar = (AppCompatRatingBar) _$_findCachedViewById(R.id.episode_rating_bar_indicate);
                ratingBar.setVisibility(View.VISIBLE);
                ((AppCompatRatingBar) _$_findCachedViewById(R.id.episode_rating_bar_indicate)).setOnTouchListener(new RatingIndicatorTouchListener(this, episode2));

                PremiumRepository repository = premiumRepo.get();
                int id = episode2.getId();

                // The episode id is passed to the API as a decimal string, for example 1234
                // becomes "1234".
                q0.a.k<MarkVoteEpisode> vote = repository.api.getEpisodeVote(String.valueOf(id));
                Disposable disposable = vote.d(rxSchedulers.ui).e(new VoteResultConsumer<>(this), VoteErrorConsumer.INSTANCE);
                // Adding the returned Disposable to compositeDisposable lets onDestroy cancel the
                // request.
                compositeDisposable.add(disposable);
            }
            ((ToggleButton) _$_findCachedViewById(R.id.watched_toggle)).setOnClickListener(new WatchedToggleClickListener(this, episode2));
            if (!(episode2.getImage().length() == 0)) {
                ImageView imageView = (ImageView) _$_findCachedViewById(R.id.episode_image);
                d.R(imageView, episode2.getImage());
            } else {
                // Fall back to the show's image when the episode has none
                Show show2 = show;
                // When the show is also missing, the image view is left unset.
                if (show2 != null) {
                    ImageView imageView2 = (ImageView) _$_findCachedViewById(R.id.episode_image);
                    d.R(imageView2, show2.getImage());
                }
            }

            if (z) {
                ((TextSwitcher) _$_findCachedViewById(R.id.desc_text)).setOnClickListener(new EpisodeClickListener(1, this, episode2));
            }
            // For example, with the preference on and the toggle unchecked the placeholder string
            // is shown; with the toggle checked, or with the preference off, the real summary is
            // shown.
            if (z) {
                ToggleButton toggleButton2 = (ToggleButton) _$_findCachedViewById(R.id.watched_toggle);
                if (!toggleButton2.isChecked()) {
                    ((TextSwitcher) _$_findCachedViewById(R.id.desc_text)).setText(getString(R.string.episode_summary_hidden));
                } else {
                    ((TextSwitcher) _$_findCachedViewById(R.id.desc_text)).setText(episode2.getSummary());
                }
            } else {
                ((TextSwitcher) _$_findCachedViewById(R.id.desc_text)).setText(episode2.getSummary());
            }

            TextView textView = (TextView) _$_findCachedViewById(R.id.title_text);
            textView.setText(episode2.getName());
            TextView textView2 = (TextView) _$_findCachedViewById(R.id.season_episode_text);
            // For season 2, episode 5 this produces "S2 E5 - " followed by the airdate.
            textView2.setText("S" + episode2.getSeason() + " E" + episode2.getNumber() + " - " + episode2.getAirdate());
            TextView textView3 = (TextView) _$_findCachedViewById(R.id.network_text);
            Show show3 = show;
            // A null show passes null, which a TextView displays as empty text.
            textView3.setText(show3 != null ? show3.getNetwork() : null);
        }
    }

    /**
     * Returns null before the view exists; a null result from findViewById is also stored, but it
     * reads back the same as a missing entry, so the next call searches again.
     */
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            _$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /** Logs the selection and shows the dialog for the given episode. */
        public final void show(Activity activity, int i, FirebaseAnalytics firebaseAnalytics) {
            Bundle params = new Bundle();
            params.putString("item_id", "Episode");
            params.putString("content_type", "open episode");
            firebaseAnalytics.a("select_content", params);
            EpisodeFragment eF = new EpisodeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("episode_id", i);
            eF.setArguments(bundle);
            eF.show(((FragmentActivity) activity).getSupportFragmentManager(), "episodeDialog");
        }
    }

    /**
     * The class is non-static so that invoke() can call requireActivity() on the enclosing
     * fragment, which throws if the fragment is not attached.
     */
    public final class FirebaseAnalyticsFactory extends Lambda implements Function0<FirebaseAnalytics> {
        public FirebaseAnalyticsFactory() {
            super(0);
        }

        @Override
        public FirebaseAnalytics invoke() {
            return FirebaseAnalytics.getInstance(requireActivity());
        }
    }
}
