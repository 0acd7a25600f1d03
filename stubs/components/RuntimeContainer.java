// Stands for Firebase's component runtime (com.google.firebase.components.ComponentRuntime; Firebase is not served):
// the container that app/media/ComponentProvider asks for a component by its class.
package components;

public interface RuntimeContainer {
    Object get(Class type);
}
