/*
 * Watches a list of WorkInfo records for sync work. When the first record has succeeded, it
 * refreshes the fragment and shows a restyled "shows updated" snackbar. On any non-empty change
 * while the fragment has a context, it also prunes finished work from WorkManager.
 */
package app.di

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.fendania.nextepisode.R

class SyncObserver<T>(private val fragment: BaseListFragment): Observer<T> {
    override fun onChanged(t: T) {
        // The cast checks only that t is a List; a list of another element type would fail later,
        // at workInfos[0].
        @Suppress("UNCHECKED_CAST") val workInfos: List<WorkInfo> = t as List<WorkInfo>
        // A null context means the fragment is detached, and every requireActivity or
        // requireContext call below would throw.
        if (workInfos.isNotEmpty() && fragment.context != null) {
            // Only the first record is checked: [SUCCEEDED, RUNNING] triggers a refresh, [RUNNING,
            // SUCCEEDED] does not.
            if (workInfos[0].state == WorkInfo.State.SUCCEEDED) {
                fragment.refresh()
                val mSnackBar = Snackbar.make(fragment.requireActivity().findViewById<View>(android.R.id.content)!!, fragment.getString(R.string.sync_shows_updated), Snackbar.LENGTH_SHORT)

                val snackbarActionTextColor = ContextCompat.getColor(fragment.requireContext(), R.color.colorOnSecondary)
                // This depends on the snackbar's root view holding a SnackbarContentLayout as its
                // first child.
                val snackBarContentLayout = (mSnackBar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
                val snackBarAction: TextView = snackBarContentLayout.actionView
                snackBarAction.setTextColor(snackbarActionTextColor)

                mSnackBar.view.apply { background = fragment.requireContext().getDrawable(R.drawable.snackbar_background) }
                mSnackBar.view.findViewById<TextView>(R.id.snackbar_text)!!.setTextColor(fragment.requireContext().getColor(R.color.colorOnSecondary))
                mSnackBar.show()
            }
            // Remove records of finished work
            val workManager = WorkManager.getInstance(fragment.requireContext())
            // This runs on every non-empty change, including while work is still running.
            workManager.pruneWork()
        }
    }
}
