/*
 * Action whose run() returns without effect for kind 0 or 1, the values of the two shared
 * instances; any other kind, possible through the public constructor, makes run() throw
 * NullPointerException.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Action;

/* An action that does nothing for either shared instance. */
public final class EmptyAction implements Action {

    public static final EmptyAction ZERO_INSTANCE = new EmptyAction(0);
    public static final EmptyAction ONE_INSTANCE = new EmptyAction(1);
    public final int kind;

    public EmptyAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            default:
                throw null;
        }
    }
}
