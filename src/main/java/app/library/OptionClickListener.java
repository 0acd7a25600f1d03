package app.library;

import android.view.View;

import kotlin.jvm.functions.Function1;
import d6.Intrinsics;

/**
 * Click on an option row; it passes the chosen option to a callback stored in the owner's context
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
        Intrinsics.checkNotNullParameter("this$0", owner);

        Object option = owner.options.get(position);

        Intrinsics.checkNotNullExpressionValue("optionsList[position]", option);

        ((Function1) owner.context).invoke(option);
    }
}
