package core.result;

/**
 * Result status. Either success or error.
 */
public enum  Status {
    /**
     * With only these two values there is no pending or loading state.
     */
    SUCCESS,
    ERROR
}
