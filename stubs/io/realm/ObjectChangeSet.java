// Stand-in for realm-java's io.realm.ObjectChangeSet (what a commit changed in one object).
package io.realm;

public interface ObjectChangeSet {
    boolean isDeleted();

    String[] getChangedFields();

    boolean isFieldChanged(String fieldName);
}
