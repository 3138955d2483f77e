// Stand-in for realm-java's io.realm.RealmResults (live result of a query: it follows each commit).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    final RealmQuery<E> query;
    private List<RealmObject> rows;
    private long rowsVersion = -1;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
        this.rows = rows();
    }

    // Re-runs the query when a commit happened since the last run.
    List<RealmObject> rows() {
        query.realm.checkIfValid();
        long version = query.realm.store.version();
        if (version != rowsVersion) {
            rows = query.realm.store.query(query);
            rowsVersion = version;
        }
        return rows;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int location) {
        return (E) rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    // Iterates over the rows as they are when the iteration starts.
    @Override
    @SuppressWarnings("unchecked")
    public Iterator<E> iterator() {
        return (Iterator<E>) new ArrayList<Object>(rows()).iterator();
    }

    public boolean isValid() {
        return !query.realm.isClosed();
    }

    public boolean isManaged() {
        return true;
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    public boolean deleteAllFromRealm() {
        query.realm.checkIfValid();
        query.realm.store.checkInTransaction();
        List<RealmObject> current = rows();
        if (current.isEmpty()) {
            return false;
        }
        query.realm.store.delete(new ArrayList<>(current));
        return true;
    }

    /**
     * realm-java refuses to add a listener on a thread without a Looper; this stub accepts it. The
     * remove methods below check neither a null listener nor the Realm, unlike realm-java.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        query.realm.checkIfValid();
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        query.realm.store.addResultsListener(this, listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        query.realm.store.removeListener(this, listener);
    }

    public void removeAllChangeListeners() {
        query.realm.store.removeListener(this, null);
    }
}
