// Stands for kotlin.jvm.internal.Intrinsics: the same checks as checks.Checks under another name.
package checks;

public final class NullChecks extends checks.Checks {
    private NullChecks() {}
}
