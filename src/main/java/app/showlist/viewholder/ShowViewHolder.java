/*
 * Holds one show row with what its binding needs: analytics, preferences, the owning
 * ShowListAdapter and fragment. findCachedViewById keeps child views by id; showNextEpisodeIcon
 * uses it to swap the days counter for a tinted icon, and ShowPinListener rebuilds the adapter's
 * model through this holder.
 */
package app.showlist.viewholder;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.R;
import com.fendania.nextepisode.feature.userlist.ShowListFragment;

import java.util.HashMap;

import app.data.model.ShowEpisodeCount;
import app.data.model.ShowListRealm;
import app.ui.showlist.ShowListAdapter;
import io.realm.RealmChangeListener;

public final class ShowViewHolder extends RecyclerView.ViewHolder {
    public HashMap<Integer, View> viewCache;
    /**
     * Slots for Realm change listeners and the objects they watch; the constructor leaves them
     * null.
     */
    public RealmChangeListener<ShowEpisodeCount> episodeListener;
    public RealmChangeListener<ShowListRealm> showListener;
    public ShowEpisodeCount episode;
    public ShowListRealm showEntity;
    public final View containerView;
    public final FirebaseAnalytics firebaseAnalytics;
    public final SharedPreferences sharedPreferences;
    /**
     * ShowPinListener reads and replaces this adapter's model when a pin changes.
     */
    public final ShowListAdapter adapter;
    public final ShowListFragment fragment;

    public ShowViewHolder(View containerView, FirebaseAnalytics firebaseAnalytics, SharedPreferences sharedPreferences, ShowListAdapter adapter, ShowListFragment fragment) {
        super(containerView);
        this.containerView = containerView;
        this.firebaseAnalytics = firebaseAnalytics;
        this.sharedPreferences = sharedPreferences;
        this.adapter = adapter;
        this.fragment = fragment;
    }

    /**
     * A null find result is stored, but get returns null for it too, so that id is searched again;
     * returns null with no container.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View containerView = this.containerView;
            if (containerView == null) {
                return null;
            }
            view = containerView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Shows the given drawable, tinted with the secondary color, in place of the days counter.
     */
    public final void showNextEpisodeIcon(Context context, int drawableRes) {
        // If the resource yields no drawable, tinting is skipped and the image is cleared, yet
        // still made visible.
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            // SRC_IN keeps the drawable's alpha shape and paints it in the secondary color.
            drawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(context.getColor(R.color.colorSecondary), BlendModeCompat.SRC_IN));
        }
        ((ImageView) findCachedViewById(R.id.show_nextepisodeimage)).setImageDrawable(drawable);
        TextView daysView = (TextView) findCachedViewById(R.id.show_nextepisode_days);
        // GONE rather than INVISIBLE, so the counter frees its space for the icon.
        daysView.setVisibility(View.GONE);
        // Same id as above, so this lookup is served from the map.
        ImageView imageView = (ImageView) findCachedViewById(R.id.show_nextepisodeimage);
        imageView.setVisibility(View.VISIBLE);
    }
}
