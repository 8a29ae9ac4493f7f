/*
 * Compares the server's tile version with the one stored in private shared preferences and clears
 * the Mapbox ambient tile cache when the server's version is higher. checkCacheVersion runs the
 * blocking Retrofit call on a network executor. clearAmbientCache records the new version only in
 * its success callback, so a failed clear is tried again on the next check. The preferences and
 * tileVersion fields carry state from the background task into that callback, so both must be set
 * before the clear starts.
 */
package com.bramerel.map.mapxusmap;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.bramerel.map.mapxusmap.services.model.CacheVersionDto;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CacheVersionChecker {

    private CacheVersionApi service;
    private static final String CACHE_VERSION_PREFS = "cache_version";
    private static final String TILE_VERSION_KEY = "tile_version";
    private SharedPreferences preferences;

    private int tileVersion;
    private Context context;

    private AppExecutors taskExecutor = new AppExecutors();

    public CacheVersionChecker(Context context) {
        this.context = context;
        // Built once per checker from ServerConfig's base URL, with Gson converting the response
        // body into CacheVersionDto.
        Retrofit retrofit = new Retrofit.Builder()
                .client(HttpClientFactory.createHttpClient(true))
                .baseUrl(ServerConfig.getInstance().getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(CacheVersionApi.class);
    }

    /**
     * A non-successful HTTP response becomes null, the same as an empty body, so the caller tests
     * a single value.
     */
    private CacheVersionDto parseCacheVersion(Response<CacheVersionDto> response) {
        if (!response.isSuccessful()) {
            return null;
        }
        return response.body();
    }

    // Fetches the server's cache version and clears the ambient tile cache when the tile version is newer
    public void checkCacheVersion() {
        Call<CacheVersionDto> call = service.fetchVersion();
        taskExecutor.getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                CacheVersionDto cacheVersion = null;
                try {
                    Response<CacheVersionDto> response = call.execute();
                    cacheVersion = parseCacheVersion(response);
                } catch (Exception e) {
                    // Any network or parsing exception ends the check silently and leaves the
                    // stored version unchanged.
                    return;
                }


                if (cacheVersion != null) {
                    preferences = context.getSharedPreferences(CACHE_VERSION_PREFS, Context.MODE_PRIVATE);
                    // Defaults to -1 when nothing is stored, so the first server version of 0 or
                    // more triggers a clear; with 3 stored, a server version of 4 clears and later
                    // stores 4, while 3 does nothing.
                    tileVersion = preferences.getInt(TILE_VERSION_KEY, -1);
                    if (cacheVersion.getVersion().getTile() > tileVersion) {
                        tileVersion = cacheVersion.getVersion().getTile();
                        clearAmbientCache();
                    }
                }

            }
        });
    }

    private void clearAmbientCache() {
        OfflineManager offlineManager = OfflineManager.getInstance(context);
        offlineManager.clearAmbientCache(new OfflineManager.FileSourceCallback() {
            @Override
            public void onSuccess() {
                // Runs after the cache is cleared and persists the tileVersion captured before the
                // clear started.
                preferences.edit().putInt(TILE_VERSION_KEY, tileVersion).apply();
            }

            @Override
            public void onError(@NonNull String message) {
            }
        });
    }
}
