package app.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class SnapToEdgeHelper extends LinearSnapHelper {

	/**
	 * Returns no snap view when the position found from the start is 0, or the one found from the
	 * end is getItemCount() - 1. This lets the list rest at either edge. Other layout managers always use
	 * super.
	 */
	@Override
	public View findSnapView(RecyclerView.LayoutManager layoutManager) {
		if (layoutManager instanceof LinearLayoutManager) {
			LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
			int first = manager.findFirstCompletelyVisibleItemPosition();
			boolean limits = false;
			if (first != 0) {
				int last = manager.findLastCompletelyVisibleItemPosition();
				limits = last != manager.getItemCount() - 1;
			}
			if (!limits) {
				return null;
			}
		}
		return super.findSnapView(layoutManager);
	}
}
