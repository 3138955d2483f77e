/*
 * Row holder for show-discover cards. It caches findViewById results by id in a lazily created
 * map, so repeated lookups during a bind reuse the view found first.
 */
package com.jalravia.app.feature.person;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

public final class ShowViewHolder extends RecyclerView.ViewHolder {
  public HashMap _$_findViewCache;
  public final View containerView;

  public ShowViewHolder(View containerView) {
    super(containerView);
    this.containerView = containerView;
  }

  public View findCachedView(int i) {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }
    View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
    // A null entry, including a cached miss, triggers a fresh findViewById, so missing ids are
    // searched again on every call.
    if (view == null) {
      View view2 = this.containerView;
      if (view2 == null) {
        return null;
      }
      view = view2.findViewById(i);
      this._$_findViewCache.put(Integer.valueOf(i), view);
    }
    return view;
  }
}
