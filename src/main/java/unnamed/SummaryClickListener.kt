/*
 * Handles two clicks in the episode dialog. Kind 1 toggles the description between the episode
 * summary and a hidden-summary placeholder, and kind 0 shares the episode. Any other kind throws
 * NullPointerException.
 */
package unnamed

import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import app.episode.dialog.EpisodeDialog
import app.model.Episode2
import app.ui.LinkUtils
import com.fendania.nextepisode.R

class SummaryClickListener(private val kind: Int,
	private val host: Any,
	private val data: Any
	) : View.OnClickListener
{
	override fun onClick(view: View?) {
		if (kind != 0) {
			if (kind != 1) {
				throw NullPointerException()
			}
			val dialog = host as EpisodeDialog
			val episode = data as Episode2
			val text = dialog.requireView().findViewById<TextSwitcher>(R.id.desc_text)!!
			val currentView = text.currentView as TextView
			// The displayed text is compared with the placeholder string. If the placeholder is
			// showing, the summary is revealed; otherwise the summary is hidden again. The
			// TextSwitcher animates each swap.
			if (currentView.text == dialog.getString(R.string.episode_summary_hidden)) {
				dialog.requireView().findViewById<TextSwitcher>(R.id.desc_text)!!.setText(episode.getSummary())
			} else {
				dialog.requireView().findViewById<TextSwitcher>(R.id.desc_text)!!.setText(dialog.getString(R.string.episode_summary_hidden))
			}
		} else {
			val dialog = host as EpisodeDialog
			val episode = data as Episode2
			// Prefers the stored episode name when one exists.
			LinkUtils.shareShow(
				dialog.requireContext(), EpisodeDialog.firebaseAnalyticsOf(dialog),
				episode.getShowId(),
				dialog.episode?.name ?: episode.getName(),
				"Episode", episode.getUrl()
			)
		}
	}
}
