// Stand-in for the Mapbox Maps SDK 9.x offline manager. There is no tile cache here, so
// clearing it always succeeds (reported on the main thread).
package com.mapbox.mapboxsdk.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Access to the (absent) offline database and ambient cache. */
public class OfflineManager {

  private static OfflineManager instance;

  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  private OfflineManager() {
  }

  /** The singleton; may be called from any thread. */
  public static synchronized OfflineManager getInstance(Context context) {
    // The context is ignored here, unlike the real SDK, which uses it to open storage.
    if (instance == null) {
      instance = new OfflineManager();
    }
    return instance;
  }

  /** Clears the ambient cache: reports success on the main looper. */
  public void clearAmbientCache(final FileSourceCallback callback) {
    if (callback != null) {
      mainHandler.post(callback::onSuccess);
    }
  }

  /** Result of a cache operation. */
  public interface FileSourceCallback {

    void onSuccess();

    void onError(String message);
  }
}
