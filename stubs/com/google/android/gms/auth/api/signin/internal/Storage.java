// Stand-in for com.google.android.gms.auth.api.signin.internal.Storage (Play services auth, not in the build): keeps the signed-in local account in shared preferences.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public final class Storage {
    private static final String PREFS = "com.google.android.gms.signin";
    private static final String KEY_ID = "googleSignInAccount.id";
    private static final String KEY_EMAIL = "googleSignInAccount.email";
    private static final String KEY_NAME = "googleSignInAccount.displayName";
    private static final String KEY_SCOPES = "googleSignInAccount.scopes";

    private final SharedPreferences preferences;

    private Storage(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Storage getInstance(Context context) {
        // Play services keeps one shared Storage instance; this stub makes a new one on each call,
        // so the synchronized methods lock only per instance.
        return new Storage(context);
    }

    public synchronized GoogleSignInAccount getSavedDefaultGoogleSignInAccount() {
        String id = preferences.getString(KEY_ID, null);
        if (id == null) {
            return null;
        }
        Set<Scope> scopes = new LinkedHashSet<>();
        for (String uri : preferences.getStringSet(KEY_SCOPES, new HashSet<>())) {
            scopes.add(new Scope(uri));
        }
        return new GoogleSignInAccount(id, preferences.getString(KEY_EMAIL, null),
                preferences.getString(KEY_NAME, null), scopes);
    }

    public synchronized void saveDefaultGoogleSignInAccount(GoogleSignInAccount account) {
        Set<String> uris = new HashSet<>();
        for (Scope scope : account.getGrantedScopes()) {
            uris.add(scope.getScopeUri());
        }
        preferences.edit()
                .putString(KEY_ID, account.getId())
                .putString(KEY_EMAIL, account.getEmail())
                .putString(KEY_NAME, account.getDisplayName())
                .putStringSet(KEY_SCOPES, uris)
                .commit();
    }

    public synchronized void clear() {
        preferences.edit().clear().commit();
    }

    /** The result data of a successful sign-in. */
    static Intent toResultIntent(GoogleSignInAccount account) {
        ArrayList<String> uris = new ArrayList<>();
        for (Scope scope : account.getGrantedScopes()) {
            uris.add(scope.getScopeUri());
        }
        return new Intent()
                .putExtra(KEY_ID, account.getId())
                .putExtra(KEY_EMAIL, account.getEmail())
                .putExtra(KEY_NAME, account.getDisplayName())
                .putStringArrayListExtra(KEY_SCOPES, uris);
    }

    /** The account that sign-in result data carries, or null when it carries none. */
    public static GoogleSignInAccount fromResultIntent(Intent data) {
        if (data == null || data.getStringExtra(KEY_ID) == null) {
            return null;
        }
        Set<Scope> scopes = new LinkedHashSet<>();
        ArrayList<String> uris = data.getStringArrayListExtra(KEY_SCOPES);
        if (uris != null) {
            for (String uri : uris) {
                scopes.add(new Scope(uri));
            }
        }
        return new GoogleSignInAccount(data.getStringExtra(KEY_ID), data.getStringExtra(KEY_EMAIL),
                data.getStringExtra(KEY_NAME), scopes);
    }
}
