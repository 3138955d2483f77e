/*
 * Kotlin function that cuts the stored text by an IntRange; cases 0 and 1 run the same code, and a
 * null range makes checkNotNullParameter throw.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class RangeSubstringProvider extends Lambda<String> implements Function1<IntRange, String> {
    public final int caseIndex;
    /**
     * Must be a CharSequence, or the cast in invoke throws ClassCastException.
     */
    public final Object text;

    public RangeSubstringProvider(int i, Object text) {
        super(1);
        this.caseIndex = i;
        this.text = text;
    }

    @Override
    public final String invoke(IntRange range) {
        switch (this.caseIndex) {
            case 0:
                if (range != null) {
                    // The range end is inclusive: for text "abcdef" and range 1..3 the result is
                    // "bcd", an empty range such as 2..1 gives "", and an end past the text throws
                    // IndexOutOfBoundsException.
                    return StringsKt.substring((CharSequence) this.text, range);
                }
                Intrinsics.checkNotNullParameter(range, "it");
                throw null;
            case 1:
                if (range != null) {
                    return StringsKt.substring((CharSequence) this.text, range);
                }
                Intrinsics.checkNotNullParameter(range, "it");
                throw null;
            default:
                throw null;
        }
    }
}
