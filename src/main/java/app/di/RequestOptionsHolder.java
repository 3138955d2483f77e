package app.di;

/**
 * Holds one BaseApplication reference, fixed at construction.
 */
public class RequestOptionsHolder {
    public RequestOptionsHolder(BaseApplication options) {
        this.options = options;
    }

    public final BaseApplication options;
}
