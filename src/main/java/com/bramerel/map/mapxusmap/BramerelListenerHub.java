/*
 * Fans out indoor map events to registered listeners: building changes, floor changes and changes
 * of the central building collection each have their own listener list with add, remove and notify
 * methods. Each list is a CopyOnWriteArrayList, so a notify loop walks a snapshot, and a listener
 * may register or unregister listeners during dispatch without disturbing the loop. The three
 * lists share no state, so a listener is only called for the kind of event it was added to.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.map.BramerelMap;
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class BramerelListenerHub {

  /**
   * Duplicates are kept, so a listener added twice is called twice per event, and one remove call
   * drops only its first entry.
   */
  private final CopyOnWriteArrayList<BramerelMap.OnBuildingChangeListener> buildingChangeListeners;
  private final CopyOnWriteArrayList<BramerelMap.OnFloorChangeListener> floorChangeListeners;
  private final CopyOnWriteArrayList<BramerelMap.OnCentralBuildingCollectionChangeListener> centralBuildingListeners;

  public BramerelListenerHub() {
    buildingChangeListeners = new CopyOnWriteArrayList<>();
    floorChangeListeners = new CopyOnWriteArrayList<>();
    centralBuildingListeners = new CopyOnWriteArrayList<>();
  }

  /*
  Register building changed listener
   */
  public void addBuildingChangeListener(BramerelMap.OnBuildingChangeListener buildingChangeListener) {
    this.buildingChangeListeners.add(buildingChangeListener);
  }

  /*
  Unregister building changed listener
   */
  public void removeBuildingChangeListener(
      BramerelMap.OnBuildingChangeListener buildingChangeListener) {
    this.buildingChangeListeners.remove(buildingChangeListener);
  }

  /*
  Notify building changed
  */
  public void notifyBuildingChange(IndoorBuilding indoorBuilding) {
    for (BramerelMap.OnBuildingChangeListener onBuildingChangeListener : buildingChangeListeners) {
      // add accepts null, so null entries are skipped here rather than dereferenced.
      if (onBuildingChangeListener != null) {
        onBuildingChangeListener.onBuildingChange(indoorBuilding);
      }
    }
  }

  /*
  Register floor changed listener
   */
  public void addFloorChangeListener(BramerelMap.OnFloorChangeListener floorChangeListener) {
    this.floorChangeListeners.add(floorChangeListener);
  }

  /*
  Unregister floor changed listener
  */
  public void removeFloorChangeListener(BramerelMap.OnFloorChangeListener floorChangeListener) {
    this.floorChangeListeners.remove(floorChangeListener);
  }

  /*
  Notify floor changed
   */
  public void notifyFloorChange(IndoorBuilding indoorBuilding, String selectedFloor) {
    // Listeners run in the order they were added, on the thread that calls this method, before it
    // returns.
    for (BramerelMap.OnFloorChangeListener onFloorChangeListener : floorChangeListeners) {
      if (onFloorChangeListener != null) {
        onFloorChangeListener.onFloorChange(indoorBuilding, selectedFloor);
      }
    }
  }

  public void addCentralBuildingListener(
      BramerelMap.OnCentralBuildingCollectionChangeListener centralBuildingCollectionChangeListener) {
    this.centralBuildingListeners.add(centralBuildingCollectionChangeListener);
  }

  public void removeCentralBuildingListener(
      BramerelMap.OnCentralBuildingCollectionChangeListener centralBuildingCollectionChangeListener) {
    this.centralBuildingListeners.remove(centralBuildingCollectionChangeListener);
  }

  public void notifyCentralBuildingChange(Collection<IndoorBuilding> buildingCollection) {
    // The same collection object is handed to every listener, so a change one listener makes to it
    // is seen by the listeners after it.
    for (BramerelMap.OnCentralBuildingCollectionChangeListener listener : centralBuildingListeners) {
      if (listener != null) {
        listener.onCentralBuildingCollectionChange(buildingCollection);
      }
    }
  }

}
