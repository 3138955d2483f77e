package app.discover.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendania.nextepisode.R;
import com.fendania.nextepisode.network.models.tvmaze.shows.Show;
import com.fendania.nextepisode.network.models.tvmaze.shows.ShowItem;

import app.ViewIds;
import app.di.TypedRequestBuilder;

import java.util.ArrayList;

import app.request.r;
import app.request.t;
import k0.b.a.y.v;
import k0.b.a.y.z.d.j;
import k0.b.a.y.z.d.o0_2;
import k0.b.a.y.z.d.y;

import p0.q.b.g;

/**
 * Inner list with one poster card per ShowItem of a single discover day.
 */
public final class DiscoverShowsAdapter extends RecyclerView.g {
    public final j0.a.j.d<Intent> launcher;
    public final ArrayList<ShowItem> showItems = new ArrayList<>();

    public DiscoverShowsAdapter(j0.a.j.d<Intent> launcher) {
        this.launcher = launcher;
        r(true);
    }

    @Override
    public int c() {
        return this.showItems.size();
    }

    @Override
    public long h(int position) {
        return this.showItems.get(position).hashCode();
    }

    @Override
    public void k(RecyclerView.d0 holder, int position) {
        DiscoverItemHolder holder3 = (DiscoverItemHolder) holder;
        if (holder3 == null) {
            g.g("holder");
            throw null;
        }
        j0.a.j.d<Intent> dVar = this.launcher;
        Show show = this.showItems.get(position).getShow();
        if (dVar == null) {
            g.g("launcher");
            throw null;
        }
        if (show == null) {
            g.g("show");
            throw null;
        }
        // Resolved on every bind and handed to the load listener with the show.
        int positiveColor = j0.i.c.b.c(holder3.containerView.getContext(), R.color.colorPrimaryVariant);
        TextView show_desc = (TextView) holder3.viewById(ViewIds.show_desc);
        g.b(show_desc, "show_desc");
        show_desc.setText(show.getChannel());
        // A formatted rating of "na" hides the rating view. Both branches set the visibility
        // because holders are reused and may still carry GONE from an earlier show.
        if (g.a(show.getRatingFormatted(), "na")) {
            TextView rating = (TextView) holder3.viewById(ViewIds.rating);
            g.b(rating, "rating");
            rating.setVisibility(8);
        } else {
            TextView rating2 = (TextView) holder3.viewById(ViewIds.rating);
            g.b(rating2, "rating");
            rating2.setVisibility(0);
            TextView rating3 = (TextView) holder3.viewById(ViewIds.rating);
            g.b(rating3, "rating");
            rating3.setText(show.getRatingFormatted());
        }
        Context context = holder3.containerView.getContext();
        g.b(context, "containerView.context");
        String aURL = show.getImage(false);
        if (aURL == null) {
            g.g("url");
            throw null;
        }
        t requests = k0.d.a.b.e.t.d.W0(context);
        if (requests == null) {
            throw null;
        }
        k0.b.a.c0.a o = (TypedRequestBuilder) requests.j(Bitmap.class).C_2(t.p);
        if (o == null) {
            throw null;
        }
        TypedRequestBuilder options = (TypedRequestBuilder) o.t(y.i, Boolean.FALSE);
        options.J = aURL;
        options.M = true;
        g.b(options, "GlideApp.with(context).a\u2026ardwareConfig().load(url)");
        v[] transformations = new v[2];
        transformations[0] = new j();
        Object cornerTransform = o0_2.c;
        Context context2 = holder3.containerView.getContext();
        g.b(context2, "containerView.context");
        Resources resources = context2.getResources();
        g.b(resources, "context.resources");
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Corner radius of 4dp in pixels, falling back to 4 when it rounds to zero or less
        int defaultRadius = 4;
        // This uses xdpi, not the density bucket. Example: xdpi 320 gives 320 / 160 * 4 = 8 px. An
        // xdpi below 20 rounds to 0, which falls back to 4.
        float radius = displayMetrics.xdpi / 160 * 4;
        // Math.round turns NaN into 0, which would silently pick the fallback, so NaN is rejected
        // first.
        if (Float.isNaN(radius)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        int round = Math.round(radius);
        int cornerRadius = round > 0 ? round : defaultRadius;
        transformations[1] = new o0_2(cornerRadius);
        r requestBuilder = options.O(transformations);
        // Until the request ends, the card keeps whatever click handler it had before. The
        // listener replaces it on success or failure.
        PosterLoadListener loadListener = new PosterLoadListener(holder3, dVar, show, positiveColor);
        requestBuilder.K = null;
        requestBuilder.B(loadListener);
        // Starts the load into show_image. With the listener added above, the click handler is set
        // when the load finishes.
        requestBuilder.F((ImageView) holder3.viewById(ViewIds.show_image));
    }

    @Override
    public RecyclerView.d0 m(ViewGroup parent, int viewType) {
        if (parent != null) {
            return new DiscoverItemHolder(k0.a.b.a.a.w(parent, R.layout.row_item_show_discover_item, parent, false, "LayoutInflater.from(pare\u2026rent, false\n            )"));
        }
        g.g("parent");
        throw null;
    }

    @Override
    public int i(int position) {
        return R.layout.row_item_show_discover_item;
    }
}
