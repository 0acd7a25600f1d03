// Stands for kotlin.text.StringsKt under the short names that the decompiled helpers call: K = substringAfter,
// L = substringBefore (the whole string when the delimiter is missing), trim.
package text;

public final class StringsKt {
    private StringsKt() {}

    /** substringAfter */
    public static String K(String value, String delimiter) {
        return kotlin.text.StringsKt.substringAfter(value, delimiter, value);
    }

    /** substringBefore */
    public static String L(String value, String delimiter) {
        return kotlin.text.StringsKt.substringBefore(value, delimiter, value);
    }

    public static CharSequence trim(CharSequence value) {
        return kotlin.text.StringsKt.trim(value);
    }
}
