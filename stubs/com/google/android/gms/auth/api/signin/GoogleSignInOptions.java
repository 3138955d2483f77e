// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions (Play services auth, not in the build): the scopes a sign-in asks for.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class GoogleSignInOptions {
    static final Scope SCOPE_OPENID = new Scope("openid");
    static final Scope SCOPE_PROFILE = new Scope("profile");
    static final Scope SCOPE_EMAIL = new Scope("email");

    /** Basic sign-in: the user's id and basic profile. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN =
            new Builder().requestId().requestProfile().build();

    private final ArrayList<Scope> scopes;

    private GoogleSignInOptions(Set<Scope> scopes) {
        this.scopes = new ArrayList<>(scopes);
    }

    public ArrayList<Scope> getScopes() {
        return new ArrayList<>(scopes);
    }

    public Scope[] getScopeArray() {
        return scopes.toArray(new Scope[0]);
    }

    public static final class Builder {
        private final Set<Scope> scopes = new LinkedHashSet<>();

        public Builder() {
        }

        public Builder(GoogleSignInOptions options) {
            scopes.addAll(options.scopes);
        }

        public Builder requestId() {
            scopes.add(SCOPE_OPENID);
            return this;
        }

        public Builder requestProfile() {
            scopes.add(SCOPE_PROFILE);
            return this;
        }

        public Builder requestEmail() {
            scopes.add(SCOPE_EMAIL);
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            this.scopes.add(scope);
            this.scopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes);
        }
    }
}
