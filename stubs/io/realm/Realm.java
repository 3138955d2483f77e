// Stand-in for realm-java's io.realm.Realm (one open handle on the database: queries, transactions, copies).
package io.realm;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Realm extends BaseRealm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static volatile RealmConfiguration defaultConfiguration;

    // As in realm-java, a thread asking twice for the same file gets the same instance, counted.
    private static final ThreadLocal<Map<String, Realm>> threadInstances = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<>();
        }
    };

    private final Thread thread;
    final Looper looper;
    private int referenceCount;
    private boolean closed;
    final List<RealmChangeListener<Realm>> realmListeners = new CopyOnWriteArrayList<>();

    private Realm(RealmConfiguration configuration, RealmStore store) {
        super(configuration, store);
        this.thread = Thread.currentThread();
        this.looper = Looper.myLooper();
        store.realms.add(this);
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        // Taken on every call (realm-java keeps the first): each Robolectric test brings its own application and files dir.
        Context appContext = context.getApplicationContext();
        applicationContext = appContext != null ? appContext : context;
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) {
            if (applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            throw new IllegalStateException("Set default configuration by using `RealmConfiguration.setDefaultConfiguration(RealmConfiguration)`.");
        }
        return getInstance(configuration);
    }

    /**
     * The cached instance is found by path alone, so a second, different configuration for the
     * same file gets the instance opened with the first; realm-java throws
     * IllegalArgumentException when the configurations for one file differ.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Map<String, Realm> instances = threadInstances.get();
        Realm realm = instances.get(configuration.getPath());
        if (realm == null || realm.closed) {
            realm = new Realm(configuration, RealmStore.open(configuration));
            instances.put(configuration.getPath(), realm);
        }
        realm.referenceCount++;
        return realm;
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    /**
     * There is no thread check here, while realm-java throws IllegalStateException when close is
     * called from a thread other than the one that opened the instance.
     */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        referenceCount--;
        if (referenceCount > 0) {
            return;
        }
        if (store.isInTransaction(thread)) {
            store.cancelTransaction();
        }
        closed = true;
        realmListeners.clear();
        Map<String, Realm> instances = threadInstances.get();
        if (instances.get(getPath()) == this) {
            instances.remove(getPath());
        }
        store.release(this);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    public boolean isInTransaction() {
        checkIfValid();
        return store.isInTransaction(Thread.currentThread());
    }

    public void beginTransaction() {
        checkIfValid();
        store.beginTransaction();
    }

    public void commitTransaction() {
        checkIfValid();
        store.commitTransaction();
    }

    public void cancelTransaction() {
        checkIfValid();
        store.cancelTransaction();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        if (isInTransaction()) {
            commitTransaction();
        }
    }

    public void insertOrUpdate(RealmModel object) {
        checkIfValid();
        store.checkInTransaction();
        store.copyIn(object, true);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkIfValid();
        store.checkInTransaction();
        for (RealmModel object : objects) {
            store.copyIn(object, true);
        }
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfValid();
        store.checkInTransaction();
        return store.copyIn(object, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        store.checkInTransaction();
        return store.copyIn(object, true);
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return copyFromRealm(realmObject, Integer.MAX_VALUE);
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject, int maxDepth) {
        checkIfValid();
        checkMaxDepth(maxDepth);
        checkValidObjectForDetach(realmObject);
        return store.copyOut(realmObject, maxDepth, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        return copyFromRealm(realmObjects, Integer.MAX_VALUE);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects, int maxDepth) {
        checkIfValid();
        checkMaxDepth(maxDepth);
        if (realmObjects == null) {
            return new ArrayList<>(0);
        }
        ArrayList<E> copies = new ArrayList<>();
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E realmObject : realmObjects) {
            checkValidObjectForDetach(realmObject);
            copies.add(store.copyOut(realmObject, maxDepth, done));
        }
        return copies;
    }

    /**
     * realm-java throws IllegalStateException when a listener is added on a thread without a
     * Looper; this stub accepts it and calls it on whichever thread commits.
     */
    public void addChangeListener(RealmChangeListener<Realm> listener) {
        checkIfValid();
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realmListeners.add(listener);
    }

    /**
     * realm-java throws IllegalArgumentException for a null listener; here a null or unknown
     * listener is simply not removed.
     */
    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        realmListeners.remove(listener);
    }

    public void removeAllChangeListeners() {
        checkIfValid();
        realmListeners.clear();
    }

    Thread getThread() {
        return thread;
    }

    private static void checkMaxDepth(int maxDepth) {
        if (maxDepth < 0) {
            throw new IllegalArgumentException("maxDepth must be > 0. It was: " + maxDepth);
        }
    }

    private void checkValidObjectForDetach(RealmModel realmObject) {
        if (realmObject == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        if (!(realmObject instanceof RealmObject) || ((RealmObject) realmObject).store != store) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        if (!RealmObject.isValid(realmObject)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }
}
