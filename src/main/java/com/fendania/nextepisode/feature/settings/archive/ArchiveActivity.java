/*
 * Shows the archived shows in a RecyclerView with a linear layout manager and an ArchiveAdapter.
 * It also styles the title text and a background colour and passes them to the object returned by
 * y(). At the end it observes ArchiveViewModel.archivedShows with a ShowsObserver. The view model
 * is created lazily through ViewModelLazy, so it is only built by that final getValue call in
 * onCreate.
 */
package com.fendania.nextepisode.feature.settings.archive;

import reflect.Reflection;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.f_2;
import com.fendania.nextepisode.R;

import base.ActivityProvider;
import base.BaseActivity;
import base.BindingInitializer;
import base.ExtrasProvider;

import databinding.ArchiveBinding;

import extensions.Extensions;

import observers.ShowsObserver;

import listeners.ArchiveDecoration;

import delegates.Lazy;

import archiveui.ArchiveAdapter;

public final class ArchiveActivity extends BaseActivity {

    public static final int INITIAL_STATE = 0;

    public final Lazy bindingLazy = Extensions.lazy(3, new BindingInitializer(this, 7));
    /**
     * ViewModelLazy takes the view-model class, a store producer, a factory producer and an extras
     * producer, in that order. The two ActivityProvider instances fill the first two roles and
     * ExtrasProvider supplies the extras.
     */
    public final Lazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ArchiveViewModel.class), new ActivityProvider(this, 11), new ActivityProvider(this, 10), new ExtrasProvider(null, this, 5));

    public ArchiveActivity() {
        super(6);
    }

    public final ArchiveBinding getBinding() {
        return (ArchiveBinding) bindingLazy.getValue();
    }

    public final ArchiveAdapter adapter = new ArchiveAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().root);

        f_2 actionBar = y();
        // Title and colour are applied only when y() returns non-null; the list is set up either
        // way.
        if (actionBar != null) {
            String titleText = getString(R.string.archive);
            SpannableString titleSS = new SpannableString(titleText);
            String typeface = getString(R.string.roboto_light);
            // The span runs from 0 to the full length, so the whole title gets the typeface;
            // exclusive ends keep text inserted at either edge out of the span.
            titleSS.setSpan(new TypefaceSpan(typeface), 0, titleSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionBar.Q(titleSS);

            actionBar.O(0f);

            int primary = ContextCompat.getColor(this, R.color.colorPrimary);
            actionBar.L(new ColorDrawable(primary));
        }

        RecyclerView recyclerview = getBinding().recyclerView;

        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(recyclerview.getContext()));

        ArchiveDecoration decoration = new ArchiveDecoration();
        recyclerview.addOnItemTouchListener(decoration);

        // PREVENT_WHEN_EMPTY holds back saved scroll state until the adapter has items, because
        // the list arrives later through the observer.
        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        recyclerview.setAdapter(adapter);

        ((ArchiveViewModel) viewModel.getValue()).archivedShows.observe(this, new ShowsObserver(this, 17));
    }
}
