// Stands for Firebase's restricted component container (Firebase is not served): the runtime container seen by one
// component's factory, as app/media/ComponentProvider builds it.
package components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

public final class ScopedContainer {
    public final Component component;
    public final ComponentRuntime container;

    public ScopedContainer(Component component, ComponentRuntime container) {
        this.component = component;
        this.container = container;
    }
}
