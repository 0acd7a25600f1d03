// Stands for com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection (not
// served): the work that a merged lambda of app.ui.ListChangeObserver runs under the guard.
package d2;

public interface b_2 {
    /** execute */
    Object a();
}
