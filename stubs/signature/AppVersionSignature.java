// Stands for Glide's AppVersionSignature (its per-package cache of version keys is private), as the inlined copy of
// AppVersionSignature.obtain in app.media.IoUtils.loadGifResource reads it.
package signature;

import com.bumptech.glide.load.Key;

import java.util.concurrent.ConcurrentHashMap;

public final class AppVersionSignature {
    private AppVersionSignature() {}

    public static final ConcurrentHashMap<String, Key> PACKAGE_NAME_TO_KEY = new ConcurrentHashMap<>();
}
