/*
 * Packs three unrelated callbacks into one class, and its fields mean something different in each
 * use. As a synchronization critical section it schedules an upload job; as a player listener
 * event it reports a position discontinuity; as a LiveData observer it reacts to a new list. Which
 * method is called decides how callback and owner are cast, so an object built for another role
 * fails with ClassCastException.
 */
package app.ui;

import app.actions.BubbleBinaryFunction;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import androidx.lifecycle.Observer;

import com.google.android.exoplayer2.util.ListenerSet;

import com.google.android.exoplayer2.Player;

import java.util.List;

import app.jobs.BackgroundScope;

import app.library.tasks.ClearSavedQueue;
import app.library.tasks.AppRepositories;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ListChangeObserver implements Observer, SynchronizationGuard.CriticalSection, ListenerSet.Event {
    public final int index;
    public final Object callback;
    public final Object owner;

    public ListChangeObserver(int index, Object callback, Object owner) {
        this.index = index;
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public Object execute() {
        // The scheduler gets index plus one, so an index of 2 is passed on as 3.
        int position = this.index + 1;
        ((Uploader) this.callback).workScheduler.schedule((TransportContext) this.owner, position, false);
        return null;
    }

    @Override
    public void invoke(Object o) {
        Player.Listener target = (Player.Listener) o;
        // Here callback is the old position, owner the new position, and index the discontinuity
        // reason passed to the listener.
        target.onPositionDiscontinuity((Player.PositionInfo) this.callback, (Player.PositionInfo) this.owner, this.index);
    }

    @Override
    public void onChanged(Object o) {
        List list = (List) o;

        BubbleBinaryFunction bubble = (BubbleBinaryFunction) this.callback;
        LibraryViewModel viewModel = (LibraryViewModel) this.owner;
        Intrinsics.checkNotNullExpressionValue(list, "it");
        // If the list is not empty and index is a valid position, for example 1 in a list of 3,
        // the list and index go to the bubble function and nothing else happens.
        if (!list.isEmpty()) {
            int size = list.size();
            int index = this.index;
            if (index < size && index > -1) {
                bubble.invoke(list, index);
                return;
            }
        }
        // A non-empty list with index out of range, such as 3 or -1 for a list of 3, clears the
        // saved queue instead; an empty list does nothing.
        if (!list.isEmpty()) {
            AppRepositories repositories = viewModel.localStorageRepository;
            BuildersKt.launch(BackgroundScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearSavedQueue(repositories, null));
        }
    }

    /**
     * Used in the upload role; it takes the same three values in a different order from the other
     * constructor.
     */
    public ListChangeObserver(Uploader callback, TransportContext owner, int index) {
        this.callback = callback;
        this.owner = owner;
        this.index = index;
    }
}
