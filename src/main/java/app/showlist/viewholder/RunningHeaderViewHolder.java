/*
 * Holds the header row for running shows; it has no nested list, only header text set once in the
 * constructor.
 */
package app.showlist.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendania.nextepisode.R;

import java.util.HashMap;


public final class RunningHeaderViewHolder extends RecyclerView.ViewHolder {
    public HashMap<Integer, View> viewCache;
    public final View containerView;

    public RunningHeaderViewHolder(View containerView) {
        super(containerView);
        this.containerView = containerView;
        // The layout must hold a TextView with this id, or setText throws.
        TextView header = (TextView) findCachedViewById(R.id.show_header);
        header.setText(this.containerView.getContext().getString(R.string.pref_filter_running));
    }

    /**
     * Keeps found views by id; a null result is searched again on the next call, since get cannot
     * tell it from a miss.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View containerView = this.containerView;
            if (containerView == null) {
                return null;
            }
            view = containerView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
