// Stands for helpers that R8 merged into one class: kotlin.ExceptionsKt.addSuppressed (a) and Material's
// MaterialAttributes.resolve (p) / resolveOrThrow (q), as app.media.IoUtils and media.util.MediaUtils call them.
package com.bumptech.glide;

import android.content.Context;
import android.util.TypedValue;

import com.google.android.material.resources.MaterialAttributes;

public final class c_2 {
    private c_2() {}

    /** addSuppressed */
    public static void a(Throwable cause, Throwable suppressed) {
        kotlin.ExceptionsKt.addSuppressed(cause, suppressed);
    }

    /** MaterialAttributes.resolve */
    public static TypedValue p(Context context, int attr) {
        return MaterialAttributes.resolve(context, attr);
    }

    /** MaterialAttributes.resolveOrThrow */
    public static int q(int attr, Context context, String component) {
        return MaterialAttributes.resolveOrThrow(context, attr, component);
    }
}
