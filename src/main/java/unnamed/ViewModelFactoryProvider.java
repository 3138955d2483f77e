/*
 * Kotlin zero-argument supplier of a ViewModelProvider.Factory. invoke() switches on caseIndex,
 * casts source, and asks it, or for most Fragment cases its host activity, for its default
 * factory. Nothing is cached here, so each call asks the owner again, and the owner must be in a
 * state where that call succeeds. Cases that share code differ only in index.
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

/* Supplies the default ViewModel factory of a fragment, its activity or an activity. */
public final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {

    /**
     * caseIndex fixes the type source must have: cases 0, 1, 4, 5 and 8 cast it to Fragment, cases
     * 2, 3, 6 and 7 to ComponentActivity. A mismatch is not caught here and throws
     * ClassCastException on the first call to invoke().
     */
    public final int caseIndex;
    /**
     * Held for the lifetime of this object, so the fragment or activity stays reachable as long as
     * the provider does.
     */
    public final Object source;

    @Override
    public final ViewModelProvider.Factory invoke() {
        // An index outside 0 to 8 reaches the default branch and throws NullPointerException.
        switch (this.caseIndex) {
            case 0: {
                // Only case 0 reads from the fragment itself. The other Fragment cases go through
                // requireActivity() and read from the activity instead.
                ViewModelProvider.Factory factory = ((Fragment) this.source).getDefaultViewModelProviderFactory();
                // checkNotNullExpressionValue throws if the call returned null, so callers never
                // receive a null factory.
                Intrinsics.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
                return factory;
            }
            case 1: {
                // requireActivity() throws IllegalStateException when the fragment is not attached
                // to an activity, so cases 1, 4, 5 and 8 work only while it is attached.
                ComponentActivity activity = ((Fragment) this.source).requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                // The factory comes from the host activity, so for the same fragment, case 0 and
                // this case can return different objects.
                ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
                return factory;
            }
            case 2: {
                // Cases 2, 3, 6 and 7 run identical code and need source to be a
                // ComponentActivity.
                ViewModelProvider.Factory factory = ((ComponentActivity) this.source).getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
                return factory;
            }
            case 3: {
                ViewModelProvider.Factory factory = ((ComponentActivity) this.source).getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
                return factory;
            }
            case 4: {
                ComponentActivity activity = ((Fragment) this.source).requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
                return factory;
            }
            case 5: {
                ComponentActivity activity = ((Fragment) this.source).requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
                return factory;
            }
            case 6: {
                ViewModelProvider.Factory factory = ((ComponentActivity) this.source).getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
                return factory;
            }
            case 7: {
                ViewModelProvider.Factory factory = ((ComponentActivity) this.source).getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
                return factory;
            }
            case 8: {
                ComponentActivity activity = ((Fragment) this.source).requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
                return factory;
            }
            default:
                throw null;
        }
    }

    /**
     * Neither i nor the type of source is checked here, so a bad pair fails only when invoke() runs.
     */
    public ViewModelFactoryProvider(int i, Object source) {
        // super(0) gives the Kotlin Lambda an arity of zero, matching Function0's no-argument
        // invoke.
        super(0);
        this.caseIndex = i;
        this.source = source;
    }
}
