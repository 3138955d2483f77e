package unnamed;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

/* Supplies the default ViewModel factory of a fragment, its activity or an activity. */
public final class ViewModelFactoryProvider extends p0.q.b.h implements p0.q.a.a<j0.q.e0.a> {

    /**
     * caseIndex fixes the type source must have: cases 0, 1, 4, 5 and 8 cast it to Fragment, cases
     * 2, 3, 6 and 7 to ComponentActivity. A mismatch is not caught here and throws
     * ClassCastException on the first call to a().
     */
    public final int caseIndex;
    public final Object source;

    @Override
    public final j0.q.e0.a a() {
        switch (this.caseIndex) {
            case 0: {
                // Only case 0 reads from the fragment itself. The other Fragment cases go through
                // F0() and read from the activity instead.
                j0.q.e0.a factory = ((Fragment) this.source).r();
                p0.q.b.g.b(factory, "defaultViewModelProviderFactory");
                return factory;
            }
            case 1: {
                ComponentActivity activity = ((Fragment) this.source).F0();
                p0.q.b.g.b(activity, "requireActivity()");
                j0.q.e0.a factory = activity.n();
                p0.q.b.g.b(factory, "requireActivity().defaultViewModelProviderFactory");
                return factory;
            }
            case 2: {
                j0.q.e0.a factory = ((ComponentActivity) this.source).n();
                p0.q.b.g.b(factory, "defaultViewModelProviderFactory");
                return factory;
            }
            case 3: {
                j0.q.e0.a factory = ((ComponentActivity) this.source).n();
                p0.q.b.g.b(factory, "defaultViewModelProviderFactory");
                return factory;
            }
            case 4: {
                ComponentActivity activity = ((Fragment) this.source).F0();
                p0.q.b.g.b(activity, "requireActivity()");
                j0.q.e0.a factory = activity.n();
                p0.q.b.g.b(factory, "requireActivity().defaultViewModelProviderFactory");
                return factory;
            }
            case 5: {
                ComponentActivity activity = ((Fragment) this.source).F0();
                p0.q.b.g.b(activity, "requireActivity()");
                j0.q.e0.a factory = activity.n();
                p0.q.b.g.b(factory, "requireActivity().defaultViewModelProviderFactory");
                return factory;
            }
            case 6: {
                j0.q.e0.a factory = ((ComponentActivity) this.source).n();
                p0.q.b.g.b(factory, "defaultViewModelProviderFactory");
                return factory;
            }
            case 7: {
                j0.q.e0.a factory = ((ComponentActivity) this.source).n();
                p0.q.b.g.b(factory, "defaultViewModelProviderFactory");
                return factory;
            }
            case 8: {
                ComponentActivity activity = ((Fragment) this.source).F0();
                p0.q.b.g.b(activity, "requireActivity()");
                j0.q.e0.a factory = activity.n();
                p0.q.b.g.b(factory, "requireActivity().defaultViewModelProviderFactory");
                return factory;
            }
            // An index outside 0 to 8 throws NullPointerException, because throw null raises one.
            default:
                throw null;
        }
    }

    /**
     * Neither i nor the type of source is checked here, so a bad pair fails only when a() runs.
     */
    public ViewModelFactoryProvider(int i, Object source) {
        super(0);
        this.caseIndex = i;
        this.source = source;
    }
}
