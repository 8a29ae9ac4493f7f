/*
 * Keeps every marker added to the map and decides which ones are drawn, based on the current
 * building and floor. addMarker checks the options, registers the icon and wraps the result in a
 * public SymbolMarker. It then indexes the marker by id and position and sorts it into either the
 * unbound list or a building-to-floor bucket. A marker counts as drawn while its SymbolMarkerImpl
 * holds an original Symbol; the building and floor callbacks delete and create those Symbols
 * through the SymbolManager. StyleLoadedListener sets that SymbolManager once the style loads, so
 * drawing needs that to have happened first.
 */
package com.bramerel.map.mapxusmap;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.bramerel.map.mapxusmap.api.map.BramerelMap;
import com.bramerel.map.mapxusmap.api.map.BramerelMapContext;
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;
import com.bramerel.map.mapxusmap.api.map.model.LatLng;
import com.bramerel.map.mapxusmap.api.map.model.SymbolMarkerOptions;
import com.bramerel.map.mapxusmap.api.map.model.overlay.SymbolMarker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SymbolMarkerManager implements BramerelMap.OnFloorChangeListener, BramerelMap.OnBuildingChangeListener {
    /**
     * Copy-on-write, so dispatchSymbolClick iterates a snapshot, and listeners may be added or
     * removed during a callback.
     */
    private final CopyOnWriteArrayList<BramerelMap.OnSymbolMarkerClickListener> symbolClickListeners=new CopyOnWriteArrayList<>();
    private static final float ICON_OFFSET_ZOOM = 18.0F;
    private MapboxMap mapboxMap;
    private SymbolManager symbolManager;
    /**
     * Every tracked marker, drawn or not; the unbound and building lists below hold markers from
     * this list.
     */
    private List<SymbolMarkerImpl> markers = new CopyOnWriteArrayList<>();
    /**
     * Public wrappers keyed by marker id. SymbolClickListener uses this map to turn a clicked
     * Symbol into the object handed to listeners.
     */
    private Map<String, SymbolMarker> symbolMarkers = new ConcurrentHashMap<>();
    private Map<String, SymbolMarkerImpl> markersById = new ConcurrentHashMap<>();
    /**
     * Holds one entry per position: a second marker at an equal LatLng replaces the first here,
     * while both stay in markers.
     */
    private Map<LatLng, SymbolMarkerImpl> markersByPosition = new ConcurrentHashMap<>();
    /**
     * Markers with neither a building id nor a floor.
     */
    private List<SymbolMarkerImpl> unboundMarkers = new CopyOnWriteArrayList<>();
    /**
     * Markers with both a building id and a floor, across all buildings and floors.
     */
    private List<SymbolMarkerImpl> buildingMarkers = new CopyOnWriteArrayList<>();
    /**
     * Maps a building id to floor names, and each floor name to the markers on that floor.
     */
    private Map<String, Map<String, List<SymbolMarkerImpl>>> markersByBuildingFloor = new ConcurrentHashMap<>();
    /**
     * The current building and floor name, as last reported by the building and floor callbacks.
     */
    private BuildingFloorState floorState = new BuildingFloorState();

    public SymbolMarkerManager(MapboxMap mapboxMap,MapView mapView) {
        this.mapboxMap = mapboxMap;
        // getStyle runs the listener once a style is available, and that is when symbolManager
        // gets set.
        this.mapboxMap.getStyle(new StyleLoadedListener(this,mapView,mapboxMap));
    }

    /**
     * Sets the icon offset for the whole symbol layer, not for one marker, so the offset of the
     * last added marker applies to all. Below ICON_OFFSET_ZOOM the offset is (0, -5); from zoom 18
     * up it is the options' offset. Example: an offset of (2, -8) gives (0, -5) at zoom 17.5 and
     * (2, -8) at zoom 18. Nothing changes when there is no style or the layer is not found.
     */
    private void updateIconOffset(SymbolMarkerOptions markerOptions){
        if (mapboxMap.getStyle() == null) {
            return;
        }
        SymbolLayer symbolLayer = (SymbolLayer)mapboxMap.getStyle().getLayer(symbolManager.getLayerId());
        if(symbolLayer==null) {
            return;
        }
        symbolLayer.setProperties( PropertyFactory.iconOffset(
                Expression.step(Expression.zoom(),
                        Expression.literal(new Float[]{0.0f, -5.0f}),
                        Expression.stop(ICON_OFFSET_ZOOM, new Float[]{markerOptions.getSymbolIconOffset().x, markerOptions.getSymbolIconOffset().y}))));
    }

    /**
     * The new marker has no Symbol, so it is not drawn until setOriginal is called.
     */
    private SymbolMarkerImpl createMarkerImpl(SymbolMarkerOptions markerOptions) {
        SymbolMarkerImpl symbolMapboxMarkerImpl = new SymbolMarkerImpl( this);
        symbolMapboxMarkerImpl.setBuildingId(markerOptions.getBuildingId());
        symbolMapboxMarkerImpl.setFloor(markerOptions.getFloor());
        symbolMapboxMarkerImpl.setIcon(markerOptions.getIcon());
        symbolMapboxMarkerImpl.setPosition(markerOptions.getPosition());
        symbolMapboxMarkerImpl.setIconSize(markerOptions.getIconSize());
        symbolMapboxMarkerImpl.setIconOffset(markerOptions.getSymbolIconOffset());
        symbolMapboxMarkerImpl.setObject(markerOptions.getSymbolData());
        return symbolMapboxMarkerImpl;
    }

    /**
     * Deletes the drawn Symbols of building markers that belong to other buildings. Markers on
     * other floors of the same building, and unbound markers, are left as they are.
     */
    private void removeOutOfBuildingSymbols(IndoorBuilding building) {
        for (SymbolMarkerImpl symbol : buildingMarkers) {
            if (symbol.getOriginal() == null) {
                continue;
            }

            if (!symbol.getBuildingId().equals(building.getBuildingId())) {
                symbolManager.delete(symbol.getOriginal());
                symbol.setOriginal(null);
            }
        }
    }

    /**
     * Draws every tracked marker that is not yet drawn, including markers on any floor of any
     * building.
     */
    private void addAllSymbols() {
        for (SymbolMarkerImpl symbol : this.markers) {
            if (symbol.getOriginal() == null) {
                symbol.setOriginal(symbolManager.create(
                        MarkerOptionsFactory.toSymbolOptions(symbol)
                ));
            }
        }
    }

    /**
     * Draws unbound markers first, then the markers of the current floor.
     */
    private void refreshSymbols() {
        addUnboundSymbols();
        addFloorSymbols();
    }

    private void trackMarker(SymbolMarkerImpl marker) {
        markers.add(marker);
        markersById.put(marker.getId(), marker);
        // Keyed by a new LatLng made from the marker's position.
        markersByPosition.put(new LatLng(marker.getPosition()), marker);

        registerMarker(marker);
    }

    private void untrackMarker(SymbolMarkerImpl marker) {
        markers.remove(marker);
        markersById.remove(marker.getId());
        markersByPosition.remove(marker.getPosition());
        // Also drops the public wrapper, so a later click can no longer map to this marker.
        symbolMarkers.remove(marker.getId());

        unregisterMarker(marker);
    }

    private void addUnboundSymbols() {
        for (SymbolMarkerImpl symbol : this.unboundMarkers) {
            if (symbol.getOriginal() == null) {
                symbol.setOriginal(symbolManager.create(
                        MarkerOptionsFactory.toSymbolOptions(symbol)
                ));
            }
        }
    }

    /**
     * Clears all building-bound symbols first, then draws only those for the current building and
     * floor. With no building shown, every symbol stays drawn (see addAllSymbols).
     */
    private void addFloorSymbols() {
        // In these cases nothing is removed, so the drawn set stays as it was.
        if (markersByBuildingFloor.size() == 0 || floorState.getBuilding() == null) {
            return;
        }
        // Every building Symbol is deleted, including those of the current floor, and the current
        // floor's markers are recreated below. Example: on building B, floor L2, the Symbols for
        // B/L1 and B/L2 are deleted, then only those for B/L2 are created again.
        removeFloorSymbols();
        String buildingId=floorState.getBuilding().getBuildingId();
        String floorName = floorState.getFloorName();

        Map<String, List<SymbolMarkerImpl>> buildingFloorMarkers =
                markersByBuildingFloor.get(buildingId);

        if (buildingFloorMarkers == null) {
            return;
        }

        List<SymbolMarkerImpl> markers = buildingFloorMarkers.get(floorName);

        if (markers == null) {
            return;
        }

        for (SymbolMarkerImpl symbol : markers) {
            if (symbol.getOriginal() == null) {
                symbol.setOriginal(symbolManager.create(
                        MarkerOptionsFactory.toSymbolOptions(symbol)
                ));
            }
        }
    }

    private void removeFloorSymbols() {
        for (SymbolMarkerImpl symbol : buildingMarkers) {
            if (symbol.getOriginal() == null) {
                continue;
            }

            symbolManager.delete(symbol.getOriginal());
            symbol.setOriginal(null);
        }
    }

    /**
     * Deletes the drawn Symbols of unbound markers and clears their link, so addUnboundSymbols can
     * draw them again.
     */
    private void removeUnboundSymbols() {
        for (SymbolMarkerImpl symbol : this.unboundMarkers) {
            if (symbol.getOriginal() == null) {
                continue;
            }

            symbolManager.delete(symbol.getOriginal());
            symbol.setOriginal(null);
        }
    }

    /**
     * These static accessors give StyleLoadedListener and SymbolClickListener access to private
     * state. The list and map they return are the live fields, not copies.
     */
    public static SymbolManager setSymbolManager(SymbolMarkerManager symbolMarkerManager, SymbolManager manager) {
        symbolMarkerManager.symbolManager=manager;
        return symbolMarkerManager.symbolManager;
    }
    public static SymbolManager getSymbolManager(SymbolMarkerManager symbolMarkerManager) {
        return symbolMarkerManager.symbolManager;
    }

    public static List getMarkerList(SymbolMarkerManager symbolMarkerManager) {
        return symbolMarkerManager.markers;
    }
    public static Map getSymbolMarkerMap(SymbolMarkerManager symbolMarkerManager) {
        return symbolMarkerManager.symbolMarkers;
    }
    /**
     * Add the marker
     * @param symbolMarkerOptions options of the symbol marker
     * @return the added marker
     */
    public SymbolMarker addMarker(SymbolMarkerOptions symbolMarkerOptions) {
        // Rejects options where only one of the two values is set. Example: building "b1" with
        // floor "" gives false XOR true, which throws; both empty or both set passes.
        if (TextUtils.isEmpty(symbolMarkerOptions.getBuildingId()) ^ TextUtils.isEmpty(symbolMarkerOptions.getFloor())) {
            throw new IllegalArgumentException("buildingId and floor must both are empty or both are not");
        }

        String iconId;

        if (symbolMarkerOptions.getIcon() != null) {
            iconId = addIconImage(symbolMarkerOptions.getIcon());
        }
        else {
            // The default icon is written back to the options so that createMarkerImpl copies it
            // onto the marker.
            symbolMarkerOptions.setIcon(R.drawable. mapbox_marker_icon_default);
            iconId = addIconImage(R.drawable. mapbox_marker_icon_default);
        }
        Symbol symbol;
        SymbolMarkerImpl symbolMapboxMarkerImpl;
        // While a building is shown, a marker for another floor or building is only tracked and not
        // drawn. It is drawn later by addFloorSymbols when its floor becomes current.
        if (!TextUtils.isEmpty(symbolMarkerOptions.getFloor()) && floorState.getBuilding() != null
                && !(symbolMarkerOptions.getFloor().equals(floorState.getFloorName())
                && symbolMarkerOptions.getBuildingId().equals(floorState.getBuilding().getBuildingId())))
            symbolMapboxMarkerImpl = createMarkerImpl(symbolMarkerOptions);
        else {
            // Drawn at once in three cases: unbound markers, markers added while no building is
            // shown, and markers on the current building and floor.
            symbol = symbolManager.create(MarkerOptionsFactory.toSymbolOptions(symbolMarkerOptions, iconId));
            symbolMapboxMarkerImpl = createMarkerImpl(symbolMarkerOptions);
            symbolMapboxMarkerImpl.setOriginal(symbol);
        }

        SymbolMarker symbolMarker = new SymbolMarker( symbolMapboxMarkerImpl);
        // Stored under the marker id, which SymbolClickListener uses to find the wrapper for a
        // clicked Symbol.
        symbolMarkers.put(symbolMapboxMarkerImpl.getId(),symbolMarker);
        trackMarker(symbolMapboxMarkerImpl);
        // Runs on every add and resets the offset for the whole layer.
        updateIconOffset(symbolMarkerOptions);
        return symbolMarker;
    }

    /**
     * Add the markers according to the marker options provided.
     *
     * @param symbolMarkerOptionsList options of the markers to add
     * @return the added markers
     */
    public List<SymbolMarker> addMarkers(List<SymbolMarkerOptions> symbolMarkerOptionsList) {
        List<SymbolMarker> symbolMarkerList = new ArrayList<>();
        for (SymbolMarkerOptions options : symbolMarkerOptionsList) {
            symbolMarkerList.add(addMarker(options));
        }
        return symbolMarkerList;
    }

    /**
     * Remove the designated marker.
     *
     * @param marker  the marker to remove.
     */
    public void removeMarker(@NonNull SymbolMarkerImpl marker) {
        // A deferred marker has no Symbol to delete.
        if(marker.getOriginal()!=null){
            symbolManager.delete(marker.getOriginal());
        }
        untrackMarker(marker);
    }

    public void removeMarker(@NonNull SymbolMarker marker) {
        // Looks up the internal marker by id. An unknown id (a marker already removed) has nothing
        // to remove.
        SymbolMarkerImpl realMarker = markersById.get(marker.getId());
        if (realMarker != null) {
            removeMarker(realMarker);
        }
    }

    /**
     * Clear all the markers from the map.
     */
    public void clearMarkers() {
        // The list is copy-on-write, so removing markers during the loop is allowed; the loop sees
        // the list as it was when the loop began.
        for (SymbolMarkerImpl symbol : markers) {
            removeMarker(symbol);
        }
    }

    @Override
    public void onBuildingChange(IndoorBuilding indoorBuilding) {
            // The building is stored before any symbol changes, so the next onFloorChange draws
            // for this building.
            floorState.setBuilding(indoorBuilding);
        if (indoorBuilding != null) {
            removeOutOfBuildingSymbols(indoorBuilding);
        } else {
            // With no building shown, every tracked marker is drawn regardless of floor.
            addAllSymbols();
        }
    }

    @Override
    public void onFloorChange(IndoorBuilding indoorBuilding, String newFloor) {
        // The building argument is not read; addFloorSymbols uses the building stored by
        // onBuildingChange.
        floorState.setFloorName(newFloor);
        refreshSymbols();
    }

    public void registerMarker(SymbolMarkerImpl marker) {
        // The rule must match unregisterMarker, otherwise a marker would be left behind in a bucket
        // after removal.
        if (TextUtils.isEmpty(marker.getBuildingId()) &&
                TextUtils.isEmpty(marker.getFloor())) {
            if (!unboundMarkers.contains(marker)) {
                unboundMarkers.add(marker);
            }
            return;
        }

        // A marker with only one of the two values set goes into no bucket; addMarker rejects such
        // options.
        if (TextUtils.isEmpty(marker.getBuildingId()) ||
                TextUtils.isEmpty(marker.getFloor())) {
            return;
        }

        Map<String, List<SymbolMarkerImpl>> buildingFloorMarkers =markersByBuildingFloor.get(marker.getBuildingId());

        // Buckets are created on first use, one per building and one per floor.
        if (buildingFloorMarkers == null) {
            buildingFloorMarkers =new ConcurrentHashMap<>();
            markersByBuildingFloor.put(marker.getBuildingId(), buildingFloorMarkers);
        }

        List<SymbolMarkerImpl> markers = buildingFloorMarkers.get(marker.getFloor());

        if (markers == null) {
            markers = new CopyOnWriteArrayList<>();
            buildingFloorMarkers.put(marker.getFloor(), markers);
        }

        // These contains checks keep a marker that is registered again from being listed twice.
        if (!markers.contains(marker)) {
            markers.add(marker);
        }

        if (!buildingMarkers.contains(marker)) {
            buildingMarkers.add(marker);
        }
    }

    public void unregisterMarker(SymbolMarkerImpl marker) {
        if (TextUtils.isEmpty(marker.getBuildingId()) &&
                TextUtils.isEmpty(marker.getFloor())) {
            unboundMarkers.remove(marker);
            return;
        }

        if (TextUtils.isEmpty(marker.getBuildingId()) ||
                TextUtils.isEmpty(marker.getFloor())) {
            return;
        }

        Map<String, List<SymbolMarkerImpl>> buildingFloorMarkers =
                markersByBuildingFloor.get(marker.getBuildingId());

        if (buildingFloorMarkers == null) {
            return;
        }

        List<SymbolMarkerImpl> markers = buildingFloorMarkers.get(marker.getFloor());

        if (markers == null) {
            return;
        }

        // Empty floor lists and building maps stay in place, so markersByBuildingFloor does not
        // shrink when markers are removed.
        markers.remove(marker);

        buildingMarkers.remove(marker);
    }
    /**
     * Registers the drawable under its resource id as a string and returns that id as the icon
     * name. With no style loaded nothing is registered, but the id is still returned.
     */
    public String addIconImage(Integer drawableId) {
        if(mapboxMap.getStyle()!=null) {
            Drawable drawable = ContextCompat.getDrawable(BramerelMapContext.getContext(), drawableId);
            mapboxMap.getStyle().addImage(drawableId.toString(), drawable);
        }
        return drawableId.toString();
    }

    /**
     * Add a click event listener for symbols overlaid on the map.
     *
     * @param symbolClickListener click event listener for symbols overlaid on the map
     */
    public void addSymbolClickListener(BramerelMap.OnSymbolMarkerClickListener symbolClickListener) {
        symbolClickListeners.add(symbolClickListener);
    }

    /**
     * Remove the event listener for the symbol click.
     *
     * @param symbolClickListener click event listener for symbols overlaid on the map
     */
    public void removeSymbolClickListener(BramerelMap.OnSymbolMarkerClickListener symbolClickListener) {
        symbolClickListeners.remove(symbolClickListener);
    }

    public void dispatchSymbolClick(SymbolMarker symbol) {
        for (BramerelMap.OnSymbolMarkerClickListener listener :symbolClickListeners) {
            // Null listeners are skipped.
            if (listener != null) {
                listener.onSymbolMarkerClick(symbol);
            }
        }
    }
    public void updateSymbol(Symbol symbol){
        // Pushes changes made to an already drawn Symbol to the map.
        symbolManager.update(symbol);
    }
    /**
     * These getters return the live maps, so changes made through them affect this manager.
     */
    public Map<LatLng, SymbolMarkerImpl> getMarkersByPosition() {
        return markersByPosition;
    }
    public Map<String,SymbolMarker> getSymbolMarkers() {
        return symbolMarkers;
    }
}
