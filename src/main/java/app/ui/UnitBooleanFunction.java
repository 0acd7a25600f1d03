/*
 * A shared one-argument Kotlin function that unboxes its Boolean argument, discards the value and
 * returns Unit; a null argument throws on unboxing.
 */
package app.ui;

import kotlin.Unit;

public final class UnitBooleanFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public static final UnitBooleanFunction instance = new UnitBooleanFunction(1);

    @Override
    public final Object invoke(Object obj) {
        ((Boolean)obj).booleanValue();
        return Unit.INSTANCE;
    }

    public UnitBooleanFunction(int arity) {
        super(arity);
    }
}
