// Stand-in for realm-java's io.realm.RealmObjectChangeListener (object listener with the changed fields).
package io.realm;

public interface RealmObjectChangeListener<T extends RealmModel> {
    void onChange(T t, ObjectChangeSet changeSet);
}
