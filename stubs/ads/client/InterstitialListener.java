// Stands for a type of Google Mobile Ads' ad-manager binder interface (obfuscated, not served): the interstitial listener.
// ads/client/AdManagerService names it as a type only.
package ads.client;

public interface InterstitialListener {
}
