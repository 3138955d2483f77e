/*
 * Reacts to the end of a poster load by giving the item's card background a click listener. On
 * failure the listener is built from this object alone; on success it also holds the loaded
 * bitmap. Both callbacks return false, so Glide still does its own handling afterwards, either
 * placing the bitmap in the ImageView or applying its failure handling.
 */
package app.discover.adapters;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.fendania.nextepisode.network.models.tvmaze.shows.Show;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fendania.nextepisode.R;

import androidx.activity.result.ActivityResultLauncher;

import unnamed.ActionClickListener;
import unnamed.MultiClickListener;

public final class PosterLoadListener implements RequestListener<Bitmap> {
    public final DiscoverItemHolder holder;
    public final ActivityResultLauncher launcher;
    public final Show show;
    /**
     * DiscoverShowsAdapter resolves this colour from colorPrimaryVariant for each bind.
     */
    public final int color;

    public PosterLoadListener(DiscoverItemHolder holder, ActivityResultLauncher launcher, Show show, int color) {
        this.holder = holder;
        this.launcher = launcher;
        this.show = show;
        this.color = color;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
        ((FrameLayout) this.holder.viewById(R.id.show_cardbackground)).setOnClickListener(new MultiClickListener(3, this));
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        Bitmap resource2 = (Bitmap) resource;
        ((FrameLayout) this.holder.viewById(R.id.show_cardbackground)).setOnClickListener(new ActionClickListener(4, this, resource2));
        return false;
    }
}
