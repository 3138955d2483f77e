/*
 * Shows one person's details and the shows they are credited in. onCreate reads the person_id and
 * cast_image extras and starts two requests through PersonViewModel, one for the person and one
 * for the credits. It adds their disposables to the view model's CompositeDisposable and observes
 * personState and creditsState through observer classes that receive this activity. handlePerson
 * fills the header views from a Person, and handleCredits puts a list of shows into a horizontal
 * recycler view. The enter transition is postponed, and person_image is loaded with rounded
 * corners and a PostponedTransitionListener.
 */
package com.fendania.nextepisode.feature.person;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelLazy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fendania.nextepisode.R;
import com.fendania.nextepisode.network.models.tvmaze.shows.Image;
import com.fendania.nextepisode.network.models.tvmaze.shows.Person;

import app.show.cache.EpisodeLookupFunction;
import app.show.cache.ShowLookupFunction;
import app.show.cache.TvMazeClient;
import app.show.cache.TvMazeServiceHolder;
import app.show.cache.UniqueShowMapper;
import core.result.Resource;
import com.jalravia.app.feature.person.PersonActivityBase;
import com.jalravia.app.feature.person.PersonActivityInfoObserver;
import com.jalravia.app.feature.person.PersonActivityShowsObserver;
import com.jalravia.app.feature.person.PersonChannelClickListener;
import com.jalravia.app.feature.person.PersonInfoConsumer;
import com.jalravia.app.feature.person.PersonShowsConsumer;
import com.jalravia.app.feature.person.PersonWebsiteClickListener;
import com.jalravia.app.feature.person.PostponedTransitionListener;
import com.jalravia.app.feature.person.ShowDiscoverAdapter;

import android.graphics.drawable.Drawable;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import unnamed.ThrowableConsumer;
import unnamed.ViewModelFactoryProvider;
import unnamed.ViewModelStoreSupplier;

public final class PersonActivity extends PersonActivityBase {

    /**
     * Created lazily on the first getValue() in onCreate; later getValue() calls return the same
     * PersonViewModel, so both requests share one view model and one CompositeDisposable.
     */
    public final Lazy viewModel$delegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(PersonViewModel.class), new ViewModelStoreSupplier(6, this), new ViewModelFactoryProvider(6, this));
    /**
     * Set from the person_id extra in onCreate, or an empty string when the extra is absent. It is
     * used as the request argument and as the transition name of person_image.
     */
    public String personId;
    /**
     * Set from the cast_image extra, or an empty string, and passed to Glide as the load model for
     * person_image.
     */
    public String personImage;
    public FirebaseAnalytics analytics;
    /**
     * Id-to-view cache used by getCachedView, created on first use.
     */
    public HashMap viewCache;

    /**
     * Created in onCreate. handleCredits throws UninitializedPropertyAccessException, reported
     * under the name showAdapter, if it is still null.
     */
    public ShowDiscoverAdapter personAdapter;

    /**
     * A null resource is ignored. Ordinal 0 with a list replaces the adapter items and reattaches
     * personAdapter to person_recyclerview; a null list changes nothing. Ordinal 1 reports to
     * Crashlytics, and any other ordinal throws NoWhenBranchMatchedException.
     */
    public static final void handleCredits(PersonActivity personActivity, Resource resource) {
        if (personActivity == null) {
            throw null;
        }
        if (resource != null) {
            int ordinal = resource.status.ordinal();
            if (ordinal == 0) {
                List list = (List) resource.data;
                if (list != null) {
                    ShowDiscoverAdapter showDiscoverAdapter = personActivity.personAdapter;
                    if (showDiscoverAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("showAdapter");
                        throw null;
                    }
                    // Replaces the adapter's whole list and rebinds every row; a result of 3 shows
                    // after an earlier one of 10 leaves exactly 3.
                    showDiscoverAdapter.shows.clear();
                    showDiscoverAdapter.shows.addAll(list);
                    showDiscoverAdapter.notifyDataSetChanged();
                    // The adapter is set on person_recyclerview on each successful result, not in
                    // onCreate, so the list has no adapter until the first credits arrive.
                    RecyclerView findViewById = (RecyclerView) personActivity.getCachedView(R.id.person_recyclerview);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "person_recyclerview");
                    ShowDiscoverAdapter showDiscoverAdapter2 = personActivity.personAdapter;
                    if (showDiscoverAdapter2 != null) {
                        findViewById.setAdapter(showDiscoverAdapter2);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("showAdapter");
                        throw null;
                    }
                }
            } else if (ordinal == 1) {
                // A failure without a Throwable is still recorded, using a generic Throwable, so
                // every status-1 result leaves a Crashlytics entry; the views are not changed.
                if (resource.error != null) {
                    FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
                    Intrinsics.checkNotNullExpressionValue(instance, "FirebaseCrashlytics.getInstance()");
                    instance.recordException(resource.error);
                } else {
                    FirebaseCrashlytics instance2 = FirebaseCrashlytics.getInstance();
                    Intrinsics.checkNotNullExpressionValue(instance2, "FirebaseCrashlytics.getInstance()");
                    instance2.recordException(new Throwable("PersonAcivity, UnkownErorr Line 79"));
                }
            } else {
                throw new NoWhenBranchMatchedException();
            }
        }
    }

    /**
     * Handles statuses and errors the same way as handleCredits. On ordinal 0 with a
     * non-null Person, it fills the header views and sets the two link click listeners.
     */
    public static final void handlePerson(PersonActivity personActivity, Resource resource) {
        if (personActivity == null) {
            throw null;
        }
        if (resource != null) {
            int ordinal = resource.status.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                if (resource.error != null) {
                    FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
                    Intrinsics.checkNotNullExpressionValue(instance, "FirebaseCrashlytics.getInstance()");
                    instance.recordException(resource.error);
                } else {
                    FirebaseCrashlytics instance2 = FirebaseCrashlytics.getInstance();
                    Intrinsics.checkNotNullExpressionValue(instance2, "FirebaseCrashlytics.getInstance()");
                    instance2.recordException(new Throwable("PersonAcivity, UnkownErorr Line 135"));
                }
            } else {
                // Status 0 with a null Person leaves every header view as it was.
                Person person = (Person) resource.data;
                if (person != null) {
                    // Glide is bound to this activity, and a person without an image passes a null
                    // model.
                    RequestManager requests = Glide.with(personActivity);
                    Image image = person.getImage();
                    requests.load(image != null ? image.getOriginalImage() : null).centerCrop()
                            .into((ImageView) personActivity.getCachedView(R.id.actor_image));
                    // Name, birthday and gender are set straight from the Person's getters with no
                    // fallback text.
                    TextView textView = (TextView) personActivity.getCachedView(R.id.person_name);
                    Intrinsics.checkNotNullExpressionValue(textView, "person_name");
                    textView.setText(person.getName());
                    // A missing country shows "-" instead of a name.
                    if (person.getCountry() != null) {
                        TextView textView2 = (TextView) personActivity.getCachedView(R.id.birth_place);
                        Intrinsics.checkNotNullExpressionValue(textView2, "birth_place");
                        textView2.setText(person.getCountry().getName());
                    } else {
                        TextView textView3 = (TextView) personActivity.getCachedView(R.id.birth_place);
                        Intrinsics.checkNotNullExpressionValue(textView3, "birth_place");
                        textView3.setText("-");
                    }
                    TextView textView4 = (TextView) personActivity.getCachedView(R.id.birth_date);
                    Intrinsics.checkNotNullExpressionValue(textView4, "birth_date");
                    textView4.setText(person.getPrettyBirthday());
                    // When getPrettyDeathday() returns "-", death_date is hidden rather than
                    // showing the dash; any other value is set as its text.
                    if (Intrinsics.areEqual(person.getPrettyDeathday(), "-")) {
                        TextView textView5 = (TextView) personActivity.getCachedView(R.id.death_date);
                        Intrinsics.checkNotNullExpressionValue(textView5, "death_date");
                        textView5.setVisibility(View.GONE);
                    } else {
                        TextView textView6 = (TextView) personActivity.getCachedView(R.id.death_date);
                        Intrinsics.checkNotNullExpressionValue(textView6, "death_date");
                        textView6.setText(person.getPrettyDeathday());
                    }
                    TextView textView7 = (TextView) personActivity.getCachedView(R.id.gender);
                    Intrinsics.checkNotNullExpressionValue(textView7, "gender");
                    textView7.setText(person.getGender());
                    ((ImageView) personActivity.getCachedView(R.id.share_link)).setOnClickListener(new PersonChannelClickListener(person, personActivity, resource));
                    ((ImageView) personActivity.getCachedView(R.id.external_link)).setOnClickListener(new PersonWebsiteClickListener(person, personActivity, resource));
                }
            }
        }
    }

    public PersonActivity() {
        super(R.layout.activity_person);
    }

    /**
     * Uses the activity's findViewById directly. A null result is stored but reads back as null,
     * so that id is searched again on the next call.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
        Intrinsics.checkNotNullExpressionValue(instance, "FirebaseAnalytics.getInstance(this)");
        analytics = instance;

        // The adapter is created before any request starts, so handleCredits finds it when results
        // arrive.
        personAdapter = new ShowDiscoverAdapter(this);

        // Holds the enter transition until it is started again; the person_image load at the end
        // of this method carries a PostponedTransitionListener.
        postponeEnterTransition();

        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.person_recyclerview);
        recyclerView.setHasFixedSize(true);
        Context context = recyclerView.getContext();

        // One span with orientation 0 (GridLayoutManager.HORIZONTAL), not reversed, gives a single
        // horizontally scrolling row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1, 0, false));

        Intent intent = getIntent();
        // Without an intent or extras, no request is made, nothing is observed and no image is
        // loaded.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // A missing person_id becomes an empty string, and the requests below still run
                // with it.
                String string = extras.getString("person_id", "");
                Intrinsics.checkNotNullExpressionValue(string, "bundle.getString(PERSON_ID, \"\")");
                this.personId = string;

                PersonViewModel personViewModel = (PersonViewModel) this.viewModel$delegate.getValue();
                String str = this.personId;
                if (str == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("personId");
                    throw null;
                }
                // A null repository or disposable container throws before anything is subscribed.
                TvMazeClient personRepo = personViewModel.personRepo;
                if (personRepo == null) {
                    throw null;
                }
                // EpisodeLookupFunction turns a one-item Observable of the id into the person
                // request.
                Observable personRequest = Observable.just(str).flatMapSingle(new EpisodeLookupFunction<>(personRepo, str));
                Intrinsics.checkNotNullExpressionValue(personRequest, "Observable.just(personId\u2026ice.getPerson(personId) }");
                // Observed on schedulers.io (the state is posted). The disposable is held by the view
                // model, not by this activity, so it is cleared when the view model's onCleared()
                // runs.
                Disposable personDisposable = personRequest.observeOn(personViewModel.schedulers.io)
                        .subscribe(new PersonInfoConsumer<>(personViewModel), new ThrowableConsumer<>(4, personViewModel));
                Intrinsics.checkNotNullExpressionValue(personDisposable, "getPersonRepo.get(person\u2026          }\n            )");
                CompositeDisposable personDisposables = personViewModel.compositeDisposable;
                if (personDisposables == null) {
                    Intrinsics.checkNotNullParameter(personDisposables, "compositeDisposable");
                    throw null;
                }
                personDisposables.add(personDisposable);
                // The observer is added after the request starts. LiveData keeps the latest value,
                // so a result set before the activity is started is still delivered once it is.
                personViewModel.personState.observe(this, new PersonActivityInfoObserver<>(this));

                PersonViewModel personViewModel2 = (PersonViewModel) this.viewModel$delegate.getValue();
                String str2 = this.personId;
                if (str2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("personId");
                    throw null;
                }
                TvMazeServiceHolder creditsRepo = personViewModel2.personCreditsRepo;
                if (creditsRepo == null) {
                    throw null;
                }
                // The credits follow the same pattern, with the result passed through
                // UniqueShowMapper and the disposable held by the same view model.
                Observable creditsRequest = Observable.just(str2).flatMapSingle(new ShowLookupFunction<>(creditsRepo, str2)).map(UniqueShowMapper.INSTANCE);
                Intrinsics.checkNotNullExpressionValue(creditsRequest, "Observable.just(personId\u2026m.show.id }\n            }");
                Disposable creditsDisposable = creditsRequest.observeOn(personViewModel2.schedulers.io)
                        .subscribe(new PersonShowsConsumer<>(personViewModel2), new ThrowableConsumer<>(3, personViewModel2));
                Intrinsics.checkNotNullExpressionValue(creditsDisposable, "getPersonCreditsRepo.get\u2026          }\n            )");
                CompositeDisposable creditsDisposables = personViewModel2.compositeDisposable;
                if (creditsDisposables == null) {
                    Intrinsics.checkNotNullParameter(creditsDisposables, "compositeDisposable");
                    throw null;
                }
                creditsDisposables.add(creditsDisposable);
                personViewModel2.creditsState.observe(this, new PersonActivityShowsObserver<>(this));

                // A missing cast_image becomes an empty string, which is still passed to Glide as
                // the model.
                String string2 = extras.getString("cast_image", "");
                Intrinsics.checkNotNullExpressionValue(string2, "bundle.getString(CAST_IMAGE, \"\")");
                this.personImage = string2;
                ImageView imageView = (ImageView) getCachedView(R.id.person_image);
                Intrinsics.checkNotNullExpressionValue(imageView, "person_image");
                String str3 = this.personId;
                if (str3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("personId");
                    throw null;
                }
                // Shared-element transitions match views by transition name, so person_image takes
                // personId as its name.
                imageView.setTransitionName(str3);
                RequestManager requestManager = Glide.with(this);
                String str4 = this.personImage;
                if (str4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("personImage");
                    throw null;
                }
                // Set the image url as the model to load
                RequestBuilder<Drawable> builder = requestManager.asDrawable().load(str4);
                // xdpi is the screen's physical horizontal dots per inch, so the radius follows
                // the physical density rather than DisplayMetrics.density.
                Resources resources = getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
                // Corner radius of 8dp converted to pixels
                float radiusPx = resources.getDisplayMetrics().xdpi / 160 * 8;
                // Math.round would turn NaN into 0, so NaN is rejected explicitly.
                if (Float.isNaN(radiusPx)) {
                    throw new IllegalArgumentException("Cannot round NaN value.");
                }
                // For example, xdpi 320 gives 320 / 160 * 8 = 16.0, rounded to 16 px. A value that
                // rounds to 0 or below uses 4 px, since Glide's RoundedCorners requires a radius
                // above 0.
                int round = Math.round(radiusPx);
                int radius = round > 0 ? round : 4;
                RequestBuilder<Drawable> options = builder.transform(new RoundedCorners(radius));
                if (options == null) {
                    throw null;
                }
                // dontAnimate turns off Glide's transition animation for this load.
                RequestBuilder<Drawable> request = options.dontAnimate();
                PostponedTransitionListener listener = new PostponedTransitionListener(this);
                request.listener(listener);
                request.into((ImageView) getCachedView(R.id.person_image));
            }
        }
    }
}
