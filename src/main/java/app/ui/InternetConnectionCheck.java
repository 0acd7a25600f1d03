/*
 * Tests internet reachability by opening a TCP socket to a public web host on port 80 with a 2
 * second timeout, and closes the socket in both outcomes. A failed connect never yields FALSE: the
 * exception is rethrown after closing, so callers must read any throw as offline.
 */
package app.ui;

import app.media.IoUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Callable;

public final class InternetConnectionCheck implements Callable {
    // Returns TRUE once a TCP connection to a public host succeeds within 2 seconds
    @Override
    public final Object call() throws IOException {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress("www.google.com", 80), 2000);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                IoUtils.closeWithSuppressed(socket, e);
            }
        }
        IoUtils.closeWithSuppressed(socket, null);
        return Boolean.TRUE;
    }
}
