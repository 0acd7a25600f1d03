// Stands for com.google.firebase.FirebaseApp (Firebase is not served) as app/media/ComponentProvider reads it: its
// persistence key and its component runtime.
package com.google.firebase;

import com.google.firebase.components.ComponentRuntime;

public abstract class FirebaseApp {
    public ComponentRuntime components;

    public abstract String getPersistenceKey();
}
