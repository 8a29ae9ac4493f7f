/*
 * Keeps a floor selector widget, a MapState and a per-building cache of chosen floors in step.
 * setBramerelFloorSelector must come first, since attach only adds a FloorSelectorView to the root
 * when one is already set, and most other methods call the selector. setBuildingList supplies the
 * buildings that selectBuilding searches by id before handing the match to setCurrentBuilding,
 * which loads that building's floor names and picks a floor. Every floor choice goes through
 * applyFloorName, which moves the selector, records the floor in the building state and writes it
 * to MapState, and changes are forwarded to the one FloorSelectorListener.
 */
package com.bramerel.map.mapxusmap;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class IndoorFloorSelectorLayout extends RelativeLayout {

  /*
  Constructor
   */
  public IndoorFloorSelectorLayout(Context context) {
    super(context);
    this.context = context;
  }

  /*
  Listener of floor&building selector callback
   */
  private FloorSelectorListener selectorListener;

  /*
  Floor selector
   */
  private FloorSelector floorSelector;

  /*
  Map state
   */
  private MapState bramerelMapState;

  /*
  Cache buildingStates(all)
   */
  private ConcurrentHashMap<String, BuildingFloorState> buildingStates =
      new ConcurrentHashMap<>(16);

  private Context context;

  private boolean selectorVisible = true;

  public void setVisibility(boolean visibility) {
    selectorVisible = visibility;
    // Showing needs a current building, so with none only the flag is recorded and
    // setCurrentBuilding shows the selector later; hiding applies at once.
    if (visibility) {
      if (currentBuildingState != null) {
        if (floorSelector.getFloorSelectorVisibility() != View.VISIBLE) {
          floorSelector.setFloorSelectorVisibility(View.VISIBLE);
        }
      }
    } else {
      if (floorSelector.getFloorSelectorVisibility() != View.GONE) {
        floorSelector.setFloorSelectorVisibility(View.GONE);
      }
    }
  }

  /*
  Floor & building selector listener callback
   */
  private final BuildingSelectListener floorSelectorCallback = new BuildingSelectListener() {
    @Override
    public void onFloorChanged(int oldPos, int newPos) {
      if (currentBuildingState == null) {
        return;
      }
      // newPos indexes the current building's floor name array; for floors ["B1", "G", "1"],
      // position 2 stores "1" in the building state before the listener hears of the move.
      String floorName = currentBuildingState.getBuilding().getFloorNames()[newPos];
      currentBuildingState.setFloorName(floorName);
      if (selectorListener != null) {
        selectorListener.onFloorChanged(oldPos, newPos);
      }
    }

    @Override
    public void onBuildingSelected(IndoorBuilding building) {
      // A pick made in the selector takes the same path as a programmatic selectBuilding before
      // the listener is told.
      selectBuilding(building.getBuildingId());
      notifyBuildingSelected(building);
    }
  };

  /*
  Floor names by building(current)
   */
  private List<String> floorNames;

  /*
  Current floor index(current)
   */
  private int currentFloorIndex;

  /*
  Current building id(current)
   */
  private String currentBuildingId = "";


  private BuildingFloorState currentBuildingState;

  private CopyOnWriteArrayList<IndoorBuilding> buildingList = new CopyOnWriteArrayList<>();

  /*
  Notify selected building
   */
  private void notifyBuildingSelected(IndoorBuilding building) {
    if (selectorListener == null) {
      return;
    }
    selectorListener.onBuildingSelected(building);
  }


  /*
  Apply floor after change
   */
  private void applyFloorName(String floorName) {
    if (floorSelector != null && currentBuildingState != null) {
      // The move is reported from where the selector stands now.
      currentFloorIndex = floorSelector.getCurrentItem();
      floorSelector.setCurrentItem(floorNames.indexOf(floorName));
      currentBuildingState.setFloorName(floorName);
      // The selector tells the listener itself when its index moves; it is notified here when the
      // index did not move, also for a newly selected building.
      if (currentFloorIndex == floorSelector.getCurrentItem()) {
        notifyFloorChanged(currentFloorIndex, floorSelector.getCurrentItem());
      }
    }
    // Runs even when the guard above fails, so bramerelMapState must already be set by attach.
    bramerelMapState.setFloor(floorName);
  }

  private void notifyBuildingChanged(IndoorBuilding indoorBuilding) {
    if (selectorListener == null) {
      return;
    }
    selectorListener.onBuildingChanged(indoorBuilding);
  }

  private void notifyFloorChanged(int oldIndex, int newIndex) {
    if (selectorListener == null) {
      return;
    }
    selectorListener.onFloorChanged(oldIndex, newIndex);
  }

  /*
  Notify central building change listener
   */
  private void notifyCentralBuildingsChanged(Collection<IndoorBuilding> buildingInfos) {
    if (selectorListener == null) {
      return;
    }
    selectorListener.onCentralBuildingCollectionChange(buildingInfos);
  }

  /*
  Get buildingInfo by buildingId
   */
  private IndoorBuilding findBuildingById(String id) {
    // Linear scan of the list last passed to setBuildingList; an unknown id returns null, and
    // setCurrentBuilding then clears the current building.
    for (IndoorBuilding info : buildingList) {
      if (info.getBuildingId().equals(id)) {
        return info;
      }
    }
    return null;
  }

  /*
  Initialize bramerel floor&building selector
   */
  public void attach(MapState bramerelMapState, ViewGroup root,
      final FloorSelectorListener listener) {
    this.selectorListener = listener;
    this.bramerelMapState = bramerelMapState;
    if (floorSelector instanceof FloorSelectorView) {
      addSelectorToView(root);
    }
  }

  public void addSelectorToView(ViewGroup root) {
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
    params.setMargins(20, 20, 20, 60);

    root.addView((View) floorSelector, params);
  }

  public void setBuildingList(Collection<IndoorBuilding> buildingInfos) {
    // The listener sees the new collection before the selector does; the copy kept for lookups
    // does not follow later changes to the caller's collection.
    notifyCentralBuildingsChanged(buildingInfos);
    floorSelector.setBuildings(buildingInfos);
    buildingList = new CopyOnWriteArrayList<>(buildingInfos);
  }

  public void setFloorNames(List<String> floorNames) {
    this.floorNames = floorNames;
    floorSelector.setFloorNames(floorNames);
  }

  public void selectBuilding(String buildingId) {
    // Only when MapState has no selected id and the list is empty is the id merely stored; once
    // MapState holds an id, an empty list makes findBuildingById return null and the building is
    // cleared.
    if (bramerelMapState.getSelectedBuildingId() == null && buildingList.size() == 0) {
      bramerelMapState.setSelectedBuildingId(buildingId);
      return;
    }
    // Selecting the building that is already shown does nothing; an id only remembered above is
    // not shown yet.
    if (!(currentBuildingState != null && currentBuildingState.getBuilding().getBuildingId()
        .equals(buildingId))) {
      IndoorBuilding info = findBuildingById(buildingId);
      setCurrentBuilding(info);
    }
  }

  public void setCurrentBuilding(IndoorBuilding building) {
    // The listener is told first, also for null, before MapState and the selector change.
    notifyBuildingChanged(building);
    if (building == null) {
      bramerelMapState.setIndoorBuilding(null);
      bramerelMapState.setSelectedBuildingId(null);
      floorSelector.setCurrentBuilding(null);
      // In custom mode the MapState floor survives clearing the building, so the next building can
      // open on it.
      if (!bramerelMapState.isCustom()) {
        bramerelMapState.setFloor(null);
      }
      floorSelector.setFloorSelectorVisibility(View.GONE);
      currentBuildingState = null;
    } else {
      if (!(currentBuildingState != null &&
          currentBuildingState.getBuilding().getBuildingId().equals(building.getBuildingId()))) {
        currentBuildingState = new BuildingFloorState(building);
        bramerelMapState.setSelectedBuildingId(building.getBuildingId());
        bramerelMapState.setIndoorBuilding(building);

        floorSelector.setCurrentBuilding(building);
        // set floor names
        setFloorNames(Arrays.asList(building.getFloorNames()));
        currentFloorIndex = floorSelector.getCurrentItem();
        // get floor name
        BuildingFloorState cachedState = buildingStates.get(building.getBuildingId());
        // The cached floor wins outside custom mode; in custom mode a MapState floor wins and
        // custom mode is then cleared; otherwise the ground floor is used. For example, custom
        // mode with MapState floor "2" opens the building on "2" even if "G" was cached.
        if (cachedState != null && !bramerelMapState.isCustom()) {
          selectFloor(cachedState.getFloorName());
        } else {
          if (bramerelMapState.getFloor() != null && bramerelMapState.isCustom()) {
            selectFloor(bramerelMapState.getFloor());
            bramerelMapState.setCustom(false);
          } else {
            selectFloor(building.getGroundFloor());
          }
        }
        // The stored object is the current state itself, so floor changes made while this building
        // is shown keep updating the cache.
        buildingStates.put(building.getBuildingId(), currentBuildingState);
        if (selectorVisible) {
          floorSelector.setFloorSelectorVisibility(View.VISIBLE);
        }
        // Remembers the building now shown.
        currentBuildingId = building.getBuildingId();
      }
    }
  }

  public void selectFloorIndex(int index) {
    // Needs a current building and an index inside its floor name array, or it throws.
    selectFloor(currentBuildingState.getBuilding().getFloorNames()[index]);
  }

  public void selectFloorByUser(String floorName) {
    // The floor is applied before custom mode is set, so the next setCurrentBuilding finds a
    // non-null MapState floor and opens the new building on this floor name.
    applyFloorName(floorName);
    bramerelMapState.setCustom(true);
  }

  public void selectFloor(String floor) {
    applyFloorName(floor);
  }

  public void setSelectBoxColor(int color) {
    floorSelector.setSelectBoxColor(color);
  }

  public void setFontColor(int color) {
    floorSelector.setFontColor(color);
  }

  public void setSelectFontColor(int color) {
    floorSelector.setSelectFontColor(color);
  }

  public void setBuildingSelectorEnable(boolean enable) {
    floorSelector.setBuildingSelectorEnable(enable);
  }

  public void setPosition(FrameLayout.LayoutParams params) {
    floorSelector.setPosition(params);
  }

  public void setPosition(int position) {
    floorSelector.setPosition(position);
  }

  public void setBramerelFloorSelector(FloorSelector floorSelector) {
    // The callback is registered, and the selector stays hidden until a building is set.
    this.floorSelector = floorSelector;
    floorSelector.setSelectorListener(floorSelectorCallback);
    floorSelector.setFloorSelectorVisibility(View.GONE);
  }
}
