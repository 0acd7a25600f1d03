// Stands for androidx.core.os.BundleKt.bundleOf under its obfuscated name, taking the obfuscated pair T5.d_2.
package w0;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import kotlin.Pair;

public final class a_2 {
    private a_2() {}

    public static Bundle a(T5.d_2... pairs) {
        Pair[] real = new Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            real[i] = new Pair(pairs[i].first, pairs[i].second);
        }
        return BundleKt.bundleOf(real);
    }
}
