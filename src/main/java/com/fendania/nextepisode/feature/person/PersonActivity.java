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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.R;
import com.fendania.nextepisode.network.models.tvmaze.shows.Image;
import com.fendania.nextepisode.network.models.tvmaze.shows.Person;

import app.di.TypedRequestBuilder;
import app.di.TypedRequestManager;
import app.tv.core.data.repository.CreditsLookupFunction;
import app.tv.core.data.repository.PersonLookupFunction;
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

import j0.q.c0;

import java.util.HashMap;
import java.util.List;

import app.request.r;
import app.request.t;
import k0.b.a.y.z.d.o0_2;
import k0.b.a.y.z.d.v;
import k0.b.a.y.z.h.o;
import k0.d.c.h;

import n0.a.a.b.e;
import n0.a.a.c.b;

import p0.c;
import p0.d;
import p0.q.b.g;
import p0.q.b.m;

import unnamed.ThrowableConsumer;
import unnamed.ViewModelFactoryProvider;
import unnamed.ViewModelStoreSupplier;

public final class PersonActivity extends PersonActivityBase {

    public final c viewModel$delegate = new c0<>(m.a(PersonViewModel.class), new ViewModelStoreSupplier(6, this), new ViewModelFactoryProvider(6, this));
    public String personId;
    public String personImage;
    public FirebaseAnalytics analytics;
    public HashMap viewCache;

    public ShowDiscoverAdapter personAdapter;

    /**
     * A null resource is ignored. Ordinal 0 with a list replaces the adapter items and reattaches
     * personAdapter to person_recyclerview; a null list changes nothing. Ordinal 1 reports through
     * the component fetched from h.c(), and any other ordinal throws d.
     */
    public static final void access$handleCredits(PersonActivity personActivity, Resource resource) {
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
                        g.h("showAdapter");
                        throw null;
                    }
                    showDiscoverAdapter.items.clear();
                    showDiscoverAdapter.items.addAll(list);
                    showDiscoverAdapter.a_3.b();
                    RecyclerView findViewById = (RecyclerView) personActivity.getCachedView(R.id.person_recyclerview);
                    g.b(findViewById, "person_recyclerview");
                    ShowDiscoverAdapter showDiscoverAdapter2 = personActivity.personAdapter;
                    if (showDiscoverAdapter2 != null) {
                        findViewById.setAdapter(showDiscoverAdapter2);
                    } else {
                        g.h("showAdapter");
                        throw null;
                    }
                }
            } else if (ordinal == 1) {
                // A generic Throwable is reported when the resource carries no error, so every
                // failure still leaves a record.
                if (resource.error != null) {
                    h app = h.c();
                    app.a();
                    k0.d.c.n.d instance = app.d_2.a(k0.d.c.n.d.class);
                    if (instance == null) {
                        throw new NullPointerException("FirebaseCrashlytics component is not present.");
                    }
                    g.b(instance, "FirebaseCrashlytics.getInstance()");
                    instance.b(resource.error);
                } else {
                    h app2 = h.c();
                    app2.a();
                    k0.d.c.n.d instance2 = app2.d_2.a(k0.d.c.n.d.class);
                    if (instance2 == null) {
                        throw new NullPointerException("FirebaseCrashlytics component is not present.");
                    }
                    g.b(instance2, "FirebaseCrashlytics.getInstance()");
                    instance2.b(new Throwable("PersonAcivity, UnkownErorr Line 79"));
                }
            } else {
                throw new d();
            }
        }
    }

    /**
     * Handles statuses and errors the same way as access$handleCredits. On ordinal 0 with a
     * non-null Person, it fills the header views and sets the two link click listeners.
     */
    public static final void access$handlePerson(PersonActivity personActivity, Resource resource) {
        if (personActivity == null) {
            throw null;
        }
        if (resource != null) {
            int ordinal = resource.status.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new d();
                }
                if (resource.error != null) {
                    h app = h.c();
                    app.a();
                    k0.d.c.n.d instance = app.d_2.a(k0.d.c.n.d.class);
                    if (instance == null) {
                        throw new NullPointerException("FirebaseCrashlytics component is not present.");
                    }
                    g.b(instance, "FirebaseCrashlytics.getInstance()");
                    instance.b(resource.error);
                } else {
                    h app2 = h.c();
                    app2.a();
                    k0.d.c.n.d instance2 = app2.d_2.a(k0.d.c.n.d.class);
                    if (instance2 == null) {
                        throw new NullPointerException("FirebaseCrashlytics component is not present.");
                    }
                    g.b(instance2, "FirebaseCrashlytics.getInstance()");
                    instance2.b(new Throwable("PersonAcivity, UnkownErorr Line 135"));
                }
            } else {
                Person person = (Person) resource.data;
                if (person != null) {
                    TypedRequestManager requests = (TypedRequestManager) k0.b.a.d.c(personActivity).g(personActivity);
                    // The image is optional. Without one, null is passed as the load model.
                    Image image = person.getImage();
                    ((TypedRequestBuilder) requests.s(image != null ? image.getOriginalImage() : null).y(v.c, new k0.b.a.y.z.d.i()))
                            .F((ImageView) personActivity.getCachedView(R.id.actor_image));
                    TextView textView = (TextView) personActivity.getCachedView(R.id.person_name);
                    g.b(textView, "person_name");
                    textView.setText(person.getName());
                    // "-" stands in for a missing country, the same placeholder that is checked
                    // for the death date below.
                    if (person.getCountry() != null) {
                        TextView textView2 = (TextView) personActivity.getCachedView(R.id.birth_place);
                        g.b(textView2, "birth_place");
                        textView2.setText(person.getCountry().getName());
                    } else {
                        TextView textView3 = (TextView) personActivity.getCachedView(R.id.birth_place);
                        g.b(textView3, "birth_place");
                        textView3.setText("-");
                    }
                    TextView textView4 = (TextView) personActivity.getCachedView(R.id.birth_date);
                    g.b(textView4, "birth_date");
                    textView4.setText(person.getPrettyBirthday());
                    // When getPrettyDeathday() returns "-", death_date is hidden instead of
                    // showing the placeholder.
                    if (g.a(person.getPrettyDeathday(), "-")) {
                        TextView textView5 = (TextView) personActivity.getCachedView(R.id.death_date);
                        g.b(textView5, "death_date");
                        textView5.setVisibility(8);
                    } else {
                        TextView textView6 = (TextView) personActivity.getCachedView(R.id.death_date);
                        g.b(textView6, "death_date");
                        textView6.setText(person.getPrettyDeathday());
                    }
                    TextView textView7 = (TextView) personActivity.getCachedView(R.id.gender);
                    g.b(textView7, "gender");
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
     * Same lazy id-to-View cache as findLocalView in ShowDiscoverFragment. It looks up directly on
     * the activity and has no null-root check.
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
        g.b(instance, "FirebaseAnalytics.getInstance(this)");
        analytics = instance;

        personAdapter = new ShowDiscoverAdapter(this);

        // A postponed enter transition stays paused until startPostponedEnterTransition is called.
        // PostponedTransitionListener, which is attached to the person_image request at the end of
        // onCreate, is given this activity.
        postponeEnterTransition();

        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.person_recyclerview);
        recyclerView.setHasFixedSize(true);
        Context context = recyclerView.getContext();

        // One span, orientation 0 (horizontal), not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1, 0, false));

        Intent intent = getIntent();
        // Without an intent or extras, nothing is requested and no observer is registered.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // A missing id becomes "", which is still passed to both requests.
                String string = extras.getString("person_id", "");
                g.b(string, "bundle.getString(PERSON_ID, \"\")");
                this.personId = string;

                PersonViewModel personViewModel = (PersonViewModel) this.viewModel$delegate.getValue();
                String str = this.personId;
                if (str == null) {
                    g.h("personId");
                    throw null;
                }
                TvMazeClient personRepo = personViewModel.personRepo;
                if (personRepo == null) {
                    throw null;
                }
                e personRequest = e.h(str).f(new PersonLookupFunction<>(personRepo, str));
                g.b(personRequest, "Observable.just(personId\u2026ice.getPerson(personId) }");
                // Subscribed on schedulers.io. The disposable is held by the view model, not by
                // this activity, so it is cleared when the view model's a() runs.
                b personDisposable = personRequest.j(personViewModel.schedulers.io)
                        .k(new PersonInfoConsumer<>(personViewModel), new ThrowableConsumer<>(4, personViewModel));
                g.b(personDisposable, "getPersonRepo.get(person\u2026          }\n            )");
                n0.a.a.c.a personDisposables = personViewModel.compositeDisposable;
                if (personDisposables == null) {
                    g.g("compositeDisposable");
                    throw null;
                }
                personDisposables.c(personDisposable);
                personViewModel.personState.f(this, new PersonActivityInfoObserver<>(this));

                PersonViewModel personViewModel2 = (PersonViewModel) this.viewModel$delegate.getValue();
                String str2 = this.personId;
                if (str2 == null) {
                    g.h("personId");
                    throw null;
                }
                TvMazeServiceHolder creditsRepo = personViewModel2.personCreditsRepo;
                if (creditsRepo == null) {
                    throw null;
                }
                // Same pattern as the person request, except UniqueShowMapper is applied to the
                // credits before they reach PersonShowsConsumer.
                e creditsRequest = e.h(str2).f(new CreditsLookupFunction<>(creditsRepo, str2)).i(UniqueShowMapper.INSTANCE);
                g.b(creditsRequest, "Observable.just(personId\u2026m.show.id }\n            }");
                b creditsDisposable = creditsRequest.j(personViewModel2.schedulers.io)
                        .k(new PersonShowsConsumer<>(personViewModel2), new ThrowableConsumer<>(3, personViewModel2));
                g.b(creditsDisposable, "getPersonCreditsRepo.get\u2026          }\n            )");
                n0.a.a.c.a creditsDisposables = personViewModel2.compositeDisposable;
                if (creditsDisposables == null) {
                    g.g("compositeDisposable");
                    throw null;
                }
                creditsDisposables.c(creditsDisposable);
                personViewModel2.creditsState.f(this, new PersonActivityShowsObserver<>(this));

                // Defaults to "" when the launching intent sent no image.
                String string2 = extras.getString("cast_image", "");
                g.b(string2, "bundle.getString(CAST_IMAGE, \"\")");
                this.personImage = string2;
                ImageView imageView = (ImageView) getCachedView(R.id.person_image);
                g.b(imageView, "person_image");
                String str3 = this.personId;
                if (str3 == null) {
                    g.h("personId");
                    throw null;
                }
                // Shared-element transitions pair views by transition name, so person_image is
                // tagged with personId.
                imageView.setTransitionName(str3);
                t requestManager = (TypedRequestManager) k0.b.a.d.c(this).g(this);
                String str4 = this.personImage;
                if (str4 == null) {
                    g.h("personImage");
                    throw null;
                }
                TypedRequestBuilder builder = (TypedRequestBuilder) requestManager.m();
                // Set the image url as the model to load
                builder.J = str4;
                builder.M = true;
                Object transformationKey = o0_2.c;
                Resources resources = getResources();
                g.b(resources, "context.resources");
                // Corner radius of 8dp converted to pixels
                float radiusPx = resources.getDisplayMetrics().xdpi / 160 * 8;
                // This is checked before rounding because Math.round(NaN) returns 0, which would
                // otherwise fall through to the fallback silently.
                if (Float.isNaN(radiusPx)) {
                    throw new IllegalArgumentException("Cannot round NaN value.");
                }
                int round = Math.round(radiusPx);
                // A non-positive result falls back to 4 px; for example, any xdpi below 10 rounds
                // to 0.
                int radius = round > 0 ? round : 4;
                k0.b.a.c0.a options = (TypedRequestBuilder) builder.x(new o0_2(radius), true);
                if (options == null) {
                    throw null;
                }
                r request = (TypedRequestBuilder) options.t(o.b_3, Boolean.TRUE);
                PostponedTransitionListener listener = new PostponedTransitionListener(this);
                request.K = null;
                request.B(listener);
                request.F((ImageView) getCachedView(R.id.person_image));
            }
        }
    }
}
