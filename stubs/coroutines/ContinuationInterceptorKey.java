// Stands for kotlin.coroutines.ContinuationInterceptor.Key (the context key of the interceptor), as the merged copy
// of ContinuationImpl.intercepted() in app.media.IoUtils reads it (ContinuationInterceptorKey.INSTANCE).
package coroutines;

import kotlin.coroutines.ContinuationInterceptor;

public final class ContinuationInterceptorKey {
    private ContinuationInterceptorKey() {}

    public static final ContinuationInterceptor.Key INSTANCE = ContinuationInterceptor.Key;
}
