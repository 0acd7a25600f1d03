// Stands for a type of Google Mobile Ads' ad-manager binder interface (obfuscated, not served): the ad-listener handle that the ad manager returns.
// ads/client/AdManagerService names it as a type only.
package ads.client;

public interface AdListenerHandle {
}
