/*
 * Glide listener for a show card's bitmap that sets the card background's click handler once the
 * load settles. On success the handler is built with the loaded bitmap; on failure a different
 * handler is set without it. The holder, activity, show and color are kept as fields for those
 * handlers, which receive this listener.
 */
package com.jalravia.app.feature.person;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.fendania.nextepisode.network.models.tvmaze.shows.Show;

import com.fendania.nextepisode.R;

import unnamed.ActionClickListener;
import unnamed.MultiClickListener;

public final class ShowCardImageListener implements RequestListener {
  public final ShowViewHolder holder;
  public final AppCompatActivity activity;
  public final Show show;
  public final int color;

  public ShowCardImageListener(ShowViewHolder holder, AppCompatActivity activity, Show show, int color) {
    this.holder = holder;
    this.activity = activity;
    this.show = show;
    this.color = color;
  }

  @Override public boolean onResourceReady(Object bitmap, Object model, Target target, DataSource dataSource,
      boolean isFirstResource) {
    Bitmap paletteBitmap = (Bitmap) bitmap;
    ((FrameLayout) holder.findCachedView(R.id.show_cardbackground)).setOnClickListener(new ActionClickListener(5, this, paletteBitmap));
    // Returning false in both callbacks lets Glide put the bitmap or the error state into the
    // target itself.
    return false;
  }

  @Override public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
    ((FrameLayout) holder.findCachedView(R.id.show_cardbackground)).setOnClickListener(new MultiClickListener(4, this));
    return false;
  }
}
