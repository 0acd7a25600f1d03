// Stands for kotlin.ResultKt.throwOnFailure, which every decompiled suspend block calls first as d_2.s(result).
package com.bumptech.glide;

import kotlin.ResultKt;

public final class d_2 {
    private d_2() {}

    /** throwOnFailure */
    public static void s(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
