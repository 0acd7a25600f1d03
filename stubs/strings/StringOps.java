// Stands for kotlin.text.StringsKt's contains(ignoreCase) and trim, as media.util.MediaUtils calls them.
package strings;

public final class StringOps {
    private StringOps() {}

    public static boolean contains(CharSequence value, CharSequence other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(value, other, ignoreCase);
    }

    public static CharSequence trim(CharSequence value) {
        return kotlin.text.StringsKt.trim(value);
    }
}
