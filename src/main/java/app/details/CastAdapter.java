/*
 * Shows a show's cast in a RecyclerView. Each row binds the character and actor names, loads the
 * character image through Glide with rounded corners, and sets a transition name and a click
 * listener on that image. The castMembers list starts empty and is replaced through its public
 * field. Ids come from each member's hashCode, and the single view type is the row layout id,
 * which is inflated directly.
 */
package app.details;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import app.showdetail.model.CastMember;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.fendania.nextepisode.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemClickListener;

public final class CastAdapter extends RecyclerView.Adapter {
    public final Activity activity;

    public List<CastMember> castMembers;

    @Override
    public long getItemId(int position) {
        return castMembers.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return castMembers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CastViewHolder castHolder = (CastViewHolder) holder;
        CastMember castMember = castMembers.get(position);
        // The activity is the context for resources and the click listener, while Glide is started
        // from the item view's own context.
        Context context = this.activity;
        TextView characterName = (TextView) castHolder._$_findCachedViewById(R.id.character_name);
        characterName.setText(castMember.characterName);
        TextView actorName = (TextView) castHolder._$_findCachedViewById(R.id.actor_name);
        actorName.setText(castMember.actorName);
        // The member's id becomes the image's transition name for shared-element transitions.
        ViewCompat.setTransitionName((ImageView) castHolder._$_findCachedViewById(R.id.character_image), castMember.id);
        View itemView = castHolder.itemView;
        RequestBuilder<Drawable> request = Glide.with(itemView.getContext()).load(castMember.characterImageUrl);
        // Corner radius of 8dp, falling back to 4px when it rounds to nothing
        Resources resources = context.getResources();
        // Converts 8dp to pixels using the horizontal dpi: at xdpi 320 the radius is 16 px, and at
        // xdpi 420 it is 21 px.
        float radius = resources.getDisplayMetrics().xdpi / 160 * 8;
        if (Float.isNaN(radius)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        // RoundedCorners needs a positive radius, so a result of 0 or less falls back to 4 px. For
        // example, xdpi 10 gives 0.5, which rounds to 1 and is kept, while xdpi 0 gives 0 and
        // becomes 4.
        int rounded = Math.round(radius);
        int radiusPx = rounded <= 0 ? 4 : rounded;
        request.transform(new RoundedCorners(radiusPx))
                .into((ImageView) castHolder._$_findCachedViewById(R.id.character_image));
        ((ImageView) castHolder._$_findCachedViewById(R.id.character_image))
                .setOnClickListener(new ItemClickListener(0, castHolder, context, castMember));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new CastViewHolder(view, activity);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.row_item_show_detail_cast;
    }

    public CastAdapter(final Activity activity) {
        this.activity = activity;
        castMembers = new ArrayList<>();
        // Set in the constructor because RecyclerView rejects this change after observers are
        // registered.
        setHasStableIds(true);
    }
}
