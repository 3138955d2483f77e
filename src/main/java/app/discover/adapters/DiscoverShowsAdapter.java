/*
 * Shows one section's posters. Each item shows the show's channel, its rating when there is one,
 * and a poster that Glide loads with a center crop and rounded corners. onBindViewHolder starts
 * the image load and attaches a PosterLoadListener carrying the holder, the launcher, the show and
 * a theme colour. That listener sets the card's click handler once the load finishes or fails.
 * DiscoverHeaderAdapter creates one instance per bound section and fills showItems before
 * attaching it.
 */
package app.discover.adapters;

import android.view.View;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;

import com.fendania.nextepisode.R;
import com.fendania.nextepisode.network.models.tvmaze.shows.Show;
import com.fendania.nextepisode.network.models.tvmaze.shows.ShowItem;


import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class DiscoverShowsAdapter extends RecyclerView.Adapter {
    /**
     * May be null at construction, but binding then fails with a null-check exception.
     */
    public final ActivityResultLauncher<Intent> launcher;
    /**
     * DiscoverHeaderAdapter fills this list directly: it clears it, adds the section's items and
     * notifies.
     */
    public final ArrayList<ShowItem> showItems = new ArrayList<>();

    public DiscoverShowsAdapter(ActivityResultLauncher<Intent> launcher) {
        this.launcher = launcher;
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return this.showItems.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is ShowItem.hashCode widened to long.
        return this.showItems.get(position).hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiscoverItemHolder holder3 = (DiscoverItemHolder) holder;
        if (holder3 == null) {
            Intrinsics.checkNotNullParameter(holder3, "holder");
            throw null;
        }
        ActivityResultLauncher<Intent> dVar = this.launcher;
        // A ShowItem whose getShow returns null fails the null check just below.
        Show show = this.showItems.get(position).getShow();
        if (dVar == null) {
            Intrinsics.checkNotNullParameter(dVar, "launcher");
            throw null;
        }
        if (show == null) {
            Intrinsics.checkNotNullParameter(show, "show");
            throw null;
        }
        // Resolved on every bind from the row's context and passed to PosterLoadListener.
        int positiveColor = ContextCompat.getColor(holder3.containerView.getContext(), R.color.colorPrimaryVariant);
        TextView show_desc = (TextView) holder3.viewById(R.id.show_desc);
        Intrinsics.checkNotNullExpressionValue(show_desc, "show_desc");
        show_desc.setText(show.getChannel());
        // "na" marks a show without a rating, and the rating view is hidden. Both branches set
        // visibility explicitly because a recycled holder may still carry the previous show's
        // state.
        if (Intrinsics.areEqual(show.getRatingFormatted(), "na")) {
            TextView rating = (TextView) holder3.viewById(R.id.rating);
            Intrinsics.checkNotNullExpressionValue(rating, "rating");
            rating.setVisibility(View.GONE);
        } else {
            TextView rating2 = (TextView) holder3.viewById(R.id.rating);
            Intrinsics.checkNotNullExpressionValue(rating2, "rating");
            rating2.setVisibility(View.VISIBLE);
            TextView rating3 = (TextView) holder3.viewById(R.id.rating);
            Intrinsics.checkNotNullExpressionValue(rating3, "rating");
            rating3.setText(show.getRatingFormatted());
        }
        Context context = holder3.containerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "containerView.context");
        // getImage(false) must return a non-null URL; a null one fails here, before Glide is
        // called.
        String aURL = show.getImage(false);
        if (aURL == null) {
            Intrinsics.checkNotNullParameter(aURL, "url");
            throw null;
        }
        RequestManager requests = Glide.with(context);
        if (requests == null) {
            throw null;
        }
        // asBitmap makes the load deliver a Bitmap, which matches PosterLoadListener's type.
        BaseRequestOptions o = requests.asBitmap();
        if (o == null) {
            throw null;
        }
        // disallowHardwareConfig keeps Glide from decoding into a hardware bitmap, so the Bitmap
        // handed to the listener is an ordinary one whose pixels can be read.
        RequestBuilder options = ((RequestBuilder) o.disallowHardwareConfig()).load(aURL);
        Intrinsics.checkNotNullExpressionValue(options, "GlideApp.with(context).a\u2026ardwareConfig().load(url)");
        Transformation[] transformations = new Transformation[2];
        // Order matters: the crop runs first, so the corners are rounded on the edges that are
        // actually visible.
        transformations[0] = new CenterCrop();
        Context context2 = holder3.containerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "containerView.context");
        Resources resources = context2.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Corner radius of 4dp in pixels, falling back to 4 when it rounds to zero or less
        int defaultRadius = 4;
        // xdpi / 160 converts dp to pixels using horizontal density. At 320 xdpi this gives 320 /
        // 160 * 4 = 8.0, which rounds to 8 px. At 0 xdpi it gives 0, so the default of 4 is used.
        float radius = displayMetrics.xdpi / 160 * 4;
        if (Float.isNaN(radius)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        int round = Math.round(radius);
        int cornerRadius = round > 0 ? round : defaultRadius;
        transformations[1] = new RoundedCorners(cornerRadius);
        RequestBuilder requestBuilder = (RequestBuilder) options.transform(transformations);
        // A new listener is made on every bind. Calling into on the same ImageView clears Glide's
        // earlier request for it, so a recycled holder does not get callbacks for the show it
        // showed before.
        PosterLoadListener loadListener = new PosterLoadListener(holder3, dVar, show, positiveColor);
        requestBuilder.listener(loadListener);
        // Until the load ends, the card keeps whatever click listener it had before, because bind
        // does not reset it.
        requestBuilder.into((ImageView) holder3.viewById(R.id.show_image));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent != null) {
            // Every item uses the same layout, so viewType is ignored.
            return new DiscoverItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_show_discover_item, parent, false));
        }
        Intrinsics.checkNotNullParameter(parent, "parent");
        throw null;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.row_item_show_discover_item;
    }
}
