// Stands for the hash that R8's enum unboxing puts in place of hashCode() on an enum stored as its ordinal
// (app/key/PageKey keeps its index that way): the hash of the int value.
package values;

public final class Hashes {
    private Hashes() {}

    public static int of(int value) {
        return Integer.hashCode(value);
    }
}
