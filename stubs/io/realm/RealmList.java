// Stand-in for realm-java's io.realm.RealmList (an ordered list field of a stored model: values or links).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;

public class RealmList<E> extends AbstractList<E> {
    private final ArrayList<E> items = new ArrayList<>();
    // The store whose object holds this list; null for a list built by the app.
    transient RealmStore store;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        items.addAll(Arrays.asList(objects));
    }

    public boolean isManaged() {
        return store != null;
    }

    public boolean isValid() {
        return store == null || store.isOpen();
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int location, E element) {
        items.add(location, element);
        modCount++;
    }

    @Override
    public E set(int location, E element) {
        return items.set(location, element);
    }

    @Override
    public E remove(int location) {
        modCount++;
        return items.remove(location);
    }

    @Override
    public void clear() {
        modCount++;
        items.clear();
    }
}
