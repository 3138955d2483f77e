/*
 * Shows the user's saved shows in a grid and switches the screen between four states: the list, a
 * "filters hide everything" view, an empty-library view and an error view with retry.
 * onViewCreated attaches the observers and builds the RecyclerView, and renderShows redraws the
 * screen for each Resource the view model publishes. onPrepareOptionsMenu keeps a count badge on
 * the filter menu item in step with the view model's filter count. refresh reloads through the
 * view model, and the view's disposables are cleared when the view is destroyed.
 */
package com.fendania.nextepisode.feature.userlist

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import firebase.perf.FirebasePerformance
import com.fendania.nextepisode.R
import app.di.Refreshable
import app.di.SyncObserver
import androidx.work.WorkManager
import app.data.model.ShowListRealm
import core.result.Resource
import core.result.Status
import app.showlist.inject.AddSampleClickListener
import app.showlist.inject.FilterDialogClickListener
import app.showlist.inject.HiltFragmentBase
import app.showlist.inject.NoInternetRetryClickListener
import app.showlist.inject.ShowListSpanSizeLookup
import app.ui.showlist.ShowListAdapter
import app.ui.sections.ShowListSections
import app.util.EpisodeSyncManager
import app.util.ViewInsets
import app.ui.ScrollTouchListener
import app.ui.UnreadBadgeDrawable
import io.reactivex.rxjava3.exceptions.CompositeException
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import unnamed.InsetsApplier

@Suppress("CheckResult")
class ShowListFragment :
    HiltFragmentBase(R.layout.fragment_show_list),
    Refreshable {

    //region Dependencies

    /**
     * Adapter for the [RecyclerView] containing all of the shows.
     */
    lateinit var showListAdapter: ShowListAdapter

    /**
     * viewModels() scopes the instance to this fragment, so it outlives view re-creation and
     * configuration changes while the views do not.
     */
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
    val compositeDisposable = CompositeDisposable()

    //endregion

    //region Lifecycle

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() rather than dispose() leaves the container usable, so subscriptions added after
        // the view is created again are not disposed at once.
        compositeDisposable.clear()
    }

    //endregion

    //region Refreshable

    override fun refresh() {
        // Only asks the view model to reload and touches no views, so it can run whether or not a
        // view currently exists.
        viewModel.loadUserList()
    }

    //endregion

    //region BaseListFragment

    override fun findLocalView(i: Int): View? = view?.findViewById(i)

    override fun setupContent() {
        // Views are looked up on the current view each time, so no cache is left to clear.
    }

    //endregion

    override fun onPrepareOptionsMenu(menu: Menu) {
        // onPrepareOptionsMenu can run many times per view; dropping earlier observers first stops
        // each call from adding another one that keeps updating an old Menu.
        viewModel.filterCount.removeObservers(viewLifecycleOwner)
        viewModel.filterCount.observe(viewLifecycleOwner) { filterCount ->
            updateFilterBadge(requireContext(), filterCount.toString(), menu)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //If we don't call [Trace.stop] trace data will not be sent.
        val trace = FirebasePerformance.startTrace("ShowListOnViewCreated")
        // The trace covers everything from here to stop() at the end of this method.
        super.onViewCreated(view, savedInstanceState)

        //region Views
        viewModel.showsResult.observe(viewLifecycleOwner) { showsResult -> renderShows(showsResult) }
        // The alarm worker that following a show enqueues stores the new shows: the list reloads when it ends.
        WorkManager.getInstance(requireContext()).getWorkInfosForUniqueWorkLiveData("worker_alarm_manual").observe(viewLifecycleOwner, SyncObserver(this))

        view.findViewById<RecyclerView>(R.id.showslist_recyclerview)!!.apply {
            // Pads the list's bottom by the window insets so the last rows are not hidden under
            // the system bars.
            ViewInsets.doOnApplyWindowInsets(this, InsetsApplier.PADDING_BOTTOM)
            setHasFixedSize(true)
            addOnItemTouchListener(ScrollTouchListener())
        }

        // The magic number is width in display pixels of each span.
        val spanCount =
            (requireContext().resources.displayMetrics.widthPixels / requireContext().resources.displayMetrics.density / 325).toInt()
                .coerceAtLeast(1)

        // Span count is screen width in dp divided by 325. For example, 1080 px at density 2.625
        // is about 411 dp, which gives 1 span, and 1600 px at density 2 is 800 dp, which gives 2.
        // Widths under 325 dp would give 0, which GridLayoutManager rejects, hence
        // coerceAtLeast(1).
        val layoutManager = GridLayoutManager(requireContext(), spanCount)

        // A new adapter is built for every view creation, so it never holds views from a destroyed
        // layout.
        showListAdapter = ShowListAdapter(
            sharedPreferences.get(),
            analytics,
            this,
        )

        // Item span widths come from a lookup built with this fragment and are set before the
        // layout manager is attached.
        layoutManager.spanSizeLookup = ShowListSpanSizeLookup(this)

        view.findViewById<RecyclerView>(R.id.showslist_recyclerview)!!.layoutManager = layoutManager
        // With PREVENT_WHEN_EMPTY, RecyclerView waits to restore a saved scroll position until the
        // adapter has items, so the restore happens once renderShows supplies data.
        showListAdapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        view.findViewById<RecyclerView>(R.id.showslist_recyclerview)!!.adapter = showListAdapter
        //endregion

        trace.stop()
    }

    //region View states

    private fun renderShows(resource: Resource<ShowListSections>) = when (resource.status) {
        // A SUCCESS with null data changes nothing on screen.
        Status.SUCCESS -> resource.data?.let { shows ->

            if (shows.shows.isEmpty() &&
                shows.watchedSection.shows.isEmpty() &&
                shows.unwatched.shows.isEmpty() &&
                shows.upcoming.shows.isEmpty() &&
                shows.inProgress.shows.isEmpty()
            ) {
                // Every section is empty, so the saved show ids tell the two cases apart. For
                // example, 3 saved ids means filters hide them all, so the filter view is shown; 0
                // ids means the library is empty, so the add-sample view is shown.
                val showIdCount = ShowListRealm.loadShowIds(realm).size
                if (showIdCount > 0) {
                    findLocalView(R.id.showslist_recyclerview)!!.visibility = View.GONE
                    findLocalView(R.id.showslist_filter_view)!!.visibility = View.VISIBLE
                    findLocalView(R.id.showslist_empty_view)!!.visibility = View.GONE
                    findLocalView(R.id.no_internet_layout)!!.visibility = View.GONE
                    // The listener is set again on every render, replacing the previous one.
                    findLocalView(R.id.show_filters)!!.setOnClickListener(
                        FilterDialogClickListener(this)
                    )
                    (findLocalView(R.id.progressBar) as ContentLoadingProgressBar).hide()
                } else {
                    findLocalView(R.id.showslist_recyclerview)!!.visibility = View.GONE
                    findLocalView(R.id.showslist_empty_view)!!.visibility = View.VISIBLE
                    findLocalView(R.id.showslist_filter_view)!!.visibility = View.GONE
                    findLocalView(R.id.no_internet_layout)!!.visibility = View.GONE
                    findLocalView(R.id.add_example_shows)!!.setOnClickListener(
                        AddSampleClickListener(this)
                    )
                    (findLocalView(R.id.progressBar) as ContentLoadingProgressBar).hide()
                }
            } else {
                findLocalView(R.id.no_internet_layout)!!.visibility = View.GONE
                findLocalView(R.id.showslist_empty_view)!!.visibility = View.GONE
                findLocalView(R.id.showslist_filter_view)!!.visibility = View.GONE
                // The adapter gets its data before the list becomes visible.
                showListAdapter.model = shows
                findLocalView(R.id.showslist_recyclerview)!!.visibility = View.VISIBLE
                (findLocalView(R.id.progressBar) as ContentLoadingProgressBar).hide()
            }
        }
        Status.ERROR -> {
            val error = resource.error
            findLocalView(R.id.showslist_recyclerview)!!.visibility = View.GONE
            findLocalView(R.id.showslist_empty_view)!!.visibility = View.GONE
            findLocalView(R.id.showslist_filter_view)!!.visibility = View.GONE
            // Every error, whatever its type, shows the no-internet layout.
            findLocalView(R.id.no_internet_layout)!!.visibility = View.VISIBLE
            // For a CompositeException only the first inner exception's message is shown. A null
            // message leaves the TextView empty.
            if (error is CompositeException) {
                (findLocalView(R.id.error_message) as TextView).text = error.exceptions[0].message
            } else {
                (findLocalView(R.id.error_message) as TextView).text = error?.message
            }
            findLocalView(R.id.no_internet_retry)!!.setOnClickListener(
                NoInternetRetryClickListener(this)
            )
            (findLocalView(R.id.progressBar) as ContentLoadingProgressBar).hide()
        }
    }

    //endregion

    private fun updateFilterBadge(context: Context, label: String, menu: Menu) {
        // Reuses the badge layer when it already is an UnreadBadgeDrawable, and otherwise makes a
        // new one to place into that layer.
        val item = menu.findItem(R.id.show_list_filter)
        val icon = item.icon as LayerDrawable
        val badge = icon.findDrawableByLayerId(R.id.ic_group_count) as? UnreadBadgeDrawable
            ?: UnreadBadgeDrawable(context)
        badge.text = label
        // The badge is only drawn for a non-zero count.
        badge.visible = !label.equals("0", ignoreCase = true)
        badge.invalidateSelf()

        // mutate() gives this icon its own drawable state, so changing the layer does not alter
        // other drawables loaded from the same resource.
        icon.mutate()
        icon.setDrawableByLayerId(R.id.ic_group_count, badge)
    }
}
