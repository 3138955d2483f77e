package app.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import j0.v.d.q0_2;

public final class SnapToEdgeHelper extends q0_2 {

	/**
	 * Returns no snap view when the position found from the start is 0, or the one found from the
	 * end is I() - 1. This lets the list rest at either edge. Other layout managers always use
	 * super.
	 */
	@Override
	public View g(RecyclerView.o layoutManager) {
		if (layoutManager instanceof LinearLayoutManager) {
			LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
			View firstView = manager.l1(0, manager.y(), true, false);
			int first = firstView != null ? manager.Q(firstView) : -1;
			boolean limits = false;
			if (first != 0) {
				View lastView = manager.l1(manager.y() - 1, -1, true, false);
				int last = lastView != null ? manager.Q(lastView) : -1;
				limits = last != manager.I() - 1;
			}
			if (!limits) {
				return null;
			}
		}
		return super.g(layoutManager);
	}
}
