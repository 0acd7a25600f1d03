// Stands for kotlin.jvm.internal.Intrinsics under the names and short forms that the decompiled code calls
// (name first, then value); checks.NullChecks, checks.Intrinsics, d6.Intrinsics, d6.b_2, jvm.Intrinsics,
// runtime.Intrinsics and runtime.NullChecks are the same class under other names.
package checks;

import kotlin.jvm.internal.Intrinsics;

public class Checks {
    protected Checks() {}

    public static void checkNotNullParameter(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitializedPropertyAccessException(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    public static void checkNotNull(String expression, Object value) {
        Intrinsics.checkNotNull(value, expression);
    }

    public static void checkParameterNotNull(String name, Object value) {
        checkNotNullParameter(name, value);
    }

    public static void checkParameter(String name, Object value) {
        checkNotNullParameter(name, value);
    }

    public static void checkValue(String expression, Object value) {
        checkNotNullExpressionValue(expression, value);
    }

    public static void checkResult(String expression, Object value) {
        checkNotNullExpressionValue(expression, value);
    }

    /** areEqual */
    public static boolean a(Object first, Object second) {
        return areEqual(first, second);
    }

    /** checkNotNull */
    public static void c(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** checkNotNullExpressionValue */
    public static void d(String expression, Object value) {
        checkNotNullExpressionValue(expression, value);
    }

    /** checkNotNullParameter */
    public static void e(String name, Object value) {
        checkNotNullParameter(name, value);
    }

    /** throwUninitializedPropertyAccessException */
    public static void i(String name) {
        throwUninitializedPropertyAccessException(name);
    }
}
