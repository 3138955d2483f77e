/*
 * Holds one cast row's view and caches findViewById results by id in a map that is created on
 * first use. The activity argument is accepted but not kept.
 */
package app.details;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

public final class CastViewHolder extends RecyclerView.ViewHolder {
    public HashMap _$_findViewCache;

    public final View containerView;

    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        // A cached null counts as a miss, so an id missing from the layout is searched again on
        // each call.
        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            View view2 = this.containerView;
            if (view2 == null) return null;
            view = view2.findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }

    public CastViewHolder(View containerView, Activity activity) {
        super(containerView);
        this.containerView = containerView;
    }
}
