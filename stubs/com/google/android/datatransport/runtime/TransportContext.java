// Stands for com.google.android.datatransport.runtime.TransportContext (not served), as a merged lambda of
// app.ui.ListChangeObserver passes it on.
package com.google.android.datatransport.runtime;

public abstract class TransportContext {
}
