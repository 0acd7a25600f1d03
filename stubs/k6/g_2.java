// Stands for kotlin.text.StringsKt.substringBefore (L; the whole string when the delimiter is missing), as
// LibraryViewModel.getPaddingInsets calls it.
package k6;

public final class g_2 {
    private g_2() {}

    /** substringBefore */
    public static String L(String value, String delimiter) {
        return kotlin.text.StringsKt.substringBefore(value, delimiter, value);
    }
}
