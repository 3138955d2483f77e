package unnamed;

/**
 * One-argument callback. Kinds 0 to 2 cancel the stored job and ignore the throwable; any other
 * kind throws.
 */
public final class ThrowableCancelHandler extends p0.q.b.h implements p0.q.a.l<Throwable, p0.l> {
    public final int kind;
    public final Object job;

    public ThrowableCancelHandler(int i, Object obj) {
        super(1);
        this.kind = i;
        this.job = obj;
    }

    @Override
    public final p0.l d(Throwable th) {
        int i = this.kind;
        if (i == 0) {
            ((u0.j) this.job).cancel();
            return p0.l.a;
        } else if (i != 1) {
            if (i != 2) {
                throw null;
            }
            ((u0.j) this.job).cancel();
            return p0.l.a;
        } else {
            ((u0.j) this.job).cancel();
            return p0.l.a;
        }
    }
}
