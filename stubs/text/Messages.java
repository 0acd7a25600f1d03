// Stands for Guava's Strings.lenientFormat (Preconditions' message format), as the merged Guava copy in
// media.util.MediaUtils calls it.
package text;

import com.google.common.base.Strings;

public final class Messages {
    private Messages() {}

    public static String format(String template, Object... args) {
        return Strings.lenientFormat(template, args);
    }
}
