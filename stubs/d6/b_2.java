// Stands for kotlin.jvm.internal.Intrinsics: the same checks as checks.Checks under another name.
package d6;

public final class b_2 extends checks.Checks {
    private b_2() {}
}
