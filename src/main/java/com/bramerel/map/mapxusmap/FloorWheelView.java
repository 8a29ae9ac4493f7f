/*
 * Wheel-based floor picker: the look of the wheel is set once in initWheel, and the floor names
 * are shown through a nested adapter that keeps its own copy of the list. setFloorNames replaces
 * the names, selectFloorByName jumps to a name without animation, and the position listener
 * animates to any position the wheel reports. The font colour is held by the adapter and applied
 * each time a row view is built.
 */
package com.bramerel.map.mapxusmap;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Wheel-style floor selector
 */
public class FloorWheelView extends WheelView2 {

  private Context context;

  private FloorWheelAdapter adapter;

  private List<String> floorNames;

  public FloorWheelView(Context context) {
    super(context);
    this.context = context;
    initWheel();
  }

  public FloorWheelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initWheel();
  }

  private void initWheel() {
    // Five rows show at a time, and the wheel starts on item 0 with an empty adapter, so it shows
    // nothing until setFloorNames supplies names.
    setVisibleItems(5);
    setWheelBackground(R.drawable.rect_gray);
    setWheelForeground(R.drawable.wheel_val_holo);
    setWheelColors(0xaaffffff, 0x88ffffff, 0x00ffffff);
    List<String> floors = new ArrayList<>();
    adapter = new FloorWheelAdapter(context, floors);
    setViewAdapter(adapter);
    setCurrentItem(0);
    addPositionListener(new OnPositionListener() {
      @Override
      public void onPosition(WheelView2 wheel, int position) {
        wheel.setCurrentItem(position, true);
      }
    });
  }

  public void setSelectBoxColor(int color) {
    // Recolours the wheel_foreground layer of wheel_val_holo and then sets that resource as the
    // wheel foreground again; the drawable must be a LayerDrawable whose layer is a
    // GradientDrawable, or the casts throw ClassCastException.
    Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.wheel_val_holo, null);
    drawable = ((LayerDrawable) drawable).findDrawableByLayerId(R.id.wheel_foreground);
    ((GradientDrawable) drawable).setColor(color);
    setWheelForeground(R.drawable.wheel_val_holo);
  }

  public void setFontColor(int color) {
    adapter.setItemFontColor(color);
  }

  public void selectFloorByName(String name) {
    // Expects setFloorNames to have run first; a name not in the list gives -1 and leaves the
    // wheel where it is.
    int pos = floorNames.indexOf(name);
    if (pos != -1) {
      setCurrentItem(pos, false);
    }
  }

  public void setFloorNames(List<String> floorList) {
    // The view keeps the caller's list for indexOf lookups, while the adapter copies its contents.
    floorNames = floorList;
    if (adapter == null) {
      adapter = new FloorWheelAdapter(context, floorList);
    } else {
      adapter.setFloorNames(floorList);
    }
  }

  public static class FloorWheelAdapter extends AbstractWheelAdapter {

    private List<String> floorNames = new ArrayList<>();
    /**
     * null means no colour is set, and the layout's own text colour is kept.
     */
    private Integer fontColor;

    /**
     * Constructor
     */
    public FloorWheelAdapter(Context context, String[] floors) {
      super(context, R.layout.floor_holo_layout, 0);
      setItemTextResource(R.id.city_name);
      setFloorNames(Arrays.asList(floors));
    }

    public FloorWheelAdapter(Context context, Collection<String> floors) {
      super(context, R.layout.floor_holo_layout, 0);
      setItemTextResource(R.id.city_name);
      setFloorNames(floors);
    }

    @Override
    public View getView(int index, View cachedView, ViewGroup parent) {
      View view = super.getView(index, cachedView, parent);
      if (fontColor != null) {
        TextView textView = view.findViewById(R.id.city_name);
        textView.setTextColor(fontColor);
      }
      return view;
    }

    @Override
    public int getCount() {
      return floorNames.size();
    }

    @Override
    public CharSequence getItemText(int index) {
      return floorNames.get(index);
    }

    public void setItemFontColor(int color) {
      fontColor = color;
    }

    public void setFloorNames(Collection<String> floors) {
      // Clearing then adding copies the names, so later changes to the caller's list do not reach
      // the wheel until this is called again.
      floorNames.clear();
      floorNames.addAll(floors);
      notifyInvalidated();
    }
  }
}
