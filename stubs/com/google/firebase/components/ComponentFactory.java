// Stands for com.google.firebase.components.ComponentFactory (Firebase is not served): what builds a component's
// instance from the container that app/media/ComponentProvider scopes to that component.
package com.google.firebase.components;

import components.ScopedContainer;

public interface ComponentFactory {
    Object create(ScopedContainer container);
}
