package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.di.BaseListFragment;

/* Passes an activity result on to the fragment that launched it. */
public final class ResultConsumer<O> implements ActivityResultCallback<O> {
    /**
     * All three indexes run the same code. value must be an ActivityResult and target a BaseListFragment,
     * or ClassCastException is thrown. Only the result code is passed on.
     */
    public final int caseIndex;
    public final Object target;

    public ResultConsumer(int i, Object target) {
        this.caseIndex = i;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object value) {
        switch (this.caseIndex) {
            case 0: {
                ActivityResult result = (ActivityResult) value;
                BaseListFragment fragment = (BaseListFragment) this.target;
                Intrinsics.checkNotNullExpressionValue(result, "result");
                BaseListFragment.handleActivityResult(fragment, result.getResultCode());
                return;
            }
            case 1: {
                ActivityResult result = (ActivityResult) value;
                BaseListFragment fragment = (BaseListFragment) this.target;
                Intrinsics.checkNotNullExpressionValue(result, "result");
                BaseListFragment.handleActivityResult(fragment, result.getResultCode());
                return;
            }
            case 2: {
                ActivityResult result = (ActivityResult) value;
                BaseListFragment fragment = (BaseListFragment) this.target;
                Intrinsics.checkNotNullExpressionValue(result, "result");
                BaseListFragment.handleActivityResult(fragment, result.getResultCode());
                return;
            }
            // Any index other than 0, 1 or 2 throws NullPointerException.
            default:
                throw null;
        }
    }
}
