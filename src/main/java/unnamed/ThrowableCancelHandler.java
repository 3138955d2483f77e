/*
 * Cancels a stored retrofit2 Call when invoked. Kinds 0, 1 and 2 all cast the stored object to
 * Call, cancel it, ignore the Throwable argument and return Unit. Any other kind throws a
 * NullPointerException.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

public final class ThrowableCancelHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final int kind;
    public final Object job;

    public ThrowableCancelHandler(int i, Object obj) {
        super(1);
        this.kind = i;
        this.job = obj;
    }

    @Override
    public final Unit invoke(Throwable th) {
        int i = this.kind;
        if (i == 0) {
            ((Call) this.job).cancel();
            return Unit.INSTANCE;
        } else if (i != 1) {
            if (i != 2) {
                throw null;
            }
            ((Call) this.job).cancel();
            return Unit.INSTANCE;
        } else {
            ((Call) this.job).cancel();
            return Unit.INSTANCE;
        }
    }
}
