package com.fendania.nextepisode.feature.userlist

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import firebase.perf.FirebasePerformance
import com.fendania.nextepisode.R
import app.di.Refreshable
import app.data.model.ShowListRealm
import core.result.Resource
import com.fendania.nextepisode.core.result.Status
import app.ui.showlist.ShowListAdapter
import app.ui.sections.ShowListSections
import app.util.EpisodeSyncManager
import app.ui.ScrollTouchListener
import app.ui.UnreadBadgeDrawable
import io.reactivex.exceptions.CompositeException
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_show_list.*

@Suppress("CheckResult")
class ShowListFragment :
    HiltFragmentBase(R.layout.fragment_show_list),
    Refreshable {

    //region Dependencies

    /**
     * Adapter for the [RecyclerView] containing all of the shows.
     */
    lateinit var showListAdapter: ShowListAdapter

    val viewModel: ShowListViewModel by viewModels()

    /**
     * Manager of episode synchronization.
     */
    @Inject
    lateinit var episodeSyncManager: EpisodeSyncManager

    //endregion

    //region Fields

    /**
     * Collection that will contain anything that needs to be disposed of.
     *
     * @see onDestroyView
     */
    private val compositeDisposable = CompositeDisposable()

    //endregion

    //region Lifecycle

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() rather than dispose() keeps the container usable, so a recreated view can add
        // new subscriptions to it.
        compositeDisposable.clear()
    }

    //endregion

    //region Refreshable

    override fun refresh() {
        viewModel.loadUserList()
    }

    //endregion

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The badge is updated from the filter count only while the view exists, because the
        // observer is bound to the view's lifecycle.
        viewModel.filterCount.observe(viewLifecycleOwner) { filterCount ->
            updateFilterBadge(requireContext(), filterCount.toString(), menu)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //If we don't call [Trace.stop] trace data will not be sent.
        val trace = FirebasePerformance.startTrace("ShowListOnViewCreated")
        // The trace starts before the super call, so that call's work is counted in the measured
        // time.
        super.onViewCreated(view, savedInstanceState)

        //region Views
        viewModel.showsResult.observe(viewLifecycleOwner) { showsResult -> renderShows(showsResult) }

        showslist_recyclerview.apply {
            k0.d.a.b.e.t.d.p(this)
            setHasFixedSize(true)
            addOnItemTouchListener(ScrollTouchListener())
        }

        // The magic number is width in display pixels of each span.
        val spanCount =
            (requireContext().resources.displayMetrics.widthPixels / requireContext().resources.displayMetrics.density / 325).toInt()
                .coerceAtLeast(1)

        // Columns are whole multiples of 325 dp and never fewer than one. For example, 1080 px at
        // density 2.625 is about 411 dp, which gives 1 span, and 1600 px at density 2 is 800 dp,
        // which gives 2 spans.
        val layoutManager = GridLayoutManager(requireContext(), spanCount)

        showListAdapter = ShowListAdapter(
            sharedPreferences.get(),
            firebaseAnalytics,
            this,
        )

        layoutManager.spanSizeLookup = ShowListSpanSizeLookup(this)

        showslist_recyclerview.layoutManager = layoutManager
        // Saved scroll state is held back until the adapter has items, so it is not lost before
        // setModel runs.
        showListAdapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        showslist_recyclerview.adapter = showListAdapter
        //endregion

        trace.stop()
    }

    //region View states

    private fun renderShows(resource: Resource<ShowListSections>) = when (resource.status) {
        Status.SUCCESS -> resource.data?.let { shows ->

            if (shows.shows.isEmpty() &&
                shows.unwatched.items.isEmpty() &&
                shows.upcoming.items.isEmpty() &&
                shows.inProgress.items.isEmpty()
            ) {
                // Every section is empty. If shows are still stored, the active filters must be
                // hiding them, so the filter prompt is shown instead of the empty-library view.
                val showIdCount = ShowListRealm.loadShowIds(realm).size
                if (showIdCount > 0) {
                    showslist_recyclerview.visibility = View.GONE
                    showslist_filter_view.visibility = View.VISIBLE
                    showslist_empty_view.visibility = View.GONE
                    no_internet_layout.visibility = View.GONE
                    show_filters.setOnClickListener(
                        FilterDialogClickListener(this)
                    )
                    progressBar.hide()
                } else {
                    showslist_recyclerview.visibility = View.GONE
                    showslist_empty_view.visibility = View.VISIBLE
                    showslist_filter_view.visibility = View.GONE
                    no_internet_layout.visibility = View.GONE
                    add_example_shows.setOnClickListener(
                        AddSampleClickListener(this)
                    )
                    progressBar.hide()
                }
            } else {
                no_internet_layout.visibility = View.GONE
                showslist_empty_view.visibility = View.GONE
                showslist_filter_view.visibility = View.GONE
                // The model is set before the list is made visible, so stale rows are not shown.
                showListAdapter.setModel(shows)
                showslist_recyclerview.visibility = View.VISIBLE
                progressBar.hide()
            }
        }
        Status.ERROR -> {
            val error = resource.error
            showslist_recyclerview.visibility = View.GONE
            showslist_empty_view.visibility = View.GONE
            showslist_filter_view.visibility = View.GONE
            no_internet_layout.visibility = View.VISIBLE
            if (error is CompositeException) {
                // Only the first underlying cause's message is shown for a combined failure.
                error_message.text = error.exceptions[0].message
            } else {
                // A missing error or message leaves the text null.
                error_message.text = error?.message
            }
            no_internet_retry.setOnClickListener(
                NoInternetRetryClickListener(this)
            )
            progressBar.hide()
        }
    }

    //endregion

    private fun updateFilterBadge(context: Context, label: String, menu: Menu) {
        val item = menu.findItem(R.id.show_list_filter)
        val icon = item.icon as LayerDrawable
        // An existing badge layer is reused, and a new one is created only when the layer holds no
        // badge.
        val badge = icon.findDrawableByLayerId(R.id.ic_group_count) as? UnreadBadgeDrawable
            ?: UnreadBadgeDrawable(context)
        badge.count = label
        // The badge is only drawn for a non-zero count.
        badge.shouldDraw = !label.equals("0", ignoreCase = true)
        badge.invalidateSelf()

        // mutate() keeps this change from spreading to other users of the shared drawable state.
        icon.mutate()
        icon.setDrawableByLayerId(R.id.ic_group_count, badge)
    }
}
