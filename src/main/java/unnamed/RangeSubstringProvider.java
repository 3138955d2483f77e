package unnamed;

/**
 * Indexes 0 and 1 run the same code. text must be a CharSequence and range must be non-null. Any
 * other index throws NullPointerException.
 */
public final class RangeSubstringProvider extends p0.q.b.h implements p0.q.a.l<p0.s.c, String> {
    public final int caseIndex;
    public final Object text;

    public RangeSubstringProvider(int i, Object text) {
        super(1);
        this.caseIndex = i;
        this.text = text;
    }

    @Override
    public final String d(p0.s.c range) {
        switch (this.caseIndex) {
            case 0:
                if (range != null) {
                    return p0.v.e.y((CharSequence) this.text, range);
                }
                p0.q.b.g.g("it");
                throw null;
            case 1:
                if (range != null) {
                    return p0.v.e.y((CharSequence) this.text, range);
                }
                p0.q.b.g.g("it");
                throw null;
            default:
                throw null;
        }
    }
}
