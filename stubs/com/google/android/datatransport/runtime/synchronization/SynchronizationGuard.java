// Stands for com.google.android.datatransport.runtime.synchronization.SynchronizationGuard (not served), for its
// CriticalSection: the work that a merged lambda of app.ui.ListChangeObserver runs under the guard.
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    interface CriticalSection {
        Object execute();
    }
}
