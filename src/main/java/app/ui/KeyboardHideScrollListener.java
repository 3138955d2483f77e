/*
 * Hides the soft keyboard when the user starts dragging a RecyclerView that has at least one
 * child. The InputMethodManager is fetched once and cached, and if the system returns none,
 * nothing happens.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class KeyboardHideScrollListener extends RecyclerView.OnScrollListener {

	public InputMethodManager imm;

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		if (newState == RecyclerView.SCROLL_STATE_DRAGGING && recyclerView.getChildCount() > 0) {
			if (this.imm == null) {
				Context context = recyclerView.getContext();
				InputMethodManager mgr = ContextCompat.getSystemService(context, InputMethodManager.class);
				if (mgr == null) return;
				this.imm = mgr;
			}
			if (imm.isAcceptingText()) {
				Context context = recyclerView.getContext();
				// find the Activity
				while (!(context instanceof Activity)) {
					// Unwraps ContextWrapper layers until an Activity is found. A context that is
					// neither ends the search with null.
					if (context instanceof ContextWrapper) {
						context = ((ContextWrapper) context).getBaseContext();
					} else {
						context = null;
					}
					if (context == null) {
						context = null;
						break;
					}
				}
				Activity activity = (Activity)context;
				View currentFocus = activity != null ? activity.getCurrentFocus() : null;
				// Without a focused view there is no window token to pass, so the keyboard is left
				// as it is.
				if (currentFocus == null) return;
				imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
			}
		}
	}
}
