// Stands for the string concatenation that the compiler outlined (StringConcat.concat(a, b, c) = a + b + c).
package support;

public final class StringConcat {
    private StringConcat() {}

    public static String concat(String... parts) {
        return String.join("", parts);
    }
}
