// Stands for a Firebase component (com.google.firebase.components.Component; Firebase is not served) as
// app/media/ComponentProvider reads it: the factory that builds the component's instance.
package components;

public final class ComponentSpec {
    public Factory factory;

    /** Stands for Firebase's ComponentFactory. */
    public interface Factory {
        Object create(ScopedContainer container);
    }
}
