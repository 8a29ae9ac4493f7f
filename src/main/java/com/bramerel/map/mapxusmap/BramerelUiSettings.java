package com.bramerel.map.mapxusmap;

import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.UiSettings;
import com.bramerel.map.mapxusmap.api.map.interfaces.IUiSettings;

/**
 * Passes settings to the floor selector and logo views, and keeps the enabled flags locally so the
 * getters return the last value set.
 */
public class BramerelUiSettings implements IUiSettings {
  private UiSettings uiSettings;
  private MapView mapView;
  private IndoorFloorSelectorLayout selector;
  private LogoView logoWidget;
  private boolean selectorEnabled = true;
  private boolean buildingSelectorEnabled = true;

  public BramerelUiSettings(UiSettings uiSettings, MapView mapView, IndoorFloorSelectorLayout selector, LogoView logoWidget) {
    this.uiSettings = uiSettings;
    this.mapView = mapView;
    this.selector = selector;
    this.logoWidget = logoWidget;
  }

  /**
   * Show or hide the floor selector
   */
  @Override
  public void setSelectorEnabled(boolean selectorEnabled) {
    // The flag is stored before the view is updated, so isSelectorEnabled reports the value that
    // was requested.
    this.selectorEnabled = selectorEnabled;
    selector.setVisibility(selectorEnabled);
  }

  /**
   * set the selector of the building visible or not
   */
  @Override
  public void setBuildingSelectorEnabled(boolean enabled) {
    this.buildingSelectorEnabled = enabled;
    selector.setBuildingSelectorEnable(enabled);
  }

  @Override
  public boolean isSelectorEnabled() {
    return selectorEnabled;
  }

  @Override
  public boolean isBuildingSelectorEnabled() {
    return buildingSelectorEnabled;
  }

  /**
   * Set Building Floor Selector positions
   */
  @Override
  public void setSelectorPosition(int position) {
    selector.setPosition(position);
  }

  @Override
  public void setSelectorPosition(FrameLayout.LayoutParams params) {
    selector.setPosition(params);
  }

  /**
   * Change the color of the selector box
   */
  @Override
  public void setSelectBoxColor(int color) {
    selector.setSelectBoxColor(color);
  }

  /**
   * Change the font color of the selector (changes the font color of the floor)
   */
  @Override
  public void setFontColor(int color) {
    selector.setFontColor(color);
  }

  /**
   *Change the font color of the label selected by the selector
   */
  @Override
  public void setSelectFontColor(int color) {
    selector.setSelectFontColor(color);
  }

  /**
   * set custom FloorSelector Implementation
   */
  @Override
  public void setBramerelFloorSelector(FloorSelector floorSelector) {
    selector.setBramerelFloorSelector(floorSelector);
  }

  /**
   * Sets the bottom margin of the logo.
   *
   * @param bottomMargin the desired bottom margin in pixels
   */

  @Override
  public void setLogoBottomMargin(int bottomMargin) {
    logoWidget.setLogoBottomMargin(bottomMargin);
  }


  /**
   * Sets the bottom margin of the OSM Source.
   *
   * @param bottomMargin the desired bottom margin in pixels
   */

  @Override
  public void setOpenStreetSourceBottomMargin(int bottomMargin) {
    logoWidget.setOpenStreetSourceBottomMargins(bottomMargin);
  }
}
