package app.ui.showlist

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import app.model.Show2

/**
 * Compares the rows of the show list: shows by their id, section rows by their kind, since each
 * kind of section appears at most once.
 */
class ShowListDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        if (oldItem is Show2 && newItem is Show2) oldItem.showId == newItem.showId
        else oldItem.javaClass == newItem.javaClass

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
