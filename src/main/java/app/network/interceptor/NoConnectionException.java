/*
 * Checked IOException with a message, thrown when no internet connection exists.
 */
package app.network.interceptor;

import java.io.IOException;

public final class NoConnectionException extends IOException {
    public NoConnectionException(String message) {
        super(message);
    }

}
