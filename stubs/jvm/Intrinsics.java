// Stands for kotlin.jvm.internal.Intrinsics: the same checks as checks.Checks under another name.
package jvm;

public final class Intrinsics extends checks.Checks {
    private Intrinsics() {}
}
