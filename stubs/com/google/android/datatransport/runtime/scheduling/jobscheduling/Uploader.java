// Stands for com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader (not served), with the one
// member that a merged lambda of app.ui.ListChangeObserver uses: its WorkScheduler, which schedules the next upload
// attempt of a transport context.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class Uploader {
    public WorkScheduler workScheduler;
}
