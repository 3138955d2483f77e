package app.search;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.R;
import com.fendania.nextepisode.network.models.tvmaze.shows.Show;
import com.fendania.nextepisode.network.models.tvmaze.shows.ShowItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.request.r;
import app.request.t;
import k0.b.a.y.z.d.o0_2;
import k0.b.a.y.z.d.y;
import app.ViewIds;
import app.di.TypedRequestBuilder;
import app.ui.util.FragmentHelper;
import app.util.EpisodeSyncManager;

import unnamed.MultiClickListener;

public final class ShowListAdapter extends RecyclerView.g {
    public final j0.a.j.d<Intent> detailsContract;
    public final FirebaseAnalytics firebaseAnalytics;
    public final EpisodeSyncManager repository;
    public final n0.a.a.c.a compositeDisposable;
    public List<ShowItem> shows;

    @Override
    public int i(int i) {
        return R.layout.row_item_show_list;
    }

    public final class ShowViewHolder extends RecyclerView.d0 {
        public final View containerView;
        public HashMap _$_findViewCache;
        public final j0.a.j.d<Intent> detailsContract;

        public ShowViewHolder(View view, j0.a.j.d<Intent> detailsContract) {
            super(view);
            if (detailsContract != null) {
                this.containerView = view;
                this.detailsContract = detailsContract;
                return;
            }
            p0.q.b.g.g("detailsActivityContract");
            throw null;
        }

        public View getView(int i) {
            if (this._$_findViewCache == null) {
                this._$_findViewCache = new HashMap();
            }
            View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
            if (view == null) {
                View itemView = this.containerView;
                if (itemView == null) {
                    return null;
                }
                view = itemView.findViewById(i);
                this._$_findViewCache.put(Integer.valueOf(i), view);
            }
            return view;
        }
    }

    public ShowListAdapter(FirebaseAnalytics firebaseAnalytics, EpisodeSyncManager repository,
                           n0.a.a.c.a compositeDisposable, j0.a.j.d<Intent> detailsContract) {
        super();
        if (firebaseAnalytics == null) {
            p0.q.b.g.g("firebaseAnalytics");
            throw null;
        }
        if (compositeDisposable == null) {
            p0.q.b.g.g("compositeDisposable");
            throw null;
        }
        if (detailsContract == null) {
            p0.q.b.g.g("detailsActivityContract");
            throw null;
        }
        this.firebaseAnalytics = firebaseAnalytics;
        this.repository = repository;
        this.compositeDisposable = compositeDisposable;
        this.detailsContract = detailsContract;
        shows = new ArrayList<>();
        // Item ids come from h()
        r(true);
    }

    @Override
    public int c() {
        return this.shows.size();
    }

    @Override
    public void k(RecyclerView.d0 viewHolder, int position) {
        ShowViewHolder holder = (ShowViewHolder) viewHolder;
        if (holder == null) {
            p0.q.b.g.g("holder");
            throw null;
        }
        Show show = shows.get(position).getShow();
        if (show == null) {
            p0.q.b.g.g("show");
            throw null;
        }
        ToggleButton addShow = (ToggleButton) holder.getView(ViewIds.add_show);
        p0.q.b.g.b(addShow, "add_show");
        addShow.setChecked(false);
        TextView totalEpisodes = (TextView) holder.getView(ViewIds.show_total_episodes);
        p0.q.b.g.b(totalEpisodes, "show_total_episodes");
        int defaultCornerRadius = 4;
        totalEpisodes.setVisibility(4);
        TextView showName = (TextView) holder.getView(ViewIds.show_name);
        p0.q.b.g.b(showName, "show_name");
        showName.setText(show.getPremieredFormattedYear());
        TextView nextEpisode = (TextView) holder.getView(ViewIds.show_nextepisode);
        p0.q.b.g.b(nextEpisode, "show_nextepisode");
        nextEpisode.setText(show.getGenresFormatted());
        TextView rating = (TextView) holder.getView(ViewIds.show_rating);
        p0.q.b.g.b(rating, "show_rating");
        rating.setText(show.getRatingFormatted());
        TextView ratingView = (TextView) holder.getView(ViewIds.show_rating);
        p0.q.b.g.b(ratingView, "show_rating");
        ratingView.setVisibility(0);
        ((TextView) holder.getView(ViewIds.show_rating)).setTextColor(j0.i.c.b.c(holder.containerView.getContext(), R.color.colorOnPrimary));
        ProgressBar watchedProgress = (ProgressBar) holder.getView(ViewIds.watched_progress);
        p0.q.b.g.b(watchedProgress, "watched_progress");
        watchedProgress.setVisibility(8);
        ImageView overflowMenu = (ImageView) holder.getView(ViewIds.overflow_menu);
        p0.q.b.g.b(overflowMenu, "overflow_menu");
        overflowMenu.setVisibility(8);
        TextView nextEpisodeDays = (TextView) holder.getView(ViewIds.show_nextepisode_days);
        p0.q.b.g.b(nextEpisodeDays, "show_nextepisode_days");
        nextEpisodeDays.setVisibility(8);
        ((ConstraintLayout) holder.getView(ViewIds.show_cardbackground))
                .setBackgroundColor(holder.containerView.getContext().getColor(R.color.colorSecondary));
        ((TextView) holder.getView(ViewIds.show_nextepisode)).setTextColor(holder.containerView.getContext().getColor(R.color.colorOnPrimary));
        ToggleButton addShowButton = (ToggleButton) holder.getView(ViewIds.add_show);
        p0.q.b.g.b(addShowButton, "add_show");
        addShowButton.setVisibility(0);
        Context context = holder.containerView.getContext();
        p0.q.b.g.b(context, "containerView.context");
        int color = context.getColor(R.color.colorPrimaryVariant);
        ((ToggleButton) holder.getView(ViewIds.add_show)).setOnClickListener(new MultiClickListener(5, holder));
        Context imageContext = holder.containerView.getContext();
        p0.q.b.g.b(imageContext, "containerView.context");
        String image = show.getImage(false);
        if (image == null) {
            p0.q.b.g.g("url");
            throw null;
        }
        t requests = k0.d.a.b.e.t.d.W0(imageContext);
        if (requests == null) {
            throw null;
        }
        k0.b.a.c0.a options = (TypedRequestBuilder) requests.j(Bitmap.class).C_2(t.p);
        if (options == null) {
            throw null;
        }
        TypedRequestBuilder request = (TypedRequestBuilder) options.t(y.i, Boolean.FALSE);
        request.J = image;
        request.M = true;
        p0.q.b.g.b(request, "GlideApp.with(context).a\u2026ardwareConfig().load(url)");
        Object cornersKey = o0_2.c;
        Context resourcesContext = holder.containerView.getContext();
        p0.q.b.g.b(resourcesContext, "containerView.context");
        Resources resources = resourcesContext.getResources();
        p0.q.b.g.b(resources, "context.resources");
        // Corner radius of 4dp in pixels
        float radius = resources.getDisplayMetrics().xdpi / 160 * 4;
        if (Float.isNaN(radius)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        int round = Math.round(radius);
        int cornerRadius = round > 0 ? round : defaultCornerRadius;
        r builder = (TypedRequestBuilder) request.x(new o0_2(cornerRadius), true);
        ShowImageListener listener = new ShowImageListener(holder, show, color);
        builder.K = null;
        builder.B(listener);
        builder.F((ImageView) holder.getView(ViewIds.show_image));
    }

    @Override
    public long h(int i) {
        return (long) this.shows.get(i).hashCode();
    }

    @Override
    public RecyclerView.d0 m(ViewGroup viewGroup, int i) {
        if (viewGroup != null) {
            return new ShowViewHolder(FragmentHelper.inflate(viewGroup, i, viewGroup, false, "LayoutInflater.from(pare\u2026(viewType, parent, false)"),
                    this.detailsContract);
        }
        p0.q.b.g.g("parent");
        throw null;
    }
}
