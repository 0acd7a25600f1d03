/*
 * Value key for a page made of an index and a label, equal when both match.
 */
package app.key;

public final class PageKey {

    public int index;

    public String label;

    @Override
    public final boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PageKey)) {
            return false;
        }
        final PageKey pageKey = (PageKey) object;
        return
                index == pageKey.index && label.equals(pageKey.label);
    }

    @Override
    public final int hashCode() {
        // Example: index 1 and label "a" (hash 97) give 1 + 31 * 97 = 3008.
        return Integer.hashCode(index) + 31 * label.hashCode();
    }
}
