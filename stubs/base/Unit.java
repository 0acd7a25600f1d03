// Stands for kotlin.Unit.INSTANCE, the value that the decompiled track-loading blocks return as Unit.VALUE.
package base;

public final class Unit {
    private Unit() {}

    public static final kotlin.Unit VALUE = kotlin.Unit.INSTANCE;
}
