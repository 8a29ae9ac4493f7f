/*
 * Hosts a Mapbox MapView inside a platform Fragment and forwards each lifecycle callback to it.
 * The view comes from newInstance, and onCreateView returns it as the fragment's layout.
 * onViewCreated creates the view and asks MapboxMapViewProvider for the map asynchronously. When
 * the map arrives, it is stored and every queued callback is run. whenBramerelMapReady queues a
 * callback or runs it at once, so callers can register before or after loading.
 */
package com.bramerel.map.mapxusmap;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.mapboxsdk.maps.MapView;
import com.bramerel.map.mapxusmap.api.map.MapViewProvider;
import com.bramerel.map.mapxusmap.api.map.BramerelMap;
import com.bramerel.map.mapxusmap.api.map.interfaces.OnBramerelMapReadyCallback;
import com.bramerel.map.mapxusmap.impl.MapboxMapViewProvider;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BramerelMapFragment extends Fragment {

  private BramerelMap bramerelMap;
  private MapView mapView;
  private MapViewProvider mapViewProvider;
  /**
   * Callbacks registered while the map is still null; onDestroyView empties the list.
   */
  private final List<OnBramerelMapReadyCallback> readyCallbacks = new ArrayList<>();

  @NonNull
  public static BramerelMapFragment newInstance(@NonNull MapView mapView) {
    BramerelMapFragment fragment = new BramerelMapFragment();
    fragment.mapView = mapView;
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    return mapView;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The view gets onCreate with the saved state before the provider asks it for the map.
    mapView.onCreate(savedInstanceState);
    mapViewProvider = new MapboxMapViewProvider(getActivity(), mapView);
    mapViewProvider.getBramerelMapAsync(new OnBramerelMapReadyCallback() {
      @Override
      public void onBramerelMapReady(BramerelMap readyBramerelMap) {
        bramerelMap = readyBramerelMap;
        for (OnBramerelMapReadyCallback readyCallback : readyCallbacks) {
          readyCallback.onBramerelMapReady(readyBramerelMap);
        }
      }
    });
  }

  @Override
  public void onStart() {
    super.onStart();
    mapView.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
    mapView.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    mapView.onPause();
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    mapView.onSaveInstanceState(outState);
  }

  @Override
  public void onStop() {
    super.onStop();
    mapView.onStop();
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    mapView.onLowMemory();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mapView.onDestroy();
    readyCallbacks.clear();
  }

  public void whenBramerelMapReady(@NonNull final OnBramerelMapReadyCallback callback) {
    // A null map means loading has not finished, so the callback waits in the list; after loading
    // it runs synchronously on the caller's thread.
    if (bramerelMap == null) {
      readyCallbacks.add(callback);
    } else {
      callback.onBramerelMapReady(bramerelMap);
    }
  }
}
