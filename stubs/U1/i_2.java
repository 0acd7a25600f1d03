// Stands for com.google.android.datatransport.runtime.TransportContext (not served), as a merged lambda of
// app.ui.ListChangeObserver passes it on.
package U1;

public abstract class i_2 {
}
