package app.search;

import android.graphics.Bitmap;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fendania.nextepisode.network.models.tvmaze.shows.Show;

import k0.b.a.y.x.q0_2;

import app.ViewIds;

import unnamed.MultiClickListener;
import unnamed.PairClickListener;

public final class ShowImageListener implements k0.b.a.c0.f {
    public final ShowListAdapter.ShowViewHolder holder;
    public final Show show;
    public final int color;

    @Override
    public boolean l(q0_2 exception, Object model, k0.b.a.c0.k.g target, boolean isFirstResource) {
        ((ConstraintLayout) holder.getView(ViewIds.show_cardbackground)).setOnClickListener(new MultiClickListener(6, this));
        return false;
    }

    @Override
    public boolean j(Object result, Object model, k0.b.a.c0.k.g target, k0.b.a.y.a dataSource, boolean isFirstResource) {
        Bitmap resource = (Bitmap) result;
        ((ConstraintLayout) holder.getView(ViewIds.show_cardbackground)).setOnClickListener(new PairClickListener(6, this, resource));
        return false;
    }

    public ShowImageListener(ShowListAdapter.ShowViewHolder showViewHolder, Show show, int color) {
        holder = showViewHolder;
        this.show = show;
        this.color = color;
    }
}
