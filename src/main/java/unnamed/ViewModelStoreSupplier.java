package unnamed;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

/**
 * Supplies a view-model store by kind. Kinds 0, 3, 5 and 9 take the store of a fragment's
 * activity. Kinds 1, 2, 6 and 7 take the stored activity's own store. Kinds 4, 8 and 10 take the
 * store of whatever the stored producer returns.
 */
public final class ViewModelStoreSupplier extends p0.q.b.h implements p0.q.a.a {
    public final int kind;
    public final Object owner;

    public ViewModelStoreSupplier(int i, Object obj) {
        super(0);
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0: {
                ComponentActivity activity = ((Fragment) this.owner).F0();
                // Each result is null-checked with a label that names where it came from.
                p0.q.b.g.b(activity, "requireActivity()");
                j0.q.h0 store = activity.g();
                p0.q.b.g.b(store, "requireActivity().viewModelStore");
                return store;
            }
            case 1: {
                j0.q.h0 store = ((ComponentActivity) this.owner).g();
                p0.q.b.g.b(store, "viewModelStore");
                return store;
            }
            case 2: {
                j0.q.h0 store = ((ComponentActivity) this.owner).g();
                p0.q.b.g.b(store, "viewModelStore");
                return store;
            }
            case 3: {
                ComponentActivity activity = ((Fragment) this.owner).F0();
                p0.q.b.g.b(activity, "requireActivity()");
                j0.q.h0 store = activity.g();
                p0.q.b.g.b(store, "requireActivity().viewModelStore");
                return store;
            }
            case 4: {
                // The producer runs on every call, so the store follows the owner it returns at
                // that moment.
                j0.q.h0 store = ((j0.q.i0) ((p0.q.a.a) this.owner).a()).g();
                p0.q.b.g.b(store, "ownerProducer().viewModelStore");
                return store;
            }
            case 5: {
                ComponentActivity activity = ((Fragment) this.owner).F0();
                p0.q.b.g.b(activity, "requireActivity()");
                j0.q.h0 store = activity.g();
                p0.q.b.g.b(store, "requireActivity().viewModelStore");
                return store;
            }
            case 6: {
                j0.q.h0 store = ((ComponentActivity) this.owner).g();
                p0.q.b.g.b(store, "viewModelStore");
                return store;
            }
            case 7: {
                j0.q.h0 store = ((ComponentActivity) this.owner).g();
                p0.q.b.g.b(store, "viewModelStore");
                return store;
            }
            case 8: {
                j0.q.h0 store = ((j0.q.i0) ((p0.q.a.a) this.owner).a()).g();
                p0.q.b.g.b(store, "ownerProducer().viewModelStore");
                return store;
            }
            case 9: {
                ComponentActivity activity = ((Fragment) this.owner).F0();
                p0.q.b.g.b(activity, "requireActivity()");
                j0.q.h0 store = activity.g();
                p0.q.b.g.b(store, "requireActivity().viewModelStore");
                return store;
            }
            case 10: {
                j0.q.h0 store = ((j0.q.i0) ((p0.q.a.a) this.owner).a()).g();
                p0.q.b.g.b(store, "ownerProducer().viewModelStore");
                return store;
            }
            // Kinds outside 0 to 10 throw.
            default:
                throw null;
        }
    }
}
