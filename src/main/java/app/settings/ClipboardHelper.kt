/*
 * Copies the first text item of the system clipboard into an EditTextPreference and confirms it
 * with a long toast.
 */
package app.settings

import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import com.fendania.nextepisode.R

object ClipboardHelper {

    fun pasteClipboardIntoPreference(preference: Preference, activity: FragmentActivity) {
        // Throws ClassCastException if the preference is not an EditTextPreference.
        val editTextPreference = preference as EditTextPreference
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        if (clipboard.hasPrimaryClip()) {
            val clipData = clipboard.primaryClip
            // With no primary clip, or a first item with no text, the method returns without
            // changing the preference or showing a toast.
            if (clipData?.getItemAt(0) != null && clipData.getItemAt(0)?.text != null) {
                editTextPreference.text = clipData.getItemAt(0).text.toString()
                Toast.makeText(activity, activity.getString(R.string.pref_tvmaze_copy_api_token), Toast.LENGTH_LONG).show()
            }
        }
    }
}
