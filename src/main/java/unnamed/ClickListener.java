/*
 * Every action reads the DetailsActivity in target for context and analytics, and the Show2 in
 * show for its data. Both are cast on each click, so wrong types fail only when the button is
 * tapped.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.R;
import com.fendania.nextepisode.feature.detail.DetailsActivity;
import app.model.Show2;
import app.ui.LinkUtils;

// Click handler for the show details screen: 0 opens the external link, 1 searches YouTube, 2 shares.
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object show;
    public final Object target;

    /**
     * Argument order differs from field order: obj is the activity and obj2 the show.
     */
    public ClickListener(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.target = obj;
        this.show = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DetailsActivity detailsActivity = (DetailsActivity) this.target;
                FirebaseAnalytics analytics = detailsActivity.getFirebaseAnalytics();
                PackageManager packageManager = ((DetailsActivity) this.target).getPackageManager();
                // The official site is what gets passed as the link; when it is null, the click
                // does nothing.
                String summary = ((Show2) this.show).getOfficialSite();
                if (summary != null) {
                    LinkUtils.openExternalLink(detailsActivity, analytics, packageManager, summary, ((DetailsActivity) this.target).seasonColor);
                }
                return;
            case 1:
                FirebaseAnalytics firebaseAnalytics = ((DetailsActivity) this.target).getFirebaseAnalytics();
                String name = ((Show2) this.show).getName();
                Activity activity = (DetailsActivity) this.target;
                Bundle bundle = new Bundle();
                // The view_item event is logged before the intent starts, so it is counted even
                // when no app can open the search.
                bundle.putString("item_id", "Details");
                bundle.putString("item_category", "open youtube");
                firebaseAnalytics.logEvent("view_item", bundle);
                try {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("http://www.youtube.com/results?search_query=");
                    // Uri.encode percent-encodes the name so it fits in the query, e.g. a name of
                    // My Show becomes My%20Show.
                    stringBuilder.append(Uri.encode(name));
                    // A VIEW intent on an http URL lets any app that handles such URLs open the
                    // search results.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(stringBuilder.toString())));
                } catch (ActivityNotFoundException unused) {
                    String string = activity.getString(R.string.you_tube_app_error);
                    Toast.makeText(activity, string, 1).show();
                }
                return;
            case 2:
                // Passes the show id, the name, the fixed type label Show and the show's URL to
                // LinkUtils.shareShow.
                LinkUtils.shareShow((DetailsActivity) this.target, ((DetailsActivity) this.target).getFirebaseAnalytics(), ((Show2) this.show).getShowId(), ((Show2) this.show).getName(), "Show", ((Show2) this.show).getUrl());
                return;
            default:
                // Any kind other than 0, 1 or 2 throws a NullPointerException.
                throw null;
        }
    }
}
