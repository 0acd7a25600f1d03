/*
 * Builds each component once from its Initializer class, creating the classes it depends on first,
 * and caches the result per class in one process-wide registry. getInstance makes that registry
 * lazily with double-checked locking on the shared lock. resolve walks dependencies depth-first
 * under the same lock and tracks the classes in progress to catch cycles.
 */
package app.di;

import android.content.Context;
import androidx.tracing.Trace;

import androidx.startup.Initializer;

import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class DependencyRegistry {
    public static final Object lock = new Object();
    /**
     * Volatile so the unlocked first check in getInstance sees a fully built registry.
     */
    public static volatile DependencyRegistry instance;
    public final Context context;
    public final HashMap instances;
    public final HashSet pending;

    public DependencyRegistry(Context context) {
        // Only the application context is kept, whatever context the first caller passes.
        this.context = context.getApplicationContext();
        this.pending = new HashSet();
        this.instances = new HashMap();
    }

    public static DependencyRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DependencyRegistry(context);
                }
            }
        }
        return instance;
    }

    /**
     * initializing holds the classes being created on the current path, so meeting one again (A
     * needs B, B needs A) raises the cycle error; failures inside the creation block, including
     * those from a nested resolve, come out as StartupException.
     */
    public final Object resolve(Class cls, HashSet initializing) {
        Object componentInstance;
        synchronized (lock) {
            boolean tracing = Trace.isEnabled();
            try {
                if (tracing) {
                    Trace.beginSection(cls.getSimpleName());
                }
                if (initializing.contains(cls)) {
                    throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
                }
                if (!this.instances.containsKey(cls)) {
                    try {
                        initializing.add(cls);
                        // Needs a no-argument constructor; reflection failures land in the catch
                        // below.
                        Initializer basicComponent = (Initializer) cls.getDeclaredConstructor(null).newInstance(null);
                        List dependencies = basicComponent.dependencies();
                        if (!dependencies.isEmpty()) {
                            // Resolve dependencies before creating this component
                            for (Class parent : (List<Class>) dependencies) {
                                if (!this.instances.containsKey(parent)) {
                                    resolve(parent, initializing);
                                }
                            }
                        }
                        // Runs only after each listed dependency has been cached.
                        componentInstance = basicComponent.create(this.context);
                        // Cleared only on success, after which later calls take the cached branch.
                        initializing.remove(cls);
                        this.instances.put(cls, componentInstance);
                    } catch (Throwable th) {
                        throw new StartupException(th);
                    }
                } else {
                    componentInstance = this.instances.get(cls);
                }
            } finally {
                Trace.endSection();
            }
        }
        return componentInstance;
    }
}
