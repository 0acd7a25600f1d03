/*
 * Names a Future type that adds no members of its own.
 */
package app.future;

import java.util.concurrent.Future;

public interface PendingTask extends Future {}
