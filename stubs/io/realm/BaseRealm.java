// Stand-in for realm-java's io.realm.BaseRealm (what Realm and DynamicRealm share: file, version, close).
package io.realm;

import android.content.Context;

import java.io.Closeable;

public abstract class BaseRealm implements Closeable {
    static volatile Context applicationContext;

    final RealmConfiguration configuration;
    final RealmStore store;

    BaseRealm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public long getVersion() {
        return store.schemaVersion;
    }

    public abstract boolean isClosed();

    @Override
    public abstract void close();

    /**
     * realm-java also throws here when the instance is used from a thread other than its own; this
     * stub checks only whether it is closed.
     */
    void checkIfValid() {
        if (isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }
}
