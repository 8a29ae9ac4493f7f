package com.bramerel.map.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.bramerel.map.mapxusmap.R;
import com.bramerel.map.server.MapServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.time.Duration;

/**
 * Launches ExampleActivity with Robolectric as the Android host (run by {@code mvn test -Pexample}).
 * Not a test: it starts the map server stand-in on the port of the library's server setting, then
 * runs the main looper, its clock included, until the activity finishes, and fails only if the
 * example stops before that. ExampleActivity is declared in no manifest: Robolectric's activity
 * controller adds an activity the manifest lacks to its package manager with default settings, so
 * the library's manifest needs no example entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {

    @Test
    public void run() throws InterruptedException {
        // The port comes from the library's own base URL resources, so the map's requests reach
        // the local server.
        Context app = RuntimeEnvironment.getApplication();
        MapServer.start(URI.create(app.getString(R.string.digtal_map_base_url_prefix)
                + app.getString(R.string.digtal_map_base_url_suffix)).getPort());

        // setup() drives the activity through create, start and resume, so onCreate has run and
        // the map is loading when it returns.
        Activity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // A 60-second wall-clock limit, separate from the looper clock, which advances 50 ms per
        // pass.
        long deadline = System.currentTimeMillis() + 60_000;
        while (!activity.isFinishing()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the example stopped before its end");
            }
            // due and delayed posts (camera debounce, the walk's steps); the sleep lets HTTP answers in
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
