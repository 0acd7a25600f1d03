// Stands for Firebase's restricted component container (Firebase is not served): the runtime container seen by one
// component's factory, as app/media/ComponentProvider builds it.
package components;

public final class ScopedContainer {
    public final ComponentSpec component;
    public final RuntimeContainer container;

    public ScopedContainer(ComponentSpec component, RuntimeContainer container) {
        this.component = component;
        this.container = container;
    }
}
