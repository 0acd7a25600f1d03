/*
 * Returns ContextModule's application field on each get, the Context that the storage, data and
 * service factories pass into their modules.
 */
package providers;

import android.content.Context;

import appcontext.ContextModule;

import javax.inject.Provider;

/**
 * Provides the Application as the graph's Context.
 */
public final class ContextProvider implements Provider<Context> {

    public final ContextModule module;

    public ContextProvider(ContextModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return module.application;
    }
}
