// Stands for kotlin.Unit under its obfuscated name: c is Unit.INSTANCE.
package T5;

public final class h {
    public static final kotlin.Unit c = kotlin.Unit.INSTANCE;

    private h() {}
}
