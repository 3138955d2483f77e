// Stand-in for com.google.firebase.ktx.Firebase, the Firebase KTX entry object (Firebase is not in the build).
package com.google.firebase.ktx;

public final class Firebase {
    public static final Firebase INSTANCE = new Firebase();

    private Firebase() {
    }
}
