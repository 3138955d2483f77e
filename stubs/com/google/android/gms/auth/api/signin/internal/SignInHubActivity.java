// Stand-in for com.google.android.gms.auth.api.signin.internal.SignInHubActivity (Play services auth, not in the build): signs in the one local account with the scopes asked, at once.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class SignInHubActivity extends Activity {
    /** Extra of the sign-in intent: the scope URIs asked for. */
    public static final String EXTRA_SCOPES = "com.google.android.gms.auth.api.signin.SCOPES";

    /** The local account: its e-mail comes from the system property google.signin.email. */
    static final String LOCAL_ID = "local";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Storage storage = Storage.getInstance(this);
        GoogleSignInAccount saved = storage.getSavedDefaultGoogleSignInAccount();
        Set<Scope> scopes = new LinkedHashSet<>();
        if (saved != null) {
            scopes.addAll(saved.getGrantedScopes());
        }
        ArrayList<String> asked = getIntent().getStringArrayListExtra(EXTRA_SCOPES);
        if (asked != null) {
            for (String uri : asked) {
                scopes.add(new Scope(uri));
            }
        }
        String email = System.getProperty("google.signin.email", "user@localhost");
        GoogleSignInAccount account = new GoogleSignInAccount(LOCAL_ID, email,
                System.getProperty("user.name", "User"), scopes);
        storage.saveDefaultGoogleSignInAccount(account);
        setResult(RESULT_OK, Storage.toResultIntent(account));
        finish();
    }
}
