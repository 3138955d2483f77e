// Stand-in for realm-java's io.realm.exceptions.RealmFileException (the database file could not be read or written).
package io.realm.exceptions;

public class RealmFileException extends RuntimeException {
    public RealmFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
