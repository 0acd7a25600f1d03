package app.ui;

import T5.h;

/**
 * Function that ignores its Boolean argument apart from unboxing it and always returns the same
 * value.
 */
public final class UnitBooleanFunction extends d6.c_2 implements c6.b_2 {

    public static final UnitBooleanFunction instance = new UnitBooleanFunction(1);

    @Override
    public final Object invoke(Object obj) {
        ((Boolean)obj).booleanValue();
        return h.c;
    }

    public UnitBooleanFunction(int i) {
        super(i);
    }
}
