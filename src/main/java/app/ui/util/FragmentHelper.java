/*
 * Static helpers that build strings and StringBuilders from mixed parts, make a two-entry Bundle,
 * and attach, save and restore a Chip's checked state through SharedPreferences. They also inflate
 * views and look up a show's genres. The methods share no state and act only on their arguments.
 * Those that take a builder change it in place and then return its full text.
 */
package app.ui.util;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.fendania.nextepisode.network.models.tvmaze.shows.ShowItem;

import app.discover.filter.FilterDialogFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import unnamed.CheckedChangeListener;

public abstract class FragmentHelper {
    /**
     * The int only sets the builder's starting capacity, so a longer result still grows the
     * buffer, and a negative value throws NegativeArraySizeException.
     */
    public static String concat2WithCapacity(int i, String str, String str2) {
        return new StringBuilder(i).append(str).append(str2).toString();
    }

    public static String concat3WithCapacity(int i, String str, String str2, String str3) {
        return new StringBuilder(i).append(str).append(str2).append(str3).toString();
    }

    /**
     * Appends to the caller's builder, so its earlier contents come first in the returned string,
     * and an unset adapter or layout manager prints as null.
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb2) {
        sb2.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb2.toString();
    }

    /**
     * Integer math truncates the division before the offset is added, so (7, 3, 2, 1) gives 21 / 2
     * = 10, plus 1 = 11. A zero divisor throws ArithmeticException, and a large product can
     * overflow before the division.
     */
    public static int scaleAndOffset(int i, int i2, int i3, int i4) {
        return ((i * i2) / i3) + i4;
    }

    /**
     * A null string counts as the four characters of "null", so (null, 2) returns 6.
     */
    public static int lengthPlusInt(String str, int i) {
        return String.valueOf(str).length() + i;
    }

    public static String concatInt(String str, int i) {
        return str + i;
    }

    public static String concatIntBetween(String str, int i, String str2) {
        return str + i + str2;
    }

    public static String concatIntsAndStrings(String str, int i, String str2, int i2) {
        return str + i + str2 + i2;
    }

    public static String concatLong(String str, long j) {
        return str + j;
    }

    public static String concatUri(String str, Uri uri) {
        return str + uri;
    }

    public static String concatFragment(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    public static String concatObject(String str, Object obj) {
        return str + obj;
    }

    public static String concatStrings(String str, String str2) {
        return str + str2;
    }

    public static String concat3Strings(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    /**
     * Changes the given builder and returns all of its contents, not just the appended part.
     */
    public static String appendIntAndString(StringBuilder sb2, int i, String str) {
        sb2.append(i);
        sb2.append(str);
        return sb2.toString();
    }

    /**
     * If both keys are equal, the second value overwrites the first and only one entry remains.
     */
    public static Bundle newBundleWithPairs(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }

    public static String appendTwoStrings(StringBuilder sb2, String str, String str2) {
        sb2.append(str);
        sb2.append(str2);
        return sb2.toString();
    }

    public static StringBuilder newBuilderWithParts(int capacity, String s1, String s2, String s3, String s4) {
        return new StringBuilder(capacity)
                .append(s1)
                .append(s2)
                .append(s3)
                .append(s4);
    }

    public static StringBuilder newBuilderFrom(String prefix) {
        return new StringBuilder().append(prefix);
    }

    public static StringBuilder newBuilderWithInt(String prefix, int value, String suffix) {
        return new StringBuilder()
                .append(prefix)
                .append(value)
                .append(suffix);
    }

    /**
     * Replaces any listener already set on the chip.
     */
    public static void setCheckedListener(int i, FilterDialogFragment filterDialogFragment, Chip chip) {
        chip.setOnCheckedChangeListener(new CheckedChangeListener(i, filterDialogFragment));
    }

    /**
     * Throws if the chip is null, naming str in the message. The value is only staged in the
     * editor, so nothing is saved until the caller applies or commits it.
     */
    public static void saveChipState(Chip chip, String str, SharedPreferences.Editor editor, String str2) {
        Intrinsics.checkNotNullExpressionValue(chip, str);
        editor.putBoolean(str2, chip.isChecked());
    }

    /**
     * z is the state used when str2 has no saved value, and changing the checked state can fire a
     * listener already attached to the chip.
     */
    public static void restoreChipState(Chip chip, String str, SharedPreferences sharedPreferences, String str2, boolean z) {
        Intrinsics.checkNotNullExpressionValue(chip, str);
        chip.setChecked(sharedPreferences.getBoolean(str2, z));
    }

    public static void buildFragmentLabel(String str, Fragment fragment) {
        String label = str + fragment;
    }

    public static boolean hasGenre(ShowItem showItem, String str) {
        return showItem.getShow().getGenres().contains(str);
    }

    /**
     * The context comes from the first group, and the second group supplies the layout params.
     * When z is true, the view is attached to that parent and inflate returns the parent instead
     * of the new view.
     */
    public static View inflateView(ViewGroup viewGroup, int i, ViewGroup viewGroup2, boolean z, String str) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup2, z);
        Intrinsics.checkNotNullExpressionValue(inflate, str);
        return inflate;
    }

    /**
     * The value is stored before the provider is read, so the provider runs after the store.
     */
    public static Object putAndGetValue(Long l, Function2<String, Long, ?> preferenceStore, String str, Function0<?> valueProvider) {
        preferenceStore.invoke(str, l);
        // The store's return value is discarded, and only the provider's result is returned.
        return valueProvider.invoke();
    }

    public static String concatIntStringInt(int capacity, String s1, int number) {
        return new StringBuilder(capacity).append(s1).append(number).toString();
    }

    public static String concatMixedParts(int capacity, String s1, int n1, String s2, int n2) {
        return new StringBuilder(capacity).append(s1).append(n1).append(s2).append(n2).toString();
    }
}
