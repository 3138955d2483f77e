/*
 * Wraps one inflated poster item and remembers each child view found by id, so later binds of the
 * recycled item reuse it. The map is made lazily. An id whose search returned null is searched
 * again each time, because the stored null looks like a miss.
 */
package app.discover.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

public final class DiscoverItemHolder extends RecyclerView.ViewHolder {
    public final View containerView;
    public HashMap viewCache;

    public DiscoverItemHolder(View containerView) {
        super(containerView);
        this.containerView = containerView;
    }

    public View viewById(int view) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View v = (View) this.viewCache.get(Integer.valueOf(view));
        if (v == null) {
            View v2 = this.containerView;
            if (v2 == null) {
                return null;
            }
            View v3 = v2.findViewById(view);
            this.viewCache.put(Integer.valueOf(view), v3);
            return v3;
        }
        return v;
    }
}
