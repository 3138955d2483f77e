/*
 * Shows search results as cards in a RecyclerView. Each row inflates the single show-list layout
 * and binds one ShowItem's show into views found through the holder's cached lookup. It then
 * starts a Glide bitmap load of the poster with rounded corners. The load listener and the
 * add-show toggle attach click handlers built with the holder. The shows list starts empty and is
 * read by position for counts, ids and binding.
 */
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

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.R;
import com.fendania.nextepisode.network.models.tvmaze.shows.Show;
import com.fendania.nextepisode.network.models.tvmaze.shows.ShowItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.util.FragmentHelper;
import app.util.EpisodeSyncManager;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import unnamed.MultiClickListener;

public final class ShowListAdapter extends RecyclerView.Adapter {
    /**
     * Handed to every holder created in onCreateViewHolder.
     */
    public final ActivityResultLauncher<Intent> detailsContract;
    public final FirebaseAnalytics firebaseAnalytics;
    public final EpisodeSyncManager repository;
    public final CompositeDisposable compositeDisposable;
    /**
     * Whatever list this holds is indexed by getItemCount, getItemId and onBindViewHolder, so
     * replacing or changing it has to be followed by an adapter notification.
     */
    public List<ShowItem> shows;

    @Override
    public int getItemViewType(int i) {
        // Every row uses one layout, and onCreateViewHolder inflates whatever id arrives as the
        // view type, so this value is also the layout to inflate.
        return R.layout.row_item_show_list;
    }

    /**
     * Keeps the row view and memoises findViewById results per view id.
     */
    public final class ShowViewHolder extends RecyclerView.ViewHolder {
        public final View containerView;
        /**
         * Created on first lookup; maps a view id to the view found for it.
         */
        public HashMap _$_findViewCache;
        public final ActivityResultLauncher<Intent> detailsContract;
        // The owning adapter, read by the add-show click handler.
        public final ShowListAdapter adapter = ShowListAdapter.this;

        public ShowViewHolder(View view, ActivityResultLauncher<Intent> detailsContract) {
            super(view);
            // A null launcher throws before any field is assigned.
            if (detailsContract != null) {
                this.containerView = view;
                this.detailsContract = detailsContract;
                return;
            }
            Intrinsics.checkNotNullParameter(detailsContract, "detailsActivityContract");
            throw null;
        }

        public View getView(int i) {
            if (this._$_findViewCache == null) {
                this._$_findViewCache = new HashMap();
            }
            View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
            // A cached null counts as a miss, so an id missing from the layout is searched again
            // on every call.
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
                           CompositeDisposable compositeDisposable, ActivityResultLauncher<Intent> detailsContract) {
        super();
        // Three of the four arguments are null-checked; repository is stored without a check.
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(firebaseAnalytics, "firebaseAnalytics");
            throw null;
        }
        if (compositeDisposable == null) {
            Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
            throw null;
        }
        if (detailsContract == null) {
            Intrinsics.checkNotNullParameter(detailsContract, "detailsActivityContract");
            throw null;
        }
        this.firebaseAnalytics = firebaseAnalytics;
        this.repository = repository;
        this.compositeDisposable = compositeDisposable;
        this.detailsContract = detailsContract;
        shows = new ArrayList<>();
        // Item ids come from getItemId()
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return this.shows.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ShowViewHolder holder = (ShowViewHolder) viewHolder;
        if (holder == null) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        }
        // A ShowItem without a show fails this check and binding throws.
        Show show = shows.get(position).getShow();
        if (show == null) {
            Intrinsics.checkNotNullParameter(show, "show");
            throw null;
        }
        // Holders are recycled, so every view is reset on each bind: the toggle is unchecked and
        // the episode count, progress, overflow menu and day count are hidden, so nothing carries
        // over from an earlier row.
        ToggleButton addShow = (ToggleButton) holder.getView(R.id.add_show);
        Intrinsics.checkNotNullExpressionValue(addShow, "add_show");
        addShow.setChecked(false);
        TextView totalEpisodes = (TextView) holder.getView(R.id.show_total_episodes);
        Intrinsics.checkNotNullExpressionValue(totalEpisodes, "show_total_episodes");
        int defaultCornerRadius = 4;
        totalEpisodes.setVisibility(View.INVISIBLE);
        TextView showName = (TextView) holder.getView(R.id.show_name);
        Intrinsics.checkNotNullExpressionValue(showName, "show_name");
        // show_name receives the formatted premiere year and show_nextepisode the genres.
        showName.setText(show.getPremieredFormattedYear());
        TextView nextEpisode = (TextView) holder.getView(R.id.show_nextepisode);
        Intrinsics.checkNotNullExpressionValue(nextEpisode, "show_nextepisode");
        nextEpisode.setText(show.getGenresFormatted());
        TextView rating = (TextView) holder.getView(R.id.show_rating);
        Intrinsics.checkNotNullExpressionValue(rating, "show_rating");
        rating.setText(show.getRatingFormatted());
        // This second lookup of show_rating is served from the holder's cache.
        TextView ratingView = (TextView) holder.getView(R.id.show_rating);
        Intrinsics.checkNotNullExpressionValue(ratingView, "show_rating");
        ratingView.setVisibility(View.VISIBLE);
        ((TextView) holder.getView(R.id.show_rating)).setTextColor(ContextCompat.getColor(holder.containerView.getContext(), R.color.colorOnPrimary));
        ProgressBar watchedProgress = (ProgressBar) holder.getView(R.id.watched_progress);
        Intrinsics.checkNotNullExpressionValue(watchedProgress, "watched_progress");
        watchedProgress.setVisibility(View.GONE);
        ImageView overflowMenu = (ImageView) holder.getView(R.id.overflow_menu);
        Intrinsics.checkNotNullExpressionValue(overflowMenu, "overflow_menu");
        overflowMenu.setVisibility(View.GONE);
        TextView nextEpisodeDays = (TextView) holder.getView(R.id.show_nextepisode_days);
        Intrinsics.checkNotNullExpressionValue(nextEpisodeDays, "show_nextepisode_days");
        nextEpisodeDays.setVisibility(View.GONE);
        ((ConstraintLayout) holder.getView(R.id.show_cardbackground))
                .setBackgroundColor(holder.containerView.getContext().getColor(R.color.colorSecondary));
        ((TextView) holder.getView(R.id.show_nextepisode)).setTextColor(holder.containerView.getContext().getColor(R.color.colorOnPrimary));
        ToggleButton addShowButton = (ToggleButton) holder.getView(R.id.add_show);
        Intrinsics.checkNotNullExpressionValue(addShowButton, "add_show");
        addShowButton.setVisibility(View.VISIBLE);
        Context context = holder.containerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "containerView.context");
        // This colour is passed on to the image listener; the next statement gives the add-show
        // toggle a click handler built with the holder.
        int color = context.getColor(R.color.colorPrimaryVariant);
        ((ToggleButton) holder.getView(R.id.add_show)).setOnClickListener(new MultiClickListener(5, holder));
        Context imageContext = holder.containerView.getContext();
        Intrinsics.checkNotNullExpressionValue(imageContext, "containerView.context");
        String image = show.getImage(false);
        // A show with no image URL fails this check, so binding throws instead of leaving the
        // poster empty.
        if (image == null) {
            Intrinsics.checkNotNullParameter(image, "url");
            throw null;
        }
        RequestManager requests = Glide.with(imageContext);
        if (requests == null) {
            throw null;
        }
        BaseRequestOptions options = requests.asBitmap();
        if (options == null) {
            throw null;
        }
        // disallowHardwareConfig keeps the decoded bitmap out of the hardware config, whose pixels
        // cannot be read in software; the bitmap is later handed to the card's click handler.
        RequestBuilder request = ((RequestBuilder) options.disallowHardwareConfig()).load(image);
        Intrinsics.checkNotNullExpressionValue(request, "GlideApp.with(context).a\u2026ardwareConfig().load(url)");
        Context resourcesContext = holder.containerView.getContext();
        Intrinsics.checkNotNullExpressionValue(resourcesContext, "containerView.context");
        // The radius is scaled by xdpi, the physical horizontal dots per inch, not by the density
        // scale; for example, xdpi 320 gives 320 / 160 * 4 = 8.0, which rounds to 8 px.
        Resources resources = resourcesContext.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        // Corner radius of 4dp in pixels
        float radius = resources.getDisplayMetrics().xdpi / 160 * 4;
        // Only a NaN xdpi produces this; Math.round would otherwise quietly give 0.
        if (Float.isNaN(radius)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        int round = Math.round(radius);
        // RoundedCorners requires a positive radius, so a value that rounds to 0 falls back to 4
        // px; for example, xdpi 15 gives 0.375, which rounds to 0.
        int cornerRadius = round > 0 ? round : defaultCornerRadius;
        RequestBuilder builder = (RequestBuilder) request.transform(new RoundedCorners(cornerRadius));
        ShowImageListener listener = new ShowImageListener(holder, show, color);
        // The listener is set before into, because into builds and starts the request.
        builder.listener(listener);
        builder.into((ImageView) holder.getView(R.id.show_image));
    }

    @Override
    public long getItemId(int i) {
        // The int hash is widened to long; two items with the same hashCode get the same id, and
        // stable ids treat them as one row.
        return (long) this.shows.get(i).hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (viewGroup != null) {
            // The view type is the layout id; the row is inflated without attaching it to the
            // parent, and RecyclerView attaches it itself.
            return new ShowViewHolder(FragmentHelper.inflateView(viewGroup, i, viewGroup, false, "LayoutInflater.from(pare\u2026(viewType, parent, false)"),
                    this.detailsContract);
        }
        // A null parent fails the check, so the throw null is not reached.
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        throw null;
    }
}
