/*
 * Binds a list of ShowItem entries to show-discover cards in a RecyclerView. Each bind fills the
 * channel text, shows or hides the rating, and starts a Glide bitmap load of the show image. That
 * load's listener, a ShowCardImageListener, installs the card's click handler once the load
 * settles. View lookups go through ShowViewHolder's cache, and ids come from the items' hash
 * codes.
 */
package com.jalravia.app.feature.person;

import android.view.View;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.fendania.nextepisode.R;
import com.fendania.nextepisode.network.models.tvmaze.shows.Show;
import com.fendania.nextepisode.network.models.tvmaze.shows.ShowItem;

import java.util.ArrayList;

import app.ui.util.FragmentHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ShowDiscoverAdapter extends RecyclerView.Adapter {
    public final AppCompatActivity activity;
    /**
     * Filled by callers; the adapter only reads it, so callers must notify the adapter after
     * changing it.
     */
    public final ArrayList<ShowItem> shows = new ArrayList<>();

    public ShowDiscoverAdapter(AppCompatActivity activity) {
        this.activity = activity;
        // With stable ids, each item's id comes from getItemId and should stay the same for the
        // same item across updates. Here it is the ShowItem's int hash code, widened to a long.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int i) {
        return this.shows.get(i).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, the row layout's resource id, which is also the layout
        // onCreateViewHolder inflates.
        return R.layout.row_item_show_discover_item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ShowViewHolder holder = (ShowViewHolder) viewHolder;
        if (holder == null) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        }
        AppCompatActivity activity = this.activity;
        Show show = this.shows.get(position).getShow();
        // A null activity or a null show fails the Kotlin null-parameter check.
        if (activity == null) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            throw null;
        } else if (show != null) {
            // The primary variant color is looked up here and handed to the image listener.
            int color = ContextCompat.getColor(holder.containerView.getContext(), R.color.colorPrimaryVariant);
            TextView showDesc = (TextView) holder.findCachedView(R.id.show_desc);
            Intrinsics.checkNotNullExpressionValue(showDesc, "show_desc");
            showDesc.setText(show.getChannel());
            // A rating formatted as "na" hides the rating view. Otherwise the view is made visible
            // again, which matters because a recycled holder may still have it hidden from an
            // earlier row.
            if (Intrinsics.areEqual(show.getRatingFormatted(), "na")) {
                TextView rating = (TextView) holder.findCachedView(R.id.rating);
                Intrinsics.checkNotNullExpressionValue(rating, "rating");
                rating.setVisibility(View.GONE);
            } else {
                TextView rating2 = (TextView) holder.findCachedView(R.id.rating);
                Intrinsics.checkNotNullExpressionValue(rating2, "rating");
                rating2.setVisibility(View.VISIBLE);
                TextView rating3 = (TextView) holder.findCachedView(R.id.rating);
                Intrinsics.checkNotNullExpressionValue(rating3, "rating");
                rating3.setText(show.getRatingFormatted());
            }
            Context context = holder.containerView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "containerView.context");
            // A null image url reaches the null check at the end and throws before any Glide load
            // starts.
            String image = show.getImage(false);
            if (image != null) {
                RequestManager requestManager = Glide.with(context);
                if (requestManager == null) {
                    throw null;
                }
                // Bitmaps are requested rather than drawables, and hardware bitmaps are
                // disallowed, so the loaded bitmap's pixels can be read on the CPU.
                RequestBuilder<Bitmap> options = requestManager.asBitmap();
                if (options == null) {
                    throw null;
                }
                // Loads the url as the request's model
                RequestBuilder<Bitmap> request = options.disallowHardwareConfig().load(image);
                Intrinsics.checkNotNullExpressionValue(request, "GlideApp.with(context).a\u2026ardwareConfig().load(url)");
                RequestBuilder<Bitmap> builder = request.centerCrop();
                ShowCardImageListener listener = new ShowCardImageListener(holder, activity, show, color);
                builder.listener(listener);
                builder.into((ImageView) holder.findCachedView(R.id.show_image));
                return;
            }
            Intrinsics.checkNotNullParameter(image, "url");
            throw null;
        } else {
            Intrinsics.checkNotNullParameter(show, "show");
            throw null;
        }
    }

    @Override
    public int getItemCount() {
        return this.shows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (viewGroup != null) {
            // Inflates the row layout against the parent without attaching it, as RecyclerView
            // requires.
            return new ShowViewHolder(FragmentHelper.inflateView(viewGroup, R.layout.row_item_show_discover_item,
                    viewGroup, false, "LayoutInflater.from(pare\u2026rent, false\n            )"));
        }
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        throw null;
    }
}
