// Stands for com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader (not served), with the one
// member that a merged lambda of app.ui.ListChangeObserver uses: its WorkScheduler (d), which schedules the next
// upload attempt of a transport context.
package b2;

public class i_2 {
    public WorkScheduler d;

    public interface WorkScheduler {
        /** schedule(transportContext, attemptNumber, force) */
        void a(U1.i_2 transportContext, int attemptNumber, boolean force);
    }
}
