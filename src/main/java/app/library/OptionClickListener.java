package app.library;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click on an option row; it passes the chosen option to a callback stored in the owner's contextOrCallback
 * field.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final OptionsAdapter owner;
    public final int position;

    public OptionClickListener(OptionsAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        OptionsAdapter owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");

        Object option = owner.options.get(position);

        Intrinsics.checkNotNullExpressionValue(option, "optionsList[position]");

        ((Function1) owner.contextOrCallback).invoke(option);
    }
}
