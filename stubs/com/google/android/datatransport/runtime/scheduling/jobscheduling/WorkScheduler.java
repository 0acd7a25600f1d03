// Stands for com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler (not served): what
// schedules the next upload attempt of a transport context, as a merged lambda of app.ui.ListChangeObserver calls it
// through the Uploader.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;

public interface WorkScheduler {
    void schedule(TransportContext transportContext, int attemptNumber, boolean force);
}
