/*
 * Action whose run() returns at once when first is 0 or 1 and throws NullPointerException for any
 * other first, a value checked only when run() is called.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Action;

/* An action that does nothing for either variant. */
public final class NoopAction implements Action {

    public final int first;
    public final int second;

    public NoopAction(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.first) {
            case 0:
                return;
            case 1:
                return;
            default:
                throw null;
        }
    }
}
