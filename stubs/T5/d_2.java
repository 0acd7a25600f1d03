// Stands for kotlin.Pair under its obfuscated name (a key and its value), as w0.a_2.a() takes it for a Bundle.
package T5;

public final class d_2 {
    public final Object first;
    public final Object second;

    public d_2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
