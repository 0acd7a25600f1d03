// Stands for the Firebase app (com.google.firebase.FirebaseApp; Firebase is not served) as app/media/ComponentProvider
// reads it: its persistence key and its component runtime.
package app.media;

import components.RuntimeContainer;

public abstract class AppInstance {
    public RuntimeContainer components;

    public abstract String persistenceKey();
}
