/*
 * Holds one backup row's view and caches findViewById results by id in a map that is created on
 * first use, so repeated binds skip searching the view tree.
 */
package app.backup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

public final class BackupViewHolder extends RecyclerView.ViewHolder {
    public HashMap _$_findViewCache;

    public final View containerView;

    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        // A cached null counts as a miss, so an id that is absent from the layout is searched
        // again on every call.
        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            View view2 = this.containerView;
            if (view2 == null) return null;
            view = view2.findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }

    public BackupViewHolder(View containerView) {
        super(containerView);
        this.containerView = containerView;
    }
}
