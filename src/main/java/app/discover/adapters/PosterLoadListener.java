package app.discover.adapters;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.fendania.nextepisode.network.models.tvmaze.shows.Show;

import app.ViewIds;

import k0.b.a.c0.f;
import k0.b.a.c0.k.g;
import k0.b.a.y.x.q0_2;

import unnamed.ActionClickListener;
import unnamed.MultiClickListener;

/**
 * Sets the card's click handler only once the poster request ends. The handler also sees the
 * failure or the loaded bitmap.
 */
public final class PosterLoadListener implements f {
    public final DiscoverItemHolder holder;
    public final j0.a.j.d launcher;
    public final Show show;
    public final int color;

    public PosterLoadListener(DiscoverItemHolder holder, j0.a.j.d launcher, Show show, int color) {
        this.holder = holder;
        this.launcher = launcher;
        this.show = show;
        this.color = color;
    }

    @Override
    public boolean l(q0_2 exception, Object model, g target, boolean isFirstResource) {
        ((FrameLayout) this.holder.viewById(ViewIds.show_cardbackground)).setOnClickListener(new MultiClickListener(3, this));
        return false;
    }

    @Override
    public boolean j(Object resource, Object model, g target, k0.b.a.y.a dataSource, boolean isFirstResource) {
        Bitmap resource2 = (Bitmap) resource;
        ((FrameLayout) this.holder.viewById(ViewIds.show_cardbackground)).setOnClickListener(new ActionClickListener(4, this, resource2));
        return false;
    }
}
