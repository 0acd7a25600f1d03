/*
 * A Provider that builds a FullScreenAds on every get call by passing the Context from
 * contextProvider to the module's provideFullScreenAds; it keeps no cached instance of its own.
 */
package files;

import ads.FullScreenAds;

import javax.inject.Provider;

import providers.ContextProvider;

import storage.StorageModule;

/**
 * Provides the interstitial-ads helper, which needs only the Context.
 */
public final class FullScreenAdsFactory implements Provider<FullScreenAds> {

    public final StorageModule module;
    public final ContextProvider contextProvider;

    public FullScreenAdsFactory(StorageModule module, ContextProvider contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public FullScreenAds get() {
        // The Context is fetched on each call rather than once at construction.
        return module.provideFullScreenAds(contextProvider.get());
    }
}
