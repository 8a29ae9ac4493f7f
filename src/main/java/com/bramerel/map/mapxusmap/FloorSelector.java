package com.bramerel.map.mapxusmap;

import android.widget.FrameLayout;

import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;

import java.util.Collection;
import java.util.List;

/**
 * The floor and building selector shown on the map; FloorSelectorView is the library's own, an
 * app may set another through the UI settings.
 */
public interface FloorSelector {
    /**
     * Receives old and new floor positions from the wheel, and the building picked from the list.
     */
    void setSelectorListener(BuildingSelectListener listener);

    /**
     * Position code 101 to 106 (start/end with centre, bottom or top).
     */
    void setPosition(int position);

    /**
     * In FloorSelectorView this replaces only the layout; the side chosen by the last position
     * code stays.
     */
    void setPosition(FrameLayout.LayoutParams layoutParams);

    void setSelectBoxColor(int color);

    void setFontColor(int color);

    void setSelectFontColor(int color);

    void setBuildingSelectorEnable(boolean enable);

    void setFloorSelectorVisibility(int visibility);

    int getFloorSelectorVisibility();

    void setBuildings(Collection<IndoorBuilding> buildings);

    void setFloorNames(List<String> names);

    int getCurrentItem();

    void setCurrentItem(int position);

    /**
     * The building to highlight in the building list; null leaves it as it is.
     */
    void setCurrentBuilding(IndoorBuilding building);
}
