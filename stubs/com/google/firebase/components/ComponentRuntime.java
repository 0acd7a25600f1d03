// Stands for com.google.firebase.components.ComponentRuntime (Firebase is not served): the container that
// app/media/ComponentProvider asks for a component by its class.
package com.google.firebase.components;

public interface ComponentRuntime {
    Object get(Class type);
}
