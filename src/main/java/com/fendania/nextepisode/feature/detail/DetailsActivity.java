/*
 * Shows the details screen for one TV show. onCreate reads the show id and colour from the
 * launching intent, checks whether the show is in the stored list to pick the floating action
 * button's icon, sets up the bottom sheet, and starts the show and cast loads through
 * DetailsViewModel. handleShowResult and handleCastResult take a Resource result and fill the
 * header, links, season list, summary card and cast row. The button shrinks as the app bar
 * collapses, but only after contentShown has been set by one of those results. A Realm instance
 * and a CompositeDisposable owned by the activity are shared with the season and episode rows and
 * released in onDestroy.
 */
package com.fendania.nextepisode.feature.detail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.WindowCompat;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.show.cache.CastMapper;
import app.show.cache.ServiceFetchFunction;
import app.show.cache.ServiceHolder;
import app.data.model.ShowListRealm;
import core.result.Resource;
import app.details.CastAdapter;
import app.details.DetailsEpisodesConsumer;
import app.details.DetailsActivityBase;
import app.details.DetailsDataObserver;
import app.details.DetailsInfoConsumer;
import app.details.DetailsStateObserver;
import app.details.FabClickListener;
import app.details.SeasonRefreshObserver;
import app.details.SheetOutlineProvider;
import app.details.UserListMenuClickListener;
import app.showdetail.adapter.EpisodeItem;
import app.showdetail.adapter.SeasonBreakItem;
import app.showdetail.adapter.SeasonItem;
import app.showdetail.model.SeasonData;
import app.episode.dialog.EpisodeDialog;
import app.model.Episode2;
import app.model.Show2;
import app.util.DateUtils;
import app.util.EpisodeSyncManager;
import app.ui.PositionedCropTransformation;
import app.ui.util.FragmentHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fendania.nextepisode.R;
import com.fendania.nextepisode.feature.episode.RefreshViewModel;
import com.fendania.nextepisode.util.userinterface.ExpandableTextView;
import com.fendania.nextepisode.util.userinterface.kenburns.KenBurnsView;
import com.xwray.groupie.ExpandableGroup;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.Section;

import android.graphics.drawable.Drawable;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import unnamed.ActionClickListener;
import unnamed.ClickListener;
import unnamed.CrashlyticsLogger;
import unnamed.ThrowableConsumer;
import unnamed.ViewModelFactoryProvider;
import unnamed.ViewModelStoreSupplier;

/**
 * The layout resource goes to the DetailsActivityBase constructor, and views are found through
 * _$_findCachedViewById once super.onCreate has run.
 */
public final class DetailsActivity extends DetailsActivityBase implements AppBarLayout.OnOffsetChangedListener {

    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Wrapped in a Lazy, so the view model is fetched from its store only on the first
     * getDetailsViewModel call, which onCreate makes before subscribing.
     */
    public final Lazy detailsViewModel;

    /**
     * Read once, at the end of onCreate, to observe its refreshing state.
     */
    public final Lazy refreshViewModel;
    /**
     * Owned by this activity and handed to every SeasonItem, SeasonBreakItem and EpisodeItem built
     * in handleShowResult. It is disposed in onDestroy. The show and cast loads use the view
     * model's own compositeDisposable instead.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public EpisodeSyncManager tvMazeUser;
    /**
     * Default Realm opened in onCreate and kept for the activity's life. SeasonItem rows receive
     * it, and onDestroy removes its listeners and closes it.
     */
    public Realm realm;
    /**
     * Resolved only when handleShowResult reads the premium and image animation preferences.
     */
    public dagger.Lazy<SharedPreferences> sharedPreferences;
    /**
     * Tracks whether the button has been scaled down, so each threshold crossing starts one
     * animation rather than one per offset event.
     */
    public boolean isFabHidden;
    /**
     * Zero until the first offset event after contentShown is set. Then the app bar's total scroll
     * range is stored here and reused.
     */
    public int appBarScrollRange;
    /**
     * Comes from the season_color extra. A value of 0 makes onCreate finish, and 1 is replaced
     * from the show once it loads.
     */
    public int seasonColor;
    /**
     * Parsed from the show_id string extra and used for the list lookup, both loads and each
     * SeasonData.
     */
    public int showId;
    /**
     * When true, handleShowResult builds no season list and shows the episode summary card
     * instead.
     */
    public boolean isDiscover;
    /**
     * Set by a non-empty cast result or by a finished show result. Until then onOffsetChanged
     * ignores every offset event.
     */
    public boolean contentShown;
    /**
     * Maps view ids to the views findViewById returned. Created on the first lookup.
     */
    public HashMap viewIdCache;

    /**
     * Both view models are only wrapped in ViewModelLazy here, so neither is created until its
     * getValue is first called.
     */
    public DetailsActivity() {
        super(R.layout.activity_show_detail);
        ViewModelFactoryProvider detailsFactory = new ViewModelFactoryProvider(2, this);
        detailsViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(DetailsViewModel.class),
                new ViewModelStoreSupplier(1, this), detailsFactory);
        ViewModelFactoryProvider refreshFactory = new ViewModelFactoryProvider(3, this);
        refreshViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(RefreshViewModel.class),
                new ViewModelStoreSupplier(2, this), refreshFactory);
    }

    /**
     * The show id travels as a String and is parsed back with Integer.parseInt in onCreate. The
     * episode_id and episode_dialog extras that onCreate also reads are not set here.
     */
    public static final Intent newIntent(Context context, String showId, int seasonColor, boolean discover) {
        Intent intent = new Intent(context, DetailsActivity.class).putExtra("season_color", seasonColor).putExtra("show_id", showId)
                .putExtra("extra_discover", discover);
        return intent;
    }

    public final FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public final DetailsViewModel getDetailsViewModel() {
        // Every call goes through the Lazy: the first one obtains the view model, and later ones
        // return that same instance.
        return (DetailsViewModel) this.detailsViewModel.getValue();
    }

    /**
     * Starts the postponed enter transition, so a failed load does not leave it waiting, and
     * reports the error.
     */
    public final void recordException(Throwable e) {
        ActivityCompat.startPostponedEnterTransition(this);
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.recordException(e);
    }

    /**
     * Fires on every app bar move but does nothing until contentShown is true, so the button stays
     * at full size while data loads.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offsetChange) {
        if (this.contentShown) {
            // The range is read on first use because it is only known after layout. A stored 0 is
            // read again on the next event.
            if (this.appBarScrollRange == 0) {
                this.appBarScrollRange = appBarLayout.getTotalScrollRange();
            }

            // Percentage of the app bar that is collapsed; the FAB hides from 20 percent on
            int collapsedPercent = Math.abs(offsetChange) * 100 / this.appBarScrollRange;
            // Worked example: an offset of -60 with a range of 300 gives 60 * 100 / 300 = 20, so
            // the button hides. An offset of -57 gives 19, and a hidden button grows back.
            if (collapsedPercent >= 20 && !this.isFabHidden) {
                this.isFabHidden = true;
                ViewPropertyAnimatorCompat animator = ViewCompat.animate((FloatingActionButton) this._$_findCachedViewById(R.id.show_fab));
                // The animator holds the view weakly and skips each scale call when it is already
                // gone.
                animator.scaleY(0.0F);

                animator.scaleX(0.0F);

                animator.start();
            }

            // Mirrors the hide branch. Crossing back under 20 percent scales the button to full
            // size and clears isFabHidden.
            if (collapsedPercent < 20 && this.isFabHidden) {
                this.isFabHidden = false;
                ViewPropertyAnimatorCompat animator = ViewCompat.animate((FloatingActionButton) this._$_findCachedViewById(R.id.show_fab));
                animator.scaleY(1.0F);

                animator.scaleX(1.0F);

                animator.start();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Lets the content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        AppCompatDelegate delegate = this.getDelegate();
        delegate.setHandleNativeActionModesEnabled(false);
        // The enter transition waits until show data or an error arrives; handleShowResult and
        // recordException start it.
        ActivityCompat.postponeEnterTransition(this);
        // This instance stays open until onDestroy. The list lookup below opens its own
        // short-lived instance.
        this.realm = Realm.getDefaultInstance();
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                this.seasonColor = extras.getInt("season_color");
                // A missing show_id falls back to an empty string, which Integer.parseInt rejects
                // with NumberFormatException.
                String showIdString = extras.getString("show_id", "");
                this.showId = Integer.parseInt(showIdString);
                this.isDiscover = extras.getBoolean("extra_discover", false);
                // The episode dialog opens only when episode_dialog is true and a non-zero
                // episode_id is present.
                int episodeId = extras.getInt("episode_id", 0);
                if (extras.getBoolean("episode_dialog", false) && episodeId != 0) {
                    EpisodeDialog.showDialog(this, episodeId);
                }
            }
        }

        // finish() only asks for the activity to close; the rest of onCreate still runs with the
        // zero value.
        if (this.seasonColor == 0 || this.showId == 0) {
            this.finish();
        }

        AppBarLayout appBarLayout = (AppBarLayout) this._$_findCachedViewById(R.id.show_appbar);
        if (appBarLayout != null) {
            // The listener is registered only if the app bar view exists in the layout.
            appBarLayout.addOnOffsetChangedListener(this);
        }

        // Look up whether the show is already stored in the user's list
        int queryShowId = this.showId;
        // A second default instance is opened for this one query and closed on both paths through
        // CloseableKt.closeFinally. On a failure it is closed with the error attached, and the
        // error is then rethrown.
        Realm queryRealm = Realm.getDefaultInstance();
        boolean isInList;
        try {
            RealmQuery query = queryRealm.where(ShowListRealm.class);
            // The stored showId field is compared as a String, so the int id is converted first.
            query.equalTo("showId", String.valueOf(queryShowId));
            isInList = query.findFirst() != null;
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(queryRealm, e);
            }
        }
        CloseableKt.closeFinally(queryRealm, null);

        // The icon and content description name the action a tap offers: remove when the show is
        // already listed, add otherwise.
        if (isInList) {
            ((FloatingActionButton) this._$_findCachedViewById(R.id.show_fab)).setImageDrawable(this.getDrawable(R.drawable.ic_remove));
            ImageButton showFab = (FloatingActionButton) this._$_findCachedViewById(R.id.show_fab);
            showFab.setContentDescription(this.getString(R.string.remove_show));
        } else {
            ((FloatingActionButton) this._$_findCachedViewById(R.id.show_fab)).setImageDrawable(this.getDrawable(R.drawable.ic_add));
            ImageButton showFab = (FloatingActionButton) this._$_findCachedViewById(R.id.show_fab);
            showFab.setContentDescription(this.getString(R.string.add_show));
        }

        ((FloatingActionButton) this._$_findCachedViewById(R.id.show_fab)).show();
        LinearLayout extraInfoSheet = (LinearLayout) this._$_findCachedViewById(R.id.extra_info_sheet);
        TextView bottomSheetTitle = (TextView) this._$_findCachedViewById(R.id.bottom_sheet_title);
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        // BottomSheetBehavior.from throws IllegalArgumentException when the sheet's layout params
        // carry no BottomSheetBehavior.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(extraInfoSheet);
        final int sdk = Build.VERSION.SDK_INT;
        // The peek height is xdpi / 160 * 40 pixels, rounded. For example, an xdpi of 320 gives 80
        // pixels. A result of 0 or less becomes 4.
        if (sdk >= 30) {
            if (behavior != null) {
                Resources resources = this.getResources();
                float peek = resources.getDisplayMetrics().xdpi / 160 * 40;
                if (Float.isNaN(peek)) {
                    throw new IllegalArgumentException("Cannot round NaN value.");
                }

                int rounded = Math.round(peek);
                behavior.setPeekHeight(rounded <= 0 ? 4 : rounded);
            }
        } else if (sdk == 29) {
            if (behavior != null) {
                Resources resources = this.getResources();
                float peek = resources.getDisplayMetrics().xdpi / 160 * 0;
                if (Float.isNaN(peek)) {
                    throw new IllegalArgumentException("Cannot round NaN value.");
                }

                int rounded = Math.round(peek);
                behavior.setPeekHeight(rounded <= 0 ? 4 : rounded);
            }
        } else {
            // Below API 29 the sheet also ignores the bottom gesture inset, then uses the same 40
            // factor as API 30 and above.
            if (behavior != null) {
                behavior.setGestureInsetBottomIgnored(true);
            }

            if (behavior != null) {
                Resources resources = this.getResources();
                float peek = resources.getDisplayMetrics().xdpi / 160 * 40;
                if (Float.isNaN(peek)) {
                    throw new IllegalArgumentException("Cannot round NaN value.");
                }

                int rounded = Math.round(peek);
                behavior.setPeekHeight(rounded <= 0 ? 4 : rounded);
            }
        }

        if (behavior != null) {
            // State 4 is BottomSheetBehavior.STATE_COLLAPSED, so the sheet starts out showing only
            // its peek.
            behavior.setState(4);
        }

        bottomSheetTitle.setOnClickListener(new ActionClickListener(1, analytics, behavior));
        Resources resources = this.getResources();
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. Only in portrait is the sheet
        // clipped to the SheetOutlineProvider outline.
        if (resources.getConfiguration().orientation == 1) {
            extraInfoSheet.setOutlineProvider(new SheetOutlineProvider());
            extraInfoSheet.setClipToOutline(true);
        }

        // The show load is subscribed here, and its disposable goes into the view model's
        // compositeDisposable, so it follows the view model's lifetime rather than this
        // activity's. Results are delivered on the view model's main scheduler.
        this.getDetailsViewModel().showState.observe(this, new DetailsDataObserver<>(this));
        DetailsViewModel showModel = this.getDetailsViewModel();
        int detailsShowId = this.showId;
        boolean discover = this.isDiscover;
        Disposable showDisposable = showModel.showRepo.loadShow(detailsShowId, discover).observeOn(showModel.schedulers.main)
                .subscribe(new DetailsInfoConsumer<>(showModel), new ThrowableConsumer<>(0, showModel));
        CompositeDisposable showDisposables = showModel.compositeDisposable;
        showDisposables.add(showDisposable);
        // The cast load wraps the id in Observable.just, fetches it through ServiceFetchFunction
        // and expands it with CastMapper. Errors go to CrashlyticsLogger.reportKind3 rather than
        // to the view model.
        this.getDetailsViewModel().castState.observe(this, new DetailsStateObserver<>(this));
        DetailsViewModel castModel = this.getDetailsViewModel();
        int castShowId = this.showId;
        ServiceHolder castRepo = castModel.castRepo;
        Observable castObservable = Observable.just(castShowId).flatMapSingle(new ServiceFetchFunction<>(castRepo, castShowId))
                .flatMap(CastMapper.INSTANCE);
        Disposable castDisposable = castObservable.observeOn(castModel.schedulers.main)
                .subscribe(new DetailsEpisodesConsumer<>(castModel), CrashlyticsLogger.reportKind3);
        CompositeDisposable castDisposables = castModel.compositeDisposable;
        castDisposables.add(castDisposable);
        ((RefreshViewModel) this.refreshViewModel.getValue()).refreshing.observe(this, new SeasonRefreshObserver<>(this));
    }

    @Override
    public void onDestroy() {
        // The rows' subscriptions are disposed first; then the Realm handed to those rows is
        // detached and closed, all before the base class tears down.
        this.compositeDisposable.dispose();
        Realm realm = this.realm;
        if (realm != null) {
            realm.removeAllChangeListeners();
            realm.close();
        }

        super.onDestroy();
    }

    /**
     * Looks up each id once and keeps the view. A lookup that finds nothing stores null, so the
     * next call for that id searches again.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewIdCache == null) {
            this.viewIdCache = new HashMap<>();
        }

        View view = (View) this.viewIdCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewIdCache.put(id, view);
        }

        return view;
    }

    /**
     * Ordinal 0 is the success case and ordinal 1 the error case; any other status throws
     * NoWhenBranchMatchedException. A null Resource or null data changes nothing.
     */
    public static final void handleCastResult(DetailsActivity activity, Resource castRes) {
        if (castRes != null) {
            int ordinal = castRes.status.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                Throwable error = castRes.error;
                if (error != null) {
                    // Goes through recordException, which also starts the postponed transition.
                    activity.recordException(error);
                }
            } else {
                List castMembers = (List) castRes.data;
                if (castMembers != null) {
                    // A non-empty list fills a horizontal row: LinearLayoutManager orientation 0
                    // is HORIZONTAL.
                    if (!castMembers.isEmpty()) {
                        CastAdapter castAdapter = new CastAdapter(activity);
                        castAdapter.castMembers = castMembers;
                        castAdapter.notifyDataSetChanged();
                        ((RecyclerView) activity._$_findCachedViewById(R.id.cast_recycler_view)).setHasFixedSize(true);
                        RecyclerView castRecyclerView = (RecyclerView) activity._$_findCachedViewById(R.id.cast_recycler_view);
                        castRecyclerView.setAdapter(castAdapter);
                        castRecyclerView = (RecyclerView) activity._$_findCachedViewById(R.id.cast_recycler_view);
                        castRecyclerView.setLayoutManager(new LinearLayoutManager(activity, 0, false));
                        ViewGroup castGroup = (RecyclerView) activity._$_findCachedViewById(R.id.cast_recycler_view);
                        castGroup.setVisibility(View.VISIBLE);
                        // Marks the content as shown, which turns on the button animation in
                        // onOffsetChanged.
                        activity.contentShown = true;
                    } else {
                        // An empty cast list hides the whole extra info sheet, title included.
                        LinearLayout bottomSheetLayout = (LinearLayout) activity._$_findCachedViewById(R.id.extra_info_sheet);
                        bottomSheetLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Status handling matches handleCastResult: ordinal 0 fills the screen from a non-null Show2,
     * ordinal 1 records the error, and any other status throws.
     */
    public static final void handleShowResult(DetailsActivity activity, Resource showRes) {
        if (showRes != null) {
            int ordinal = showRes.status.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                Throwable error = showRes.error;
                if (error != null) {
                    activity.recordException(error);
                }
            } else {
                Show2 show = (Show2) showRes.data;
                if (show != null) {
                    // A seasonColor of 1 means no colour was picked by the caller. It is replaced
                    // by show.getBackgroundColor(), or by colorPrimaryVariant when that is 0. The
                    // replacement happens before any view below is tinted.
                    if (activity.seasonColor == 1) {
                        activity.seasonColor = show.getBackgroundColor() == 0
                                ? ContextCompat.getColor(activity, R.color.colorPrimaryVariant) : show.getBackgroundColor();
                    }

                    // The navigation bar, sheet background and button icon all take the resolved
                    // seasonColor. The drawable is mutated first so the tint stays on this
                    // button's copy.
                    Window window = activity.getWindow();
                    window.setNavigationBarColor(activity.seasonColor);
                    ((LinearLayout) activity._$_findCachedViewById(R.id.extra_info_sheet)).setBackgroundColor(activity.seasonColor);
                    ImageButton showFab = (FloatingActionButton) activity._$_findCachedViewById(R.id.show_fab);
                    showFab.getDrawable().mutate().setTint(activity.seasonColor);
                    FirebaseAnalytics analytics = activity.firebaseAnalytics;
                    String showIdString = String.valueOf(show.getShowId());
                    String showName = show.getName();
                    Bundle viewBundle = FragmentHelper.newBundleWithPairs("item_id", showIdString, "item_name", showName);
                    viewBundle.putString("item_category", "show");
                    analytics.logEvent("view_item", viewBundle);
                    ((FloatingActionButton) activity._$_findCachedViewById(R.id.show_fab))
                            .setOnClickListener(new FabClickListener(activity, show));
                    // Read here and checked in the setupLinks block below.
                    String officialSite = show.getOfficialSite();

                    // The transition starts before images and text are set, so the screen animates
                    // in while they fill.
                    ActivityCompat.startPostponedEnterTransition(activity);

                    Resources resources = activity.getResources();
                    int orientation = resources.getConfiguration().orientation;
                    // The background image is used outside of landscape, the big image otherwise
                    if (show.getBackgroundImageUrl().length() > 0 && orientation != 2) {
                        ImageView showImage = (KenBurnsView) activity._$_findCachedViewById(R.id.show_image);
                        String imageUrl = show.getBackgroundImageUrl();
                        if (imageUrl.length() > 0) {
                            RequestBuilder<Drawable> request = Glide.with(showImage.getContext()).asDrawable().load(imageUrl);
                            RequestBuilder<Drawable> options = request.fitCenter();
                            options.into(showImage);
                        }
                    } else {
                        ImageView showImage = (KenBurnsView) activity._$_findCachedViewById(R.id.show_image);
                        String imageUrl = show.getBigImageUrl();
                        if (imageUrl.length() > 0) {
                            RequestBuilder<Drawable> request = Glide.with(showImage.getContext()).asDrawable().load(imageUrl);
                            request.transform(new PositionedCropTransformation(0.0F, 0.0F)).into(showImage);
                        }
                    }

                    TextView showTitle = (TextView) activity._$_findCachedViewById(R.id.show_title);
                    if (showTitle != null) {
                        showTitle.setText(show.getName());
                    }

                    TextView showRating = (TextView) activity._$_findCachedViewById(R.id.show_rating);
                    showRating.setText(show.getRating());
                    // The image animation keeps running only when prem_premium_purchased and
                    // pref_enable_show_image_anim are both true; every other combination pauses
                    // it. For example, a premium user with the animation preference off sees a
                    // still image.
                    dagger.Lazy<SharedPreferences> sharedPreferences = activity.sharedPreferences;
                    if (sharedPreferences.get().getBoolean("prem_premium_purchased", false)) {
                        sharedPreferences = activity.sharedPreferences;
                        if (!sharedPreferences.get().getBoolean("pref_enable_show_image_anim", false)) {
                            ((KenBurnsView) activity._$_findCachedViewById(R.id.show_image)).setPaused(true);
                        }
                    } else {
                        ((KenBurnsView) activity._$_findCachedViewById(R.id.show_image)).setPaused(true);
                    }

                    TextView description = (ExpandableTextView) activity._$_findCachedViewById(R.id.description);
                    description.setText(show.getSummary());

                    // Example: premiered "2011-04-17", status "Running" and network "Net" give
                    // "2011 - Running | Net". With no premiere date the header is "Running | Net",
                    // and a status of "To Be Determined" is shortened to "TBD".
                    TextView headerText = (TextView) activity._$_findCachedViewById(R.id.title_header);
                    StringBuilder headerBuilder = new StringBuilder();
                    String premiered2;
                    if (show.getPremiered() != null) {
                        String premiered = show.getPremiered();
                        if (premiered.length() > 0) {
                            LocalDate premiere = LocalDate.parse(show.getPremiered(), DateTimeFormatter.ISO_LOCAL_DATE);
                            premiered2 = premiere.format(DateTimeFormatter.ofPattern("yyyy")) + " - "
                                    + StringsKt.replace(show.getStatus(), "To Be Determined", "TBD", false);
                        } else {
                            premiered2 = StringsKt.replace(show.getStatus(), "To Be Determined", "TBD", false);
                        }
                    } else {
                        premiered2 = StringsKt.replace(show.getStatus(), "To Be Determined", "TBD", false);
                    }

                    headerText.setText(headerBuilder.append(premiered2).append(" | ").append(show.getNetwork()).toString());
                    // break setupLinks skips everything to the end of the block, including the
                    // link listeners, the second view_item event and the season list.
                    setupLinks: {
                        ImageView officialSiteView;
                        if (show.getOfficialSite() != null) {
                            if (officialSite == null) {
                                break setupLinks;
                            }
                            // A non-empty site gets a click listener. An empty or missing site
                            // hides the icon.
                            if (officialSite.length() > 0) {
                                ((ImageView) activity._$_findCachedViewById(R.id.offical_site))
                                        .setOnClickListener(new ClickListener(0, activity, show));
                            } else {
                                officialSiteView = (ImageView) activity._$_findCachedViewById(R.id.offical_site);
                                officialSiteView.setVisibility(View.GONE);
                            }
                        } else {
                            officialSiteView = (ImageView) activity._$_findCachedViewById(R.id.offical_site);
                            officialSiteView.setVisibility(View.GONE);
                        }
                        ((ImageView) activity._$_findCachedViewById(R.id.you_tube)).setOnClickListener(new ClickListener(1, activity, show));
                        ((ImageView) activity._$_findCachedViewById(R.id.share_link)).setOnClickListener(new ClickListener(2, activity, show));
                        FirebaseAnalytics linkAnalytics = activity.firebaseAnalytics;
                        String linkShowId = String.valueOf(show.getShowId());
                        String linkShowName = show.getName();
                        Bundle linkBundle = FragmentHelper.newBundleWithPairs("item_id", linkShowId, "item_name", linkShowName);
                        linkBundle.putString("item_category", "show");
                        linkAnalytics.logEvent("view_item", linkBundle);
                        // Discover mode builds no season list, so the content counts as shown
                        // straight away.
                        if (activity.isDiscover) {
                            activity.contentShown = true;
                        } else {
                            RealmList<Episode2> episodeList = show.getEpisodes();
                            // The LinkedHashMap keeps seasons in the order their first episode
                            // appears, each holding its episodes in list order.
                            LinkedHashMap seasons = new LinkedHashMap<>();
                            for (Episode2 episode : episodeList) {
                                episode.spacer = false;
                                app.data.model.Episode2.isEpisodeWatched(episode.getId());
                                ArrayList seasonEpisodes = (ArrayList) seasons.get(episode.getSeason());
                                if (seasonEpisodes == null) {
                                    seasonEpisodes = new ArrayList<>();
                                    seasons.put(episode.getSeason(), seasonEpisodes);
                                }
                                seasonEpisodes.add(episode);
                            }

                            ArrayList seasonsList = new ArrayList<>();
                            for (Map.Entry entry : (Set<Map.Entry>) seasons.entrySet()) {
                                int seasonNum = ((Number) entry.getKey()).intValue();
                                int detailsShowId = activity.showId;
                                String seasonFormat = activity.getString(R.string.season_space);
                                // The season number is formatted into the season_space string
                                // resource to make the row title.
                                String seasonTitle = String.format(seasonFormat, Arrays.copyOf(new Object[]{entry.getKey()}, 1));
                                int color = activity.seasonColor;
                                List episodes = (List) entry.getValue();
                                SeasonData seasonData = new SeasonData(seasonNum, detailsShowId, seasonTitle, color, episodes);
                                // Spacers are inserted into the same ArrayList object that was
                                // passed to SeasonData as its episodes.
                                ListIterator iter = ((ArrayList) entry.getValue()).listIterator();
                                Episode2 previousEpisode = null;
                                while (iter.hasNext()) {
                                    Episode2 currentEpisode = (Episode2) iter.next();
                                    // Only neighbours with non-empty airstamps are compared. A
                                    // spacer never becomes previousEpisode, because the iterator
                                    // steps past it.
                                    if (previousEpisode != null && previousEpisode.getAirstamp().length() > 0
                                            && currentEpisode.getAirstamp().length() > 0) {
                                        String prevDate = previousEpisode.getAirstamp();
                                        String currDate = currentEpisode.getAirstamp();
                                        // Insert a break item between episodes that aired more than 30 days apart
                                        if (ChronoUnit.DAYS.between(LocalDateTime.parse(prevDate, DateTimeFormatter.ISO_OFFSET_DATE_TIME),
                                                LocalDateTime.parse(currDate, DateTimeFormatter.ISO_OFFSET_DATE_TIME)) > 30) {
                                            // The airstamps are parsed as ISO offset date-times
                                            // but compared as LocalDateTime, so the offsets are
                                            // dropped. Example: 2020-01-01 and 2020-02-15 are 45
                                            // days apart, so a spacer goes between them; a gap of
                                            // exactly 30 days adds none.
                                            Episode2 blankEpisode = new Episode2(0, 0, null, null, 0, 0, null, 0, null, null,
                                                    null, 0, false, false, 16383);
                                            blankEpisode.number = Integer.parseInt("1");
                                            blankEpisode.airstamp = "";
                                            blankEpisode.spacer = true;
                                            // previous() steps back over the current episode,
                                            // add() puts the spacer before it, and next() returns
                                            // the current episode again, so the loop resumes after
                                            // it. Example: [E1, E2] becomes [E1, spacer, E2].
                                            iter.previous();
                                            iter.add(blankEpisode);
                                            iter.next();
                                        }
                                    }
                                    previousEpisode = currentEpisode;
                                }
                                seasonsList.add(seasonData);
                            }

                            // Reversed so the season that appeared last comes first; index 0 is
                            // the one expanded below.
                            Collections.reverse(seasonsList);

                            GroupAdapter groupAdapter = new GroupAdapter<>();
                            int seasonCount = seasonsList.size();
                            int season = 0;
                            while (season < seasonCount) {
                                SeasonData seasonData = (SeasonData) seasonsList.get(season);
                                // Every season row shares the activity's Realm,
                                // compositeDisposable and analytics instance.
                                SeasonItem seasonItem = new SeasonItem(activity.realm, activity.tvMazeUser,
                                        activity.compositeDisposable, activity.firebaseAnalytics, seasonData);
                                // Only the newest season starts expanded
                                ExpandableGroup seasonGroup = new ExpandableGroup(seasonItem, season == 0);
                                ArrayList episodeItems = new ArrayList<>();
                                for (Episode2 seasonEpisode : ((SeasonData) seasonsList.get(season)).episodes) {
                                    // Spacers become SeasonBreakItem rows; all other episodes
                                    // become EpisodeItem rows.
                                    if (seasonEpisode.spacer) {
                                        episodeItems.add(new SeasonBreakItem(seasonEpisode, activity.tvMazeUser,
                                                activity.compositeDisposable, activity.firebaseAnalytics));
                                        continue;
                                    }
                                    episodeItems.add(new EpisodeItem(seasonEpisode, activity.tvMazeUser,
                                            activity.compositeDisposable, activity.firebaseAnalytics));
                                }
                                Section episodeSection = new Section();
                                episodeSection.addAll(episodeItems);
                                // When the group is expanded, the new rows are announced from the
                                // group's count before the section; collapsed, they stay hidden.
                                seasonGroup.add(episodeSection);
                                groupAdapter.add(seasonGroup);
                                season++;
                            }

                            RecyclerView seasonRecycler = (RecyclerView) activity._$_findCachedViewById(R.id.season_recycler);
                            seasonRecycler.setAdapter(groupAdapter);
                            Context context = seasonRecycler.getContext();
                            seasonRecycler.setLayoutManager(new LinearLayoutManager(context));
                            // The content counts as shown only after the adapter and layout
                            // manager are attached, which turns on the button animation.
                            activity.contentShown = true;
                        }
                    }

                    // The summary card appears only in discover mode with at least one episode, so
                    // the get(0) and get(size - 1) calls below have an element.
                    if (activity.isDiscover && !show.getEpisodes().isEmpty()) {
                        FrameLayout episodeInfo = (MaterialCardView) activity._$_findCachedViewById(R.id.episode_info);
                        episodeInfo.setVisibility(View.VISIBLE);
                        MaterialCardView episodeInfoCard = (MaterialCardView) activity._$_findCachedViewById(R.id.episode_info);
                        episodeInfoCard.setStrokeColor(activity.seasonColor);
                        TextView totalEpisodes = (TextView) activity._$_findCachedViewById(R.id.total_episodes);
                        totalEpisodes.setText(activity.getString(R.string.details_total_episodes,
                                Integer.valueOf(show.getEpisodes().size())));
                        TextView totalSeasons = (TextView) activity._$_findCachedViewById(R.id.total_seasons);
                        Object[] seasonArgs = new Object[1];
                        // The season figure is the last episode's season number, not a count of
                        // distinct seasons. For example, a list ending in season 5 shows 5.
                        Episode2 lastEpisode = (Episode2) show.getEpisodes().get(show.getEpisodes().size() - 1);
                        seasonArgs[0] = lastEpisode != null ? lastEpisode.getSeason() : 0;
                        totalSeasons.setText(activity.getString(R.string.details_total_seasons, seasonArgs));
                        TextView totalEpisodeTime = (TextView) activity._$_findCachedViewById(R.id.total_episode_time);
                        Object[] episodeTimeArgs = new Object[1];
                        // Total episode time multiplies the first episode's runtime by the episode
                        // count: 10 episodes with a first runtime of 45 pass 450 to
                        // DateUtils.formatRuntime. total_show_time receives the first runtime
                        // alone.
                        int size = show.getEpisodes().size();
                        Episode2 firstEpisode = (Episode2) show.getEpisodes().get(0);
                        if (firstEpisode != null) {
                            episodeTimeArgs[0] = DateUtils.formatRuntime(firstEpisode.getRuntime() * size, activity);
                            totalEpisodeTime.setText(activity.getString(R.string.details_total_episode_time, episodeTimeArgs));
                            TextView totalShowTime = (TextView) activity._$_findCachedViewById(R.id.total_show_time);
                            Object[] showTimeArgs = new Object[1];
                            Episode2 runtimeEpisode = (Episode2) show.getEpisodes().get(0);
                            if (runtimeEpisode != null) {
                                showTimeArgs[0] = DateUtils.formatRuntime(runtimeEpisode.getRuntime(), activity);
                                totalShowTime.setText(activity.getString(R.string.details_total_show_time, showTimeArgs));
                            }
                        }
                    }

                    // The overflow menu listener is set on every successful show result, in
                    // discover mode too.
                    ImageView overflowMenu = (ImageView) activity._$_findCachedViewById(R.id.overflow_menu);
                    FirebaseAnalytics menuAnalytics = activity.firebaseAnalytics;
                    overflowMenu.setOnClickListener(new UserListMenuClickListener(activity, show, menuAnalytics));
                }
            }
        }
    }
}
