// Stands for a type of Google Mobile Ads' ad-manager binder interface (obfuscated, not served): the event listener.
// ads/client/AdManagerService names it as a type only.
package ads.client;

public interface EventListener {
}
