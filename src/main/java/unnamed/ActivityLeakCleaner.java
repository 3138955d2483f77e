/*
 * Kotlin one-argument callback that, when run with an Activity, drops a reference held outside it.
 * Cases 0 to 2 null a static Field given as target, and case 3 nulls every slot of an array given
 * as target. target must match caseIndex, a Field for 0 to 2 and an array for 3, or the casts and
 * Array calls throw.
 */
package unnamed;

import android.app.Activity;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityLeakCleaner extends Lambda<Unit> implements Function1<Activity, Unit> {

    /**
     * Fixed at construction; a value outside 0 to 3 makes every invoke throw NullPointerException
     * from the default branch.
     */
    public final int caseIndex;
    public final Object target;

    public ActivityLeakCleaner(int i, Object target) {
        super(1);
        this.caseIndex = i;
        this.target = target;
    }

    @Override
    public final Unit invoke(Activity activity) {
        switch (this.caseIndex) {
            case 0:
                if (activity != null) {
                    // Reflection failures are swallowed, so a non-null activity always returns
                    // Unit.INSTANCE even if the field was not cleared.
                    try {
                        // Clears the static field only while it still points at this activity
                        if (Intrinsics.areEqual(((Field) this.target).get(null), activity)) {
                            ((Field) this.target).set(null, null);
                        }
                    } catch (Exception ignored) {
                    }
                    return Unit.INSTANCE;
                }
                // checkNotNullParameter throws for the null activity here, so the throw null after
                // it is only a fallback.
                Intrinsics.checkNotNullParameter(activity, "activity");
                throw null;
            case 1:
                if (activity != null) {
                    // Unlike case 0, cases 1 and 2 clear the static field whatever it holds, even
                    // a different activity.
                    try {
                        ((Field) this.target).set(null, null);
                    } catch (Exception ignored) {
                    }
                    return Unit.INSTANCE;
                }
                Intrinsics.checkNotNullParameter(activity, "it");
                throw null;
            case 2:
                if (activity != null) {
                    try {
                        ((Field) this.target).set(null, null);
                    } catch (Exception ignored) {
                    }
                    return Unit.INSTANCE;
                }
                Intrinsics.checkNotNullParameter(activity, "it");
                throw null;
            case 3:
                if (activity != null) {
                    // The target is an array whose slots are all cleared
                    synchronized (this.target) {
                        int length = Array.getLength(this.target);
                        for (int i = 0; i < length; i++) {
                            Array.set(this.target, i, null);
                        }
                    }
                    return Unit.INSTANCE;
                }
                Intrinsics.checkNotNullParameter(activity, "it");
                throw null;
            default:
                throw null;
        }
    }
}
