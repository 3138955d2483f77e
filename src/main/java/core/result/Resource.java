package core.result;

/**
 * Nothing ties status to data or error, so callers check status before reading either field.
 */
public final class Resource<T> {

    public final Status status;

    /**
     * Data of the result, if any.
     */
    public final T data;

    /**
     * Error of the result, if any.
     */
    public final Throwable error;

    public Resource(Status status, T data, Throwable error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }
}
