/*
 * Glide listener for a row's poster load. Whichever way the load ends, it sets a click handler on
 * the card background that is built with this listener, and on success the loaded bitmap is added.
 * Both callbacks return false so Glide still updates the target itself.
 */
package app.search;

import android.graphics.Bitmap;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fendania.nextepisode.network.models.tvmaze.shows.Show;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fendania.nextepisode.R;

import unnamed.ActionClickListener;
import unnamed.MultiClickListener;

public final class ShowImageListener implements RequestListener<Bitmap> {
    /**
     * These are kept together so the click handlers built from this listener can reach the row
     * holder, its show and the colour picked in onBindViewHolder.
     */
    public final ShowListAdapter.ShowViewHolder holder;
    public final Show show;
    public final int color;

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
        ((ConstraintLayout) holder.getView(R.id.show_cardbackground)).setOnClickListener(new MultiClickListener(6, this));
        // Returning false lets Glide go on to its normal failure handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap result, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        Bitmap resource = (Bitmap) result;
        ((ConstraintLayout) holder.getView(R.id.show_cardbackground)).setOnClickListener(new ActionClickListener(6, this, resource));
        return false;
    }

    public ShowImageListener(ShowListAdapter.ShowViewHolder showViewHolder, Show show, int color) {
        holder = showViewHolder;
        this.show = show;
        this.color = color;
    }
}
