/*
 * Supplies a ViewModelStore on demand from an owner object stored without a type, and the kind
 * decides how that owner is read. Kinds 0, 3, 5 and 9 treat it as a Fragment and return its host
 * activity's store. Kinds 1, 2, 6 and 7 treat it as a ComponentActivity and return its own store.
 * Kinds 4, 8 and 10 treat it as a Function0 that yields a ViewModelStoreOwner. Each call resolves
 * the store afresh, and nothing is cached.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final int kind;
    /**
     * Must match the kind: a Fragment, a ComponentActivity or a Function0 producing a
     * ViewModelStoreOwner; a mismatch surfaces as a ClassCastException only when invoke runs.
     */
    public final Object owner;

    public ViewModelStoreSupplier(int i, Object obj) {
        super(0);
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final ViewModelStore invoke() {
        switch (this.kind) {
            case 0: {
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity, so the Fragment kinds must only be invoked after attachment.
                ComponentActivity activity = ((Fragment) this.owner).requireActivity();
                // checkNotNullExpressionValue throws, naming the given expression text, when the
                // value is null, so a null from platform code fails immediately here.
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                // Every fragment of the same activity that resolves through this branch gets the
                // same store, so view models obtained from it are shared among them.
                ViewModelStore store = activity.getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
                return store;
            }
            case 1: {
                ViewModelStore store = ((ComponentActivity) this.owner).getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");
                return store;
            }
            case 2: {
                ViewModelStore store = ((ComponentActivity) this.owner).getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");
                return store;
            }
            case 3: {
                ComponentActivity activity = ((Fragment) this.owner).requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                ViewModelStore store = activity.getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
                return store;
            }
            case 4: {
                // The producer is called on every invoke, so the owner may differ between calls
                // and must already exist when this runs.
                ViewModelStore store = ((ViewModelStoreOwner) ((Function0) this.owner).invoke()).getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(store, "ownerProducer().viewModelStore");
                return store;
            }
            case 5: {
                ComponentActivity activity = ((Fragment) this.owner).requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                ViewModelStore store = activity.getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
                return store;
            }
            case 6: {
                ViewModelStore store = ((ComponentActivity) this.owner).getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");
                return store;
            }
            case 7: {
                ViewModelStore store = ((ComponentActivity) this.owner).getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");
                return store;
            }
            case 8: {
                ViewModelStore store = ((ViewModelStoreOwner) ((Function0) this.owner).invoke()).getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(store, "ownerProducer().viewModelStore");
                return store;
            }
            case 9: {
                ComponentActivity activity = ((Fragment) this.owner).requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                ViewModelStore store = activity.getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
                return store;
            }
            case 10: {
                ViewModelStore store = ((ViewModelStoreOwner) ((Function0) this.owner).invoke()).getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(store, "ownerProducer().viewModelStore");
                return store;
            }
            default:
                // Kinds beyond 10 throw a NullPointerException.
                throw null;
        }
    }
}
