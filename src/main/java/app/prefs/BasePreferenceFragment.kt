package app.prefs

import android.annotation.SuppressLint
import android.app.job.JobScheduler
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.DialogFragment
import androidx.preference.DialogPreference
import androidx.preference.EditTextPreference
import androidx.preference.EditTextPreferenceDialogFragmentCompat
import androidx.preference.ListPreference
import androidx.preference.ListPreferenceDialogFragmentCompat
import androidx.preference.MultiSelectListPreference
import androidx.preference.MultiSelectListPreferenceDialogFragmentCompat
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceRecyclerViewAccessibilityDelegate
import androidx.preference.PreferenceScreen
import androidx.preference.PreferenceViewHolder
import androidx.preference.R
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import app.settings.AutomaticBackupListener
import app.settings.SettingsFragment

import java.util.Calendar

/**
 * Base fragment that shows a preference hierarchy in a [RecyclerView].
 */
abstract class BasePreferenceFragment : Fragment(),
    PreferenceManager.OnPreferenceTreeClickListener,
    PreferenceManager.OnNavigateToScreenListener,
    PreferenceManager.OnDisplayPreferenceDialogListener, DialogPreference.TargetFragment {

    interface PreferenceHost

    /**
     * Created in onCreate; it owns the inflated hierarchy and routes tree clicks, navigation and
     * dialog requests back to this fragment. The !! uses elsewhere require onCreate to have run
     * first.
     */
    private var preferenceManager: PreferenceManager? = null
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * True once setPreferences accepted a non-null screen; onViewCreated and onDestroyView bind or
     * unbind the adapter only when it is set.
     */
    private var screenSet = false
    /**
     * Set at the end of onViewCreated and not reset here; onCreate reads it to decide whether to
     * post a bind message.
     */
    private var viewCreated = false
    /**
     * Run once and cleared in onViewCreated, right after the adapter is bound.
     */
    private var pendingRunnable: Runnable? = null
    /**
     * Assigned in init; it delivers MSG_BIND_PREFERENCES and runs focusRunnable on the thread
     * whose Looper it was built with.
     */
    private val handler: Handler?
    private val dividerDecoration =
        DividerDecoration()
    /**
     * Default list layout; onCreateView replaces it with the android:layout of
     * preferenceFragmentCompatStyle when the theme sets one.
     */
    private var layoutResId = R.layout.preference_list_fragment
    /**
     * Posted from onCreateView so the list is offered as a focusable view once the message queue
     * reaches it; onDestroyView removes it before recyclerView is cleared.
     */
    private val focusRunnable: Runnable = object : Runnable {
        override fun run() {
            recyclerView!!.focusableViewAvailable(recyclerView)
        }
    }

    /**
     * On automotive devices an existing recycler_view inside the parent is reused. Otherwise a new
     * one is inflated without attaching (attachToRoot false), given a vertical LinearLayoutManager
     * and the preference accessibility delegate; onCreateView then adds it because its parent is
     * null.
     */
    open fun onCreateRecyclerView(
        inflater: LayoutInflater?, parent: ViewGroup?
    ): RecyclerView? {
        if ((context!!.packageManager).hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)) {
            // On automotive devices prefer the view defined by the layout if it exists
            val view = parent!!.findViewById<RecyclerView?>(R.id.recycler_view)
            if (view != null) {
                return view
            }
            // Otherwise Fall through to defaults.
        }
        val recyclerView =
            inflater!!.inflate(R.layout.preference_recyclerview, parent, false) as RecyclerView?
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        recyclerView.setAccessibilityDelegateCompat(
            PreferenceRecyclerViewAccessibilityDelegate(
                recyclerView
            )
        )
        return recyclerView
    }

    /**
     * Sets the [Drawable] that will be drawn between each item in the list. You should only call
     * this method after the view has been created.
     *
     * @param divider The drawable to use.
     */
    fun setDivider(divider: Drawable?) {
        // A null divider gives height 0, so getItemOffsets reserves no space; otherwise the
        // drawable's intrinsic height is used until onCreateView overrides it with a themed
        // dividerHeight.
        dividerDecoration.dividerHeight = divider?.intrinsicHeight ?: 0
        dividerDecoration.divider = divider
        // Makes the list recompute offsets and redraw; recyclerView must already exist, or the !!
        // throws.
        recyclerView!!.invalidateItemDecorations()
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tv =
            TypedValue()
        // Resolves the theme's preferenceTheme attribute; a resourceId of 0 means it is unset, so
        // the library's PreferenceThemeOverlay is applied instead. applyStyle with force false
        // keeps attributes the activity theme already defines.
        activity!!.theme.resolveAttribute(R.attr.preferenceTheme, tv, true)
        val theme = tv.resourceId
        val resValue = if (theme != 0) theme else R.style.PreferenceThemeOverlay
        activity!!.theme.applyStyle(resValue, false)

        preferenceManager = PreferenceManager(requireContext())
        // Set once here, whereas the click and dialog listeners are attached in onStart and
        // cleared in onStop.
        preferenceManager!!.onNavigateToScreenListener = this

        val args = arguments
        // With ARG_PREFERENCE_ROOT present only the sub-screen with that key is shown; without it
        // the whole inflated hierarchy is.
        val rootKey = args?.getString(ARG_PREFERENCE_ROOT)

        // Inflate the settings hierarchy, rooted at the screen with the given key if there is one
        val settings = this as SettingsFragment
        val manager = preferenceManager
            ?: throw RuntimeException("This should be called after super.onCreate.")
        val xmlRoot = manager.inflateFromResource(
            requireContext(), com.fendania.nextepisode.R.xml.preferences, null
        )
        var root: Preference? = xmlRoot
        if (rootKey != null) {
            // A key that matches nothing yields null, which is not a PreferenceScreen, so require
            // throws IllegalArgumentException just as it does for a key naming a plain preference.
            root = xmlRoot.findPreference(rootKey)
            require(root is PreferenceScreen) { "Preference object with key $rootKey is not a PreferenceScreen" }
        }
        val preferenceScreen = root as PreferenceScreen?
        if (preferenceManager!!.setPreferences(preferenceScreen) && preferenceScreen != null) {
            screenSet = true
            // setPreferences returns true only when the screen differs from the current one. A
            // bind is posted here only if the view already exists and none is queued; otherwise
            // onViewCreated binds because screenSet is now true.
            if (viewCreated && !handler!!.hasMessages(MSG_BIND_PREFERENCES)) {
                handler.obtainMessage(MSG_BIND_PREFERENCES).sendToTarget()
            }
        }

        // These assignments go to fields of the SettingsFragment cast above, so the concrete
        // instance must be a SettingsFragment or that cast throws.
        settings.firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())
        settings.jobScheduler =
            requireActivity().getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // FLAG_DEBUGGABLE clear means a non-debuggable build: the debug category is emptied and
        // its summary blanked, but the category itself stays on the screen.
        if ((requireActivity().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            val debugCategory = findPreference<PreferenceCategory?>("pref_key_debug")
            debugCategory?.let {
                it.removeAll()
                it.summary = ""
            }
        }

        // Just remove if premium
        val premiumKey = findPreference<Preference?>("pref_premium")
        val autoBackupKey =
            findPreference<Preference?>("pref_enable_automatic_backups")
        val startScreenKey =
            findPreference<Preference?>("pref_ui_start_screen")
        val animKey = findPreference<Preference?>("pref_enable_show_image_anim")

        // The purchase flag defaults to false, so a missing value counts as not purchased. When
        // purchased, the premium entry is removed and the start-screen option enabled; otherwise
        // the backup and image-animation preferences get an AutomaticBackupListener.
        if (preferenceManager!!.preferenceScreen!!.sharedPreferences!!
                .getBoolean("prem_premium_purchased", false)
        ) {
            premiumKey?.let { preferenceManager!!.preferenceScreen!!.removePreference(it) }

            startScreenKey?.let {
                it.isEnabled = true
            }
        } else {
            autoBackupKey?.let {
                it.onPreferenceChangeListener = AutomaticBackupListener(settings)
            }

            animKey?.let {
                it.onPreferenceChangeListener = AutomaticBackupListener(settings)
            }
        }

        // Values shown if the package lookup fails: an empty name and code 0, with the exception
        // sent to Crashlytics.
        var version = ""
        var versionCode: Long = 0
        try {
            val packageManager = requireActivity().packageManager
            val packageName = requireActivity().packageName
            val packageInfo = packageManager.getPackageInfo(packageName, 0)

            version = packageInfo.versionName ?: version

            // longVersionCode exists from API 28 (P); older releases have only the int
            // versionCode, widened here to Long.
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }

        } catch (e: PackageManager.NameNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // Set version
        val aboutVersionKey =
            findPreference<Preference?>("pref_about_version")
        if (aboutVersionKey != null) {
            // The version name and version code fill the about_version format string in that
            // order.
            val preferenceVersionString = String.format(
                getString(com.fendania.nextepisode.R.string.about_version),
                version, versionCode
            )
            aboutVersionKey.summary = preferenceVersionString
        }

        // Set copyright
        val aboutCopyrightKey =
            findPreference<Preference?>("pref_about_copyright")
        if (aboutCopyrightKey != null) {
            // The year comes from the device clock each time the fragment is created.
            val copyrightString = String.format(
                getString(com.fendania.nextepisode.R.string.copy_right),
                Calendar.getInstance()[Calendar.YEAR]
            )
            aboutCopyrightKey.summary = copyrightString
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val themedContext = requireContext()

        // Reads the layout, divider, divider height and whether a divider may follow the last row
        // from preferenceFragmentCompatStyle. A missing dividerHeight reads as -1, which keeps the
        // drawable's own height. The TypedArray is recycled once the values are copied out.
        val a = themedContext.obtainStyledAttributes(
            null, R.styleable.PreferenceFragmentCompat,
            R.attr.preferenceFragmentCompatStyle,
            0
        )
        layoutResId = a.getResourceId(
            R.styleable.PreferenceFragmentCompat_android_layout,
            layoutResId
        )
        val divider =
            a.getDrawable(R.styleable.PreferenceFragmentCompat_android_divider)
        val dividerHeight = a.getDimensionPixelSize(
            R.styleable.PreferenceFragmentCompat_android_dividerHeight,
            -1
        )
        val allowDividerAfterLastItem = a.getBoolean(
            R.styleable.PreferenceFragmentCompat_allowDividerAfterLastItem, true
        )
        a.recycle()

        // The clone is bound to requireContext(), whose theme carries the overlay applied in
        // onCreate, so the inflated layout picks up the preference styling.
        val styledInflater = inflater.cloneInContext(themedContext)
        val root = styledInflater.inflate(layoutResId, container, false)

        val rawListContainer: View? = root.findViewById(android.R.id.list_container)
        // The layout must contain a ViewGroup with id list_container; check throws
        // IllegalStateException otherwise, including when no such view exists.
        check(rawListContainer is ViewGroup) { "Content has view with id attribute 'android.R.id.list_container' that is not a ViewGroup class" }
        val listContainer = rawListContainer
        recyclerView = onCreateRecyclerView(styledInflater, listContainer)
            ?: throw RuntimeException("Could not create RecyclerView")

        // The decoration is added once here. setDivider then sets the drawable and its intrinsic
        // height, and a themed dividerHeight replaces that height: a drawable 1 px tall with a
        // themed height of 3 px ends up drawn 3 px tall.
        recyclerView!!.addItemDecoration(dividerDecoration)
        setDivider(divider)
        if (dividerHeight != -1) {
            dividerDecoration.dividerHeight = dividerHeight
            recyclerView!!.invalidateItemDecorations()
        }
        dividerDecoration.allowDividerAfterLastItem = allowDividerAfterLastItem

        // A recycler_view reused from the layout already has a parent; only a freshly inflated one
        // is added to the container.
        if (recyclerView!!.parent == null) {
            listContainer.addView(recyclerView)
        }

        handler!!.post(focusRunnable)

        return root
    }

    /**
     * Queued focus and bind work are cancelled first so neither handler path reaches recyclerView
     * after it is nulled; the adapter and screen are detached only if a screen was set.
     */
    override fun onDestroyView() {
        handler!!.removeCallbacks(focusRunnable)
        handler.removeMessages(MSG_BIND_PREFERENCES)
        if (screenSet) {
            recyclerView!!.adapter = null
            preferenceManager!!.preferenceScreen?.onDetached()
        }
        recyclerView = null
        super.onDestroyView()
    }

    /**
     * Opens the fragment of a clicked preference, if it names one, in place of this fragment's
     * container and adds the change to the back stack.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        if (preference.fragment != null) {
            val fragmentManager = requireActivity().supportFragmentManager
            val args = preference.extras
            val factory = fragmentManager.fragmentFactory
            // The fragment factory builds the class named by the preference's fragment attribute;
            // the preference's extras become its arguments and this fragment becomes its target.
            val f = factory.instantiate(
                requireActivity().classLoader, preference.fragment!!
            )
            f.arguments = args
            @Suppress("DEPRECATION")
            f.setTargetFragment(this, 0)
            // Replaces the fragment in the container holding this fragment's root view, so the
            // view must exist; addToBackStack lets Back undo the replacement.
            fragmentManager
                .beginTransaction()
                .replace((view!!.parent as View).id, f)
                .addToBackStack(null)
                .commit()
            return true
        }
        return false
    }

    /**
     * The hierarchy's state goes under PREFERENCES_TAG; onViewCreated reads it back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val preferenceScreen = preferenceManager!!.preferenceScreen
        if (preferenceScreen != null) {
            val container = Bundle()
            preferenceScreen.saveHierarchyState(container)
            outState.putBundle(PREFERENCES_TAG, container)
        }
    }

    override fun onStart() {

        super.onStart()
        // Clicks and dialog requests reach this fragment only while it is started; onStop sets
        // both listeners back to null.
        preferenceManager!!.onPreferenceTreeClickListener = this
        preferenceManager!!.onDisplayPreferenceDialogListener = this
    }

    override fun onStop() {
        super.onStop()
        preferenceManager!!.onPreferenceTreeClickListener = null
        preferenceManager!!.onDisplayPreferenceDialogListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved state is restored into the existing screen before the adapter is created below.
        if (savedInstanceState != null) {
            val container = savedInstanceState.getBundle(PREFERENCES_TAG)
            if (container != null) {
                val preferenceScreen = preferenceManager!!.preferenceScreen
                preferenceScreen?.restoreHierarchyState(container)
            }
        }
        // If the set of preferences was previously created, then assume we need to bind it to
        // this fragment's list view.
        if (screenSet) {
            val preferenceScreen = preferenceManager!!.preferenceScreen
            if (preferenceScreen != null) {
                // Binds a fresh adapter and tells the screen it is attached; the handler's
                // MSG_BIND_PREFERENCES case runs the same steps.
                val adapter = PreferenceGroupAdapter(preferenceScreen)
                recyclerView!!.adapter = adapter
                preferenceScreen.onAttached()
            }
            if (pendingRunnable != null) {
                pendingRunnable!!.run()
                pendingRunnable = null
            }
        }

        // From here on, onCreate's screen-setting branch posts MSG_BIND_PREFERENCES instead of
        // leaving the bind to this method.
        viewCreated = true
    }

    /**
     * This is the callback used by RecyclerView to determine where to draw dividers between list
     * items. It is responsible for returning the offsets into the [Canvas] for drawing
     * individual list elements, as well as the actual drawing.
     */
    inner class DividerDecoration : RecyclerView.ItemDecoration() {
        /**
         * When null, onDraw draws nothing, though getItemOffsets still reserves dividerHeight if
         * the theme set one.
         */
        var divider: Drawable? = null
        var dividerHeight = 0
        /**
         * Decides the divider below the last attached child, where there is no next row to
         * consult.
         */
        var allowDividerAfterLastItem = true
        /**
         * Each attached child that passes shouldDrawDividerBelow gets the divider across the full
         * parent width, from the child's y plus its height down by dividerHeight; a child at y 100
         * with height 48 and dividerHeight 2 gets a divider spanning 148 to 150.
         */
        override fun onDraw(
            c: Canvas, parent: RecyclerView, state: RecyclerView.State
        ) {
            if (divider == null) {
                return
            }
            val childCount = parent.childCount
            val width = parent.width
            for (childViewIndex in 0 until childCount) {
                val view = parent.getChildAt(childViewIndex)
                if (shouldDrawDividerBelow(view, parent)) {
                    val top = view.y.toInt() + view.height
                    divider!!.setBounds(0, top, width, top + dividerHeight)
                    divider!!.draw(c)
                }
            }
        }

        /**
         * Reserves dividerHeight below the same rows onDraw paints, so the divider fills that gap
         * instead of overlapping the next row.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            if (shouldDrawDividerBelow(view, parent)) {
                outRect.bottom = dividerHeight
            }
        }

        /**
         * A divider goes below a row only if its holder allows one below and the next attached
         * child allows one above; for the last attached child allowDividerAfterLastItem decides. A
         * holder that is not a PreferenceViewHolder counts as disallowing on either side. The
         * checks use attached children, not adapter positions.
         */
        private fun shouldDrawDividerBelow(
            view: View,
            parent: RecyclerView
        ): Boolean {
            val holder = parent.getChildViewHolder(view)
            val dividerAllowedBelow =
                holder is PreferenceViewHolder && holder.isDividerAllowedBelow
            if (!dividerAllowedBelow) {
                return false
            }
            var nextAllowed = allowDividerAfterLastItem
            val index = parent.indexOfChild(view)
            if (index < parent.childCount - 1) {
                val nextView = parent.getChildAt(index + 1)
                val nextHolder =
                    parent.getChildViewHolder(nextView)
                nextAllowed = nextHolder is PreferenceViewHolder && nextHolder.isDividerAllowedAbove
            }
            return nextAllowed
        }
    }

    /**
     * The root [PreferenceScreen] of this fragment's hierarchy; null before onCreate has set it.
     */
    fun getPreferenceScreen(): PreferenceScreen? = preferenceManager?.preferenceScreen

    /**
     * Shows the dialog of a clicked text or list preference, with this fragment as its target.
     * Only one preference dialog is shown at a time.
     */
    override fun onDisplayPreferenceDialog(preference: Preference) {
        // The check uses the same parent fragment manager that show() adds the dialog to, so a
        // second tap while a dialog is open does nothing.
        if (parentFragmentManager.findFragmentByTag(DIALOG_FRAGMENT_TAG) != null) {
            return
        }
        // The dialog is chosen by the preference's class and receives only its key; the library
        // dialog then looks the preference up through the target fragment's findPreference. Any
        // other preference type throws IllegalArgumentException.
        val f: DialogFragment = when (preference) {
            is EditTextPreference -> EditTextPreferenceDialogFragmentCompat.newInstance(preference.key)
            is ListPreference -> ListPreferenceDialogFragmentCompat.newInstance(preference.key)
            is MultiSelectListPreference -> MultiSelectListPreferenceDialogFragmentCompat.newInstance(preference.key)
            else -> throw IllegalArgumentException(
                "Cannot display dialog for an unknown Preference type: ${preference.javaClass.simpleName}"
            )
        }
        @Suppress("DEPRECATION")
        f.setTargetFragment(this, 0)
        f.show(parentFragmentManager, DIALOG_FRAGMENT_TAG)
    }

    /**
     * Gets a [Preference] based on its key.
     *
     * @param key The key of the preference to retrieve.
     * @return The [Preference] with the key, or `null`.
     */
    override fun <T : Preference?> findPreference(key: CharSequence): T? {
        // Returns null before onCreate has created the manager or while no screen is set.
        val manager = preferenceManager ?: return null
        return manager.preferenceScreen?.findPreference<T>(key)
    }

    companion object {
        /**
         * Fragment argument used to specify the tag of the desired root [PreferenceScreen]
         * object.
         */
        const val ARG_PREFERENCE_ROOT = "androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT"

        // State / Arguments
        private const val PREFERENCES_TAG = "android:preferences"

        // Local Constants
        private const val MSG_BIND_PREFERENCES = 1

        /**
         * Shared tag by which onDisplayPreferenceDialog detects a dialog that is already shown.
         */
        private const val DIALOG_FRAGMENT_TAG = "androidx.preference.PreferenceFragment.DIALOG"

    }

    /**
     * The handler is built during construction on the constructing thread's Looper. Its bind case
     * uses recyclerView!!, which holds because onDestroyView removes pending MSG_BIND_PREFERENCES
     * messages before clearing the view.
     */
    init {
        handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    MSG_BIND_PREFERENCES -> {
                        val preferenceScreen = preferenceManager!!.preferenceScreen
                        if (preferenceScreen != null) {
                            val adapter = PreferenceGroupAdapter(preferenceScreen)
                            recyclerView!!.adapter = adapter
                            preferenceScreen.onAttached()
                        }
                    }
                }
            }
        }

    }
}
