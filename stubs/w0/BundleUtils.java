// Stands for androidx.core.os.BundleKt under another name: bundleOf(pairs) builds a Bundle of key-value pairs.
package w0;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import kotlin.Pair;

public final class BundleUtils {
    private BundleUtils() {}

    public static Bundle bundleOf(Pair... pairs) {
        return BundleKt.bundleOf(pairs);
    }
}
