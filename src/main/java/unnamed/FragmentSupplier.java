/*
 * Defers access to a stored object as a Fragment. Kinds 0, 1 and 2 all return it cast to Fragment,
 * so a wrong type only surfaces as a ClassCastException when invoke runs, and any other kind
 * throws a NullPointerException.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentSupplier extends Lambda<Object> implements Function0<Object> {
    public final int kind;
    public final Object fragment;

    public FragmentSupplier(int i, Object obj) {
        super(0);
        this.kind = i;
        this.fragment = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    throw null;
                }
                return (Fragment) this.fragment;
            }
            return (Fragment) this.fragment;
        }
        return (Fragment) this.fragment;
    }
}
