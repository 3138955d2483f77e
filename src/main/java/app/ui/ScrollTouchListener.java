/*
 * Stops a RecyclerView's fling when a new touch goes down while it is settling. It never
 * intercepts, so the touch still reaches the children.
 */
package app.ui;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollTouchListener implements RecyclerView.OnItemTouchListener {

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && rv.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
			rv.stopScroll();

		}

		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {
	}
}
