// Stands for the hash step the Kotlin data classes inline: (accumulated + value.hashCode()) * multiplier.
package hashing;

public final class HashCodes {
    private HashCodes() {}

    public static int combine(Object value, int accumulated, int multiplier) {
        return (accumulated + value.hashCode()) * multiplier;
    }
}
