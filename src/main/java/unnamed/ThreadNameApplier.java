/*
 * Two-argument fold step over context elements, with two shared instances. NAME_SETTER (case 1)
 * stores, for each element that is an i1, the value returned by h(state.c) into state.a at
 * state.b. ACCUMULATOR (case 0) reads state.a back the same way and sets each value as the current
 * thread name. Elements of other types leave state unchanged.
 */
package unnamed;

import q0.a.i1;

public final class ThreadNameApplier extends p0.q.b.h implements p0.q.a.p<q0.a.n1.r, p0.o.i, q0.a.n1.r> {
    public static final ThreadNameApplier ACCUMULATOR = new ThreadNameApplier(0);
    public static final ThreadNameApplier NAME_SETTER = new ThreadNameApplier(1);

    public final int caseIndex;

    @Override
    public final q0.a.n1.r e(q0.a.n1.r state, p0.o.i element) {
        switch (this.caseIndex) {
            case 0:
                // Restores the saved thread name
                if (element instanceof i1) {
                    i1 contextElement = (i1) element;
                    Object[] values = state.a;
                    // Slots are taken in visit order, so each saved value meets its element only
                    // when state.b starts where the storing pass started and the elements come in
                    // the same order. More matching elements than slots throws
                    // ArrayIndexOutOfBoundsException.
                    int index = state.b;
                    state.b = index + 1;
                    Object savedValue = values[index];
                    if ((q0.a.v) contextElement == null) {
                        throw null;
                    }
                    // The saved value must be a String, or the cast throws ClassCastException.
                    Thread.currentThread().setName((String) savedValue);
                }
                return state;
            case 1:
                // Updates the context and stores the previous value
                if (element instanceof i1) {
                    i1 contextElement = (i1) element;
                    Object previous = ((q0.a.v) contextElement).h(state.c);
                    Object[] values = state.a;
                    int index = state.b;
                    state.b = index + 1;
                    values[index] = previous;
                }
                return state;
            default:
                throw null;
        }
    }

    public ThreadNameApplier(int i) {
        super(2);
        this.caseIndex = i;
    }
}
