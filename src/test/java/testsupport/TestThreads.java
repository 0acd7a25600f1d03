package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * The tests' thread helpers: database work on a worker thread (Room refuses the main thread), and waiting on the
 * main looper while the players and databases work on their own threads.
 */
public final class TestThreads {
    private TestThreads() {
    }

    /** Runs the work on a worker thread and returns its result. */
    public static <T> T onWorker(Callable<T> work) {
        // A new thread per call, shut down even on failure; it is never the main thread that Room
        // refuses.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(work).get();
        } catch (Exception e) {
            // Failure or interruption of the work fails the test.
            throw new AssertionError(e);
        } finally {
            worker.shutdown();
        }
    }

    /** Idles the main looper in 20 ms steps until done holds, for up to 20 s of real time. */
    public static void await(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            // Moves the looper's clock 20 ms per step, so delayed posts run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
