// Stands for the load-callback binder interface of Google Mobile Ads (obfuscated, not served), with the two calls
// that ads/client/AdLoadCallbackStub implements.
package ads.client;

import android.os.IInterface;

public interface AdLoadCallback extends IInterface {
    void onLoadFinished();

    void onLoadFailed(ErrorParcel error);
}
