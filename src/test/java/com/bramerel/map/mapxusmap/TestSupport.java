package com.bramerel.map.mapxusmap;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bramerel.map.mapxusmap.api.map.BramerelMapContext;
import com.bramerel.map.server.MapServer;

import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.function.BooleanSupplier;

/** Shared test steps: start the SDK with the map server stand-in, and wait for main-thread results. */
public final class TestSupport {

    /** How long await waits before failing. */
    public static final long TIMEOUT_MS = 10_000;

    /** Set once per JVM, so a second Robolectric sandbox does not bind the port again. */
    private static final String SERVER_STARTED = "bramerel.test.mapServerStarted";

    private TestSupport() {
    }

    /**
     * Starts the SDK on the test application ({@code BramerelMapContext.init}) and, once per JVM,
     * the server stand-in on localhost at the port of {@code ServerConfig}'s base URL.
     */
    public static void startSdkAndServer() {
        BramerelMapContext.init(RuntimeEnvironment.getApplication());
        // A class of the test is loaded again in each Robolectric sandbox, but System is shared by
        // all of them. So both this lock and the property hold across sandboxes, where a static
        // field here would reset.
        synchronized (System.class) {
            if (System.getProperty(SERVER_STARTED) == null) {
                // The port comes from the SDK's base URL so its requests reach this server.
                // URI.getPort gives -1 if the URL names no port.
                MapServer.start(URI.create(ServerConfig.getInstance().getBaseUrl()).getPort());
                System.setProperty(SERVER_STARTED, "true");
            }
        }
    }

    /** Runs the main looper's due tasks until done is true; fails after TIMEOUT_MS. */
    public static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            // Listener results are posted to the main looper. Its tasks must be run here before
            // done can become true.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // Checked after done, so a result that arrives by the deadline still passes.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out after " + TIMEOUT_MS + " ms");
            }
            try {
                // The short sleep lets the SDK's background requests progress between looper runs.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
