// Stands for com.google.firebase.components.Component (Firebase is not served) as app/media/ComponentProvider reads
// it: the factory that builds the component's instance.
package com.google.firebase.components;

public final class Component {
    public ComponentFactory factory;
}
