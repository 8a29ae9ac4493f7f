/*
 * Bundles three executors so disk work, network work and main-thread work each go to a separate
 * executor. The no-argument constructor gives disk work one background thread, network work a pool
 * of three threads, and main-thread work a MainThreadExecutor; the other constructor lets callers
 * supply any executors.
 */
package com.bramerel.map.mapxusmap;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

  private final Executor diskIoExecutor;
  private final Executor networkExecutor;
  private final Executor mainThreadExecutor;

  public AppExecutors(Executor diskIoExecutor, Executor networkExecutor, Executor mainThreadExecutor) {
    this.diskIoExecutor = diskIoExecutor;
    this.networkExecutor = networkExecutor;
    this.mainThreadExecutor = mainThreadExecutor;
  }

  public AppExecutors() {
    this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3),
        new MainThreadExecutor());
  }

  public Executor getDiskIoExecutor() {
    return diskIoExecutor;
  }

  public Executor getNetworkExecutor() {
    return networkExecutor;
  }

  public Executor getMainThreadExecutor() {
    return mainThreadExecutor;
  }

  public static class MainThreadExecutor implements Executor {

    private Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {}

    @Override
    public void execute(@NonNull Runnable command) {
      // post queues the command on the main looper, so execute returns before the command runs.
      handler.post(command);
    }
  }
}
