// Stand-in for realm-java's io.realm.RealmObject (base of stored model classes: validity, deletion, change listeners).
package io.realm;

import java.util.Collections;

public abstract class RealmObject implements RealmModel {
    // Set only on the store's own instances (managed objects); copies and new objects have none.
    transient RealmStore store;
    transient long rowId;
    transient boolean deleted;
    transient long modVersion;
    transient String[] lastChangedFields = new String[0];

    public final boolean isManaged() {
        return store != null;
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return object instanceof RealmObject && ((RealmObject) object).isManaged();
    }

    public final boolean isValid() {
        if (store == null) {
            return true;
        }
        return !deleted && store.isOpen();
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        if (object instanceof RealmObject) {
            return ((RealmObject) object).isValid();
        }
        return object != null;
    }

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (!isValid()) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.checkInTransaction();
        store.delete(Collections.singletonList(this));
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        if (!(object instanceof RealmObject)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        ((RealmObject) object).deleteFromRealm();
    }

    @SuppressWarnings("unchecked")
    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        addChangeListener((E) this, listener);
    }

    @SuppressWarnings("unchecked")
    public final <E extends RealmModel> void addChangeListener(RealmObjectChangeListener<E> listener) {
        addChangeListener((E) this, listener);
    }

    /**
     * realm-java refuses object listeners on a thread without a Looper; here they are accepted
     * and, with no Looper to post to, run on whichever thread commits.
     */
    public static <E extends RealmModel> void addChangeListener(E object, RealmChangeListener<E> listener) {
        checkCanListen(object, listener);
        RealmObject managed = (RealmObject) object;
        managed.store.addObjectListener(managed, listener, null);
    }

    public static <E extends RealmModel> void addChangeListener(E object, RealmObjectChangeListener<E> listener) {
        checkCanListen(object, listener);
        RealmObject managed = (RealmObject) object;
        managed.store.addObjectListener(managed, null, listener);
    }

    /**
     * realm-java throws IllegalArgumentException when listeners are removed from an unmanaged
     * object; here such an object is silently ignored, as are non-RealmObject arguments in the
     * static forms below.
     */
    public final <E extends RealmModel> void removeChangeListener(RealmChangeListener<E> listener) {
        if (store != null) {
            store.removeListener(this, listener);
        }
    }

    public final <E extends RealmModel> void removeChangeListener(RealmObjectChangeListener<E> listener) {
        if (store != null) {
            store.removeListener(this, listener);
        }
    }

    public static <E extends RealmModel> void removeChangeListener(E object, RealmChangeListener<E> listener) {
        if (object instanceof RealmObject) {
            ((RealmObject) object).removeChangeListener(listener);
        }
    }

    public final void removeAllChangeListeners() {
        if (store != null) {
            store.removeListener(this, null);
        }
    }

    public static <E extends RealmModel> void removeAllChangeListeners(E object) {
        if (object instanceof RealmObject) {
            ((RealmObject) object).removeAllChangeListeners();
        }
    }

    private static void checkCanListen(Object object, Object listener) {
        if (object == null) {
            throw new IllegalArgumentException("Object should not be null");
        }
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (!(object instanceof RealmObject) || ((RealmObject) object).store == null) {
            throw new IllegalArgumentException("Cannot add listener from this unmanaged RealmObject (created outside of Realm)");
        }
        if (!((RealmObject) object).isValid()) {
            throw new IllegalStateException("Listeners cannot be used on invalid objects.");
        }
    }
}
