// Stands for kotlin.Unit.INSTANCE, the value that the decompiled data tasks return as results.Done.INSTANCE.
package results;

import kotlin.Unit;

public final class Done {
    private Done() {}

    public static final Unit INSTANCE = Unit.INSTANCE;
}
