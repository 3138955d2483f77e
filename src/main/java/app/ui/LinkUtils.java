/*
 * Helpers that log a Firebase Analytics event and then start an external activity.
 * openExternalLink builds a VIEW intent carrying Custom Tabs extras (a session key with a null
 * binder, instant apps, an opaque toolbar colour). It asks the PackageManager for apps that can
 * handle it, then either starts one or shows a failure toast. shareShow logs a share event,
 * rewrites an http URL to https, and opens a chooser for a plain-text SEND intent.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.R;

import app.ui.util.FragmentHelper;

import java.util.List;

public abstract class LinkUtils {
    @SuppressLint({"QueryPermissionsNeeded"})
    public static final void openExternalLink(Context context, FirebaseAnalytics firebaseAnalytics, PackageManager packageManager, String url, int toolbarColor) {
        firebaseAnalytics.logEvent("view_item", FragmentHelper.newBundleWithPairs("item_id", url, "item_category", "open external site"));
        // Custom tab intent with instant apps enabled and the given toolbar color
        Intent customTabsIntent = new Intent("android.intent.action.VIEW");
        // The shift binds before the OR, so the alpha byte is forced to 0xFF and the colour is
        // opaque; for example 0x00336699 becomes 0xFF336699.
        Integer color = Integer.valueOf(toolbarColor | 255 << 24);
        // A new intent has no extras yet, so this branch always runs and adds the session key with
        // a null binder.
        if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle sessionBundle = new Bundle();
            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
            customTabsIntent.putExtras(sessionBundle);
        }
        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        Bundle extras = new Bundle();
        if (color != null) {
            extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
        }
        customTabsIntent.putExtras(extras);
        // The URI is set before the query, so only apps that can open this link are found.
        customTabsIntent.setData(Uri.parse(url));
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(customTabsIntent, 0);
        // An empty result means no app can open the URL, so the failure toast is shown without
        // trying to start anything.
        if(resolveInfos.size() > 0) {
            try {
                // The activity can still fail to start after the query found a match, and the
                // catch shows the same toast.
                ContextCompat.startActivity(context, customTabsIntent, null);
            } catch (ActivityNotFoundException exception) {
                Toast.makeText(context, context.getString(R.string.open_external_link_failed), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, context.getString(R.string.open_external_link_failed), Toast.LENGTH_LONG).show();
        }
    }

    public static final void shareShow(Context context, FirebaseAnalytics firebaseAnalytics, int showId, String showName, String type, String url) {
        String showIdString = String.valueOf(showId);
        Bundle bundle;
        bundle = FragmentHelper.newBundleWithPairs("item_id", showIdString, "item_name", showName);
        bundle.putString("content_type", type);
        firebaseAnalytics.logEvent("share", bundle);
        url = url.startsWith("http://") ? "https://" + url.substring("http://".length()) : url;
        Intent shareIntent = new Intent();
        shareIntent.setAction("android.intent.action.SEND");
        shareIntent.putExtra("android.intent.extra.TEXT", url);
        shareIntent.setType("text/plain");
        ContextCompat.startActivity(context, Intent.createChooser(shareIntent, context.getString(R.string.share_link_dialog_title)), new Bundle());
    }
}
