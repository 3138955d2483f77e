package unnamed;

import app.di.BaseListFragment;

/* Passes an activity result on to the fragment that launched it. */
public final class ResultConsumer<O> implements j0.a.j.c {
    /**
     * All three indexes run the same code. value must be a j0.a.j.b and target a BaseListFragment,
     * or ClassCastException is thrown. Only result.e is passed on.
     */
    public final int caseIndex;
    public final Object target;

    public ResultConsumer(int i, Object target) {
        this.caseIndex = i;
        this.target = target;
    }

    @Override
    public final void a(Object value) {
        switch (this.caseIndex) {
            case 0: {
                j0.a.j.b result = (j0.a.j.b) value;
                BaseListFragment fragment = (BaseListFragment) this.target;
                p0.q.b.g.b(result, "result");
                BaseListFragment.handleActivityResult(fragment, result.e);
                return;
            }
            case 1: {
                j0.a.j.b result = (j0.a.j.b) value;
                BaseListFragment fragment = (BaseListFragment) this.target;
                p0.q.b.g.b(result, "result");
                BaseListFragment.handleActivityResult(fragment, result.e);
                return;
            }
            case 2: {
                j0.a.j.b result = (j0.a.j.b) value;
                BaseListFragment fragment = (BaseListFragment) this.target;
                p0.q.b.g.b(result, "result");
                BaseListFragment.handleActivityResult(fragment, result.e);
                return;
            }
            // Any index other than 0, 1 or 2 throws NullPointerException.
            default:
                throw null;
        }
    }
}
